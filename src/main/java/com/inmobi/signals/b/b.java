/*
 * Reads the connected Wi-Fi network's details into an a_2 object, but only when
 * com.inmobi.commons.a.a_2.a() holds, the wifi-state permission check passes and two flags on
 * p.a().a.a are set. An integer of bit flags from the same object decides two things: whether
 * networks whose SSID ends in "_nomap" are skipped (bit value 2 clear), and whether the SSID is
 * dropped (bit value 1 set). The BSSID text is packed into a long. The flag helpers and the
 * packing are package-visible, and the scan code in c reuses them.
 */
package com.inmobi.signals.b;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.inmobi.commons.core.utilities.e;
import com.inmobi.signals.p;

public final class b
{
    public static a_2 a()
    {
        int mapFlags;

        // Any failed check returns null before the Wi-Fi service is touched.
        if (!com.inmobi.commons.a.a_2.a() ||
            !e.a(com.inmobi.commons.a.a_2.b(), "signals", "android.permission.ACCESS_WIFI_STATE") ||
            !p.a().a.a.l || !p.a().a.a.a)
        {
            return null;
        }

        mapFlags = p.a().a.a.j;

        return getConnectedWifiInfo(a(mapFlags), a(mapFlags, 1));
    }

    static boolean a(int mapFlags)
    {
        // Bit 0b010 turns off the _nomap check
        return !a(mapFlags, 2);
    }

    /**
     * True only when every bit of flagToCheck is set in mapFlags; for a single-bit mask like 1 or
     * 2 this is a plain bit test.
     */
    static boolean a(int mapFlags, int flagToCheck) {
        return (mapFlags & flagToCheck) == flagToCheck;
    }

    /**
     * Returns null when the context is missing, there is no connection info, the BSSID is null or
     * the network is excluded by the _nomap rule. An exception is reported through
     * com.inmobi.commons.core.a.a_2 and also yields null.
     */
    private static a_2 getConnectedWifiInfo(boolean mappingAllowed, boolean obfuscateSSID)
    {
        Context context = com.inmobi.commons.a.a_2.b();
        if (context == null)
            return null;

        a_2 wifiInfo = null;

        try
        {
            WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

            WifiInfo detailedInfo = wifiManager.getConnectionInfo();
            String ssid;

            if (detailedInfo != null)
            {
                String macId = detailedInfo.getBSSID();
                ssid = detailedInfo.getSSID();

                if (macId != null && !a(mappingAllowed, ssid))
                {
                    wifiInfo = new a_2();
                    wifiInfo.a = b.a(macId);

                    // getSSID returns UTF-8 names wrapped in double quotes, so the quotes are
                    // stripped to store only the bare name.
                    if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\""))
                        ssid = ssid.substring(1, ssid.length() - 1);

                    wifiInfo.b = obfuscateSSID ? null : ssid;

                    wifiInfo.c = detailedInfo.getRssi();
                    wifiInfo.d = detailedInfo.getIpAddress();
                }
            }
        }
        catch(Exception exception)
        {
            com.inmobi.commons.core.a.a_2.a().a(new com.inmobi.commons.core.e.a_2(exception));
        }

        return wifiInfo;
    }

    /**
     * Parses six colon-separated hex octets and packs them big-endian into the low 48 bits of a
     * long, e.g. "01:02:03:04:05:06" gives 0x010203040506. An octet that is not valid hex makes
     * the whole result 0.
     */
    static long a(String macId)
    {
        String []macParts = macId.split("\\:");
        byte []addressArray = new byte[6];

        for (int ii = 0;ii < 6; ii++)
        {
            try
            {
                addressArray[ii] = (byte)Integer.parseInt(macParts[ii], 16);
            }
            catch(NumberFormatException e)
            {
                return 0;
            }
        }

        // Masking with 0xFFL undoes the sign extension of bytes above 0x7F, so "FF" contributes
        // 255 rather than -1.
        return  (((addressArray[0] & 0xFFL) << 40) |
                ((addressArray[1] & 0xFFL) << 32) |
                ((addressArray[2] & 0xFFL) << 24) |
                ((addressArray[3] & 0xFFL) << 16) |
                ((addressArray[4] & 0xFFL) << 8) |
                 (addressArray[5] & 0xFFL));
    }

    /**
     * Excludes a network only while the _nomap check is enabled.
     */
    static boolean a(boolean mappingAllowed, String ssid) {
        return mappingAllowed && ssid != null && ssid.endsWith("_nomap");
    }
}
