/* Stand-in for the Google Maps client of Google Play services: map model values; only the members the app calls. */
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        // Hue ignored here; the real factory tints with it.
        return new BitmapDescriptor();
    }
}
