/* Stand-in for the InMobi SDK core, which can not be had here; only the members com.inmobi.signals.b.b and c use. */
package com.inmobi.commons.a;

import android.content.Context;

/** The SDK's state: the application Context once the SDK is initialised. */
public final class a_2 {
    private static Context context;

    /** Initialises the SDK with the app's Context. */
    public static void a(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static boolean a() {
        return context != null;
    }

    public static Context b() {
        return context;
    }
}
