/* Stand-in for the InMobi SDK core, which can not be had here; only the members com.inmobi.signals.b.b and c use. */
package com.inmobi.signals.b;

/** A Wi-Fi access point: BSSID as a number, SSID, RSSI and IP address. */
public class a_2 {
    public long a;
    public String b;
    public int c;
    public int d;
}
