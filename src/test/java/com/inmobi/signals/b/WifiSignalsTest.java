/*
 * Checks wifi reporting against a shadowed WifiManager. Before each test, wifi is on,
 * ACCESS_WIFI_STATE is granted and the device is connected to an access point named Home. The
 * listener keeps whatever list arrives through a(List) in scan and sets timedOut when a() is
 * called, and the tests assert on those after idling the main looper. The cases cover the
 * connected access point's fields, null results before com.inmobi.commons.a.a_2.a receives the
 * application or without the permission, scan filtering under two values of p.a().a.a.j, and a
 * scan that cannot start.
 */
package com.inmobi.signals.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.inmobi.signals.p;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiSignalsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    private List<com.inmobi.signals.b.a_2> scan;
    private boolean timedOut;
    private final c.a_2 listener = new c.a_2() {
        @Override
        public void a(List<com.inmobi.signals.b.a_2> scanResults) {
            scan = scanResults;
        }

        @Override
        public void a() {
            timedOut = true;
        }
    };

    @Before
    public void wifi() throws Exception {
        // Both are reset before every test, so the application passed in, or a value such as j = 1
        // or 3, does not carry into the next test.
        com.inmobi.commons.a.a_2.a(null);
        p.a().a.a.j = 0;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        wifiManager.setWifiEnabled(true);
        connectTo("Home");
    }

    /** Connects to an access point: WifiInfo gives its SSID in quotes, as Android does. */
    private void connectTo(String ssid) throws Exception {
        // BSSID, RSSI -50 and the loopback address are fixed; only the SSID comes from the
        // argument.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("01:23:45:67:89:ab");
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setRssi(-50);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    @Test
    public void connectedAccessPointIsReported() {
        com.inmobi.commons.a.a_2.a(app);
        com.inmobi.signals.b.a_2 accessPoint = b.a();
        // The expected value is the BSSID's six hex pairs read as one 48-bit number.
        assertEquals(0x0123456789abL, accessPoint.a);
        assertEquals("Home", accessPoint.b);
        assertEquals(-50, accessPoint.c);
        assertEquals(0x0100007f, accessPoint.d);

        // Once j is 1, the same call returns an object whose b is null.
        p.a().a.a.j = 1;
        assertNull(b.a().b);
    }

    @Test
    public void nothingBeforeTheSdkStartsOrWithoutPermission() {
        // The result is null before a_2.a receives the application, and null again after the
        // permission is denied.
        assertNull(b.a());
        com.inmobi.commons.a.a_2.a(app);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        assertNull(b.a());
    }

    @Test
    public void scanResultsAreFilteredPerTheSettings() {
        com.inmobi.commons.a.a_2.a(app);
        // Two results: Home at -40 dBm on 2412 MHz and Cafe_nomap at -70 dBm on 2437 MHz.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "01:23:45:67:89:ab", "", -40, 2412),
                ShadowScanResult.newInstance("Cafe_nomap", "01:23:45:67:89:ac", "", -70, 2437)));
        // c.a returns true here; after idling, only Home arrives, with its scan RSSI of -40 rather
        // than the connection's -50.
        assertTrue(c.a(listener));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scan.size());
        assertEquals("Home", scan.get(0).b);
        assertEquals(-40, scan.get(0).c);

        // With j at 3, both results arrive; the second has a null b and its BSSID as the number
        // ending in ac.
        p.a().a.a.j = 3;
        c.a(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, scan.size());
        assertNull(scan.get(1).b);
        assertEquals(0x0123456789acL, scan.get(1).a);
        assertFalse(timedOut);
    }

    @Test
    public void scanWithoutResultsTimesOut() {
        com.inmobi.commons.a.a_2.a(app);
        // When the scan cannot start, c.a returns false; after ten seconds of looper time, a() has
        // been called and no list was ever delivered.
        shadowOf(wifiManager).setStartScanSucceeds(false);
        assertFalse(c.a(listener));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(timedOut);
        assertNull(scan);
    }
}
