/* Stand-in for the InMobi SDK core, which can not be had here; only the members com.inmobi.signals.b.b and c use. */
package com.inmobi.commons.core.utilities;

import android.content.Context;
import android.content.pm.PackageManager;

/** Permission checks of the SDK's components. */
public final class e {
    public static boolean a(Context context, String component, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
