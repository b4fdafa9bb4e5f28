/*
 * Runs one Wi-Fi scan at a time and delivers its results to a listener. a(listener) stores the
 * application context, then the private starter creates a Handler on the caller's looper, posts a
 * ten-second timeout and registers a scan-results receiver on that handler before asking
 * WifiManager to start a scan. The broadcast or the timeout calls c(), which cancels the timeout,
 * unregisters the receiver and clears handler, listener and context. The listener is copied first
 * so it can still be notified, and the last delivered list stays readable through a().
 */
package com.inmobi.signals.b;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.signals.p;

import java.util.ArrayList;
import java.util.List;

public class c
{
    /**
     * Callback for scan outcomes: the list method receives the converted results, and the
     * no-argument method reports that the timeout fired.
     */
    public interface a_2
    {
        void a(List<com.inmobi.signals.b.a_2> scanResults);
        void a();
    }

    private static Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            // Copied before c() clears the static listener, so the timeout can still be reported.
            a_2 listenerCopy = listener;

            c();

            if (listenerCopy != null)
                listenerCopy.a();
        }
    };

    /**
     * Keeps the receiver registered at most once and unregistered only when it was registered.
     */
    private static boolean receiverRegistered = false;
    /**
     * Most recent delivered list; c() does not clear it, so a() keeps returning it after the scan
     * ends, and null before any delivery.
     */
    private static List<com.inmobi.signals.b.a_2> scanResults;
    private static a_2 listener;
    /**
     * Non-null only while a scan is in progress; the starter uses it as the busy flag.
     */
    private static Handler handler;

    private static final String TAG = c.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static final IntentFilter scanResultsFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

    @SuppressLint({"WifiManagerPotentialLeak", "MissingPermission"})
    private static final BroadcastReceiver scanReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            a_2 listenerCopy = listener;
            // appContext must be read here, before c() sets it to null.
            WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);

            c();

            if (listenerCopy != null && wifiManager != null)
            {
                List<ScanResult> results = wifiManager.getScanResults();

                // Same flag meanings as in b: bit value 2 turns off the _nomap filter and bit
                // value 1 drops SSIDs.
                int mapFlags = p.a().a.a.j;
                boolean mappingAllowed = b.a(mapFlags);
                boolean obfuscateSSID = b.a(mapFlags, 1);

                ArrayList<com.inmobi.signals.b.a_2> scanResultList = new ArrayList<>();

                if (results != null)
                {
                    for (ScanResult currentResult: results)
                    {
                        // Networks excluded by the _nomap rule are left out of the list entirely.
                        if (b.a(mappingAllowed, currentResult.SSID))
                            continue;

                        com.inmobi.signals.b.a_2 resultCopy = null;

                        if (currentResult != null)
                        {
                            resultCopy = new com.inmobi.signals.b.a_2();
                            resultCopy.a = b.a(currentResult.BSSID);
                            resultCopy.b = obfuscateSSID ? null : currentResult.SSID;
                            resultCopy.c = currentResult.level;
                        }

                        scanResultList.add(resultCopy);
                    }
                }

                // Stored before delivery, so a() returns the same list the listener receives.
                scanResults = scanResultList;
                listenerCopy.a(scanResults);
            }
        }
    };

    /**
     * Must run on a thread with a Looper, because with a null Looper.myLooper() the Handler
     * constructor throws. appContext is set even when the scan is then refused.
     */
    public static boolean a(a_2 scanListener)
    {
        appContext = com.inmobi.commons.a.a_2.b();
        return a(Looper.myLooper(), scanListener);
    }

    public static List<com.inmobi.signals.b.a_2> a()
    {
        return scanResults;
    }

    /**
     * Returns false with no side effects when a scan is already running, the context is missing or
     * Wi-Fi is off; otherwise returns what startScan reports. If startScan returns false, the
     * timeout and receiver stay in place until the timeout fires.
     */
    @SuppressLint("MissingPermission")
    private static synchronized boolean a(Looper scanLooper, a_2 scanListener)
    {
        if (handler != null)
            return false;

        Context context = com.inmobi.commons.a.a_2.b();
        if (context == null)
            return false;

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled())
        {
            listener = scanListener;
            handler = new Handler(scanLooper);
            // If no results broadcast arrives within 10000 ms, scanTimeout ends the scan and calls
            // the listener's no-argument method.
            handler.postDelayed(scanTimeout, 10000);

            if (!receiverRegistered)
            {
                receiverRegistered = true;
                // Passing the handler makes onReceive run on the scan looper, the same thread as
                // the timeout.
                appContext.registerReceiver(scanReceiver, scanResultsFilter, null, handler);
            }

            return wifiManager.startScan();
        }

        return false;
    }

    private static synchronized void stopScan()
    {
        if (handler == null)
            return;

        // When results arrive first, this removes the pending timeout so the listener is not also
        // told of a timeout.
        handler.removeCallbacks(scanTimeout);

        if (receiverRegistered)
        {
            receiverRegistered = false;

            try
            {
                appContext.unregisterReceiver(scanReceiver);
            }
            catch (IllegalArgumentException e)
            {
                //ignore, receiver wasn't registered
            }
        }

        // Clearing handler is what lets the next call start a new scan.
        handler = null;
        listener = null;
        appContext = null;
    }

    static void c()
    {
        stopScan();
    }
}
