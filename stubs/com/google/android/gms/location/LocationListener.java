/* Stand-in for Google Play services (a program on the device that can not be had here); only the members the app calls. */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
