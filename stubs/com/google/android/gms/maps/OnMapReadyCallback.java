/* Stand-in for the Google Maps client of Google Play services (the served one is built on AndroidX, which this support-library code can not take); only the members the app calls. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
