/* Stand-in for the Google Maps client of Google Play services: map model values; only the members the app calls. */
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        // Icon ignored here.
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
