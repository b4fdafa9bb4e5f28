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
    public interface a_2
    {
        void a(List<com.inmobi.signals.b.a_2> scanResults);
        void a();
    }

    private static Runnable h = new Runnable() {
        @Override
        public void run() {
            a_2 listenerCopy = c_3;

            c();

            if (listenerCopy != null)
                listenerCopy.a();
        }
    };

    private static boolean e = false;
    private static List<com.inmobi.signals.b.a_2> g;
    private static a_2 c_3;
    private static Handler d;

    private static final String a = c.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static Context b_3;
    private static final IntentFilter f = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

    @SuppressLint({"WifiManagerPotentialLeak", "MissingPermission"})
    private static final BroadcastReceiver i = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            a_2 listenerCopy = c_3;
            WifiManager wifiManager = (WifiManager) b_3.getSystemService(Context.WIFI_SERVICE);

            c();

            if (listenerCopy != null && wifiManager != null)
            {
                List<ScanResult> results = wifiManager.getScanResults();

                int mapFlags = p.a().a.a.j;
                boolean mappingAllowed = b.a(mapFlags);
                boolean obfuscateSSID = b.a(mapFlags, 1);

                ArrayList<com.inmobi.signals.b.a_2> scanResultList = new ArrayList<>();

                if (results != null)
                {
                    for (ScanResult currentResult: results)
                    {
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

                g = scanResultList;
                listenerCopy.a(g);
            }
        }
    };

    public static boolean a(a_2 scanListener)
    {
        b_3 = com.inmobi.commons.a.a_2.b();
        return a(Looper.myLooper(), scanListener);
    }

    public static List<com.inmobi.signals.b.a_2> a()
    {
        return g;
    }

    @SuppressLint("MissingPermission")
    private static synchronized boolean a(Looper scanLooper, a_2 scanListener)
    {
        if (d != null)
            return false;

        Context context = com.inmobi.commons.a.a_2.b();
        if (context == null)
            return false;

        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled())
        {
            c_3 = scanListener;
            d = new Handler(scanLooper);
            d.postDelayed(h, 10000);

            if (!e)
            {
                e = true;
                b_3.registerReceiver(i, f, null, d);
            }

            return wifiManager.startScan();
        }

        return false;
    }

    private static synchronized void f()
    {
        if (d == null)
            return;

        d.removeCallbacks(h);

        if (e)
        {
            e = false;

            try
            {
                b_3.unregisterReceiver(i);
            }
            catch (IllegalArgumentException e)
            {
                //ignore, receiver wasn't registered
            }
        }

        d = null;
        c_3 = null;
        b_3 = null;
    }

    static void c()
    {
        f();
    }
}
