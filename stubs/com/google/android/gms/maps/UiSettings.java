/* Stand-in for the Google Maps client of Google Play services (the served one is built on AndroidX, which this support-library code can not take); only the members the app calls. */
package com.google.android.gms.maps;

public class UiSettings {
    private boolean myLocationButtonEnabled;

    /**
     * Ignored here; the real map applies these.
     */
    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
