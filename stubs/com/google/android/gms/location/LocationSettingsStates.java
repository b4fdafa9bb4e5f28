/* Stand-in for Google Play services (a program on the device that can not be had here); only the members the app calls. */
package com.google.android.gms.location;

import android.content.Intent;

public class LocationSettingsStates {

    public static LocationSettingsStates fromIntent(Intent intent) {
        // Intent ignored here; Play services reads it.
        return new LocationSettingsStates();
    }
}
