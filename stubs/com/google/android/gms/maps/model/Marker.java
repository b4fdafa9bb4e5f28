/* Stand-in for the Google Maps client of Google Play services: map model values; only the members the app calls. */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    private LatLng position;
    private final GoogleMap.OnMarkerClickListener clickListener;

    public Marker(LatLng position, GoogleMap.OnMarkerClickListener clickListener) {
        this.position = position;
        this.clickListener = clickListener;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    /** A tap on the marker, as the map would pass it on. */
    public boolean performClick() {
        return clickListener != null && clickListener.onMarkerClick(this);
    }
}
