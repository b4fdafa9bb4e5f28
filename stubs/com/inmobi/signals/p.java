/* Stand-in for the InMobi SDK core, which can not be had here; only the members com.inmobi.signals.b.b and c use. */
package com.inmobi.signals;

/** The signals component: its settings p.a().a.a (Wi-Fi signals on, Wi-Fi in use, map flags). */
public final class p {
    private static final p INSTANCE = new p();

    public final Config a = new Config();

    public static p a() {
        return INSTANCE;
    }

    public static final class Config {
        public final WifiConfig a = new WifiConfig();
    }

    public static final class WifiConfig {
        /** Wi-Fi signals are collected. */
        public boolean l = true;
        /** The connected access point is reported. */
        public boolean a = true;
        /** Bit 1: SSIDs hidden; bit 2: access points named _nomap kept. */
        public int j = 0;
    }
}
