package com.dorrivio.tracker;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/** The device's geocoder, the host's part: every place has the addresses a test sets. */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    /**
     * Static, so it is shared by every instance and test and stays set until a test changes it. It
     * is returned for any coordinates and maxResults.
     */
    public static List<Address> addresses;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }
}
