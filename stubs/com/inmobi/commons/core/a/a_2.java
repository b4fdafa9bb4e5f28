/* Stand-in for the InMobi SDK core, which can not be had here; only the members com.inmobi.signals.b.b and c use. */
package com.inmobi.commons.core.a;

import android.util.Log;

/** The SDK's error reporter: here it logs. */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(com.inmobi.commons.core.e.a_2 error) {
        Log.e("InMobi", "SDK error", error.a);
    }
}
