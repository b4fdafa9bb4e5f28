/*
 * Drives the address finder and my-location screens with a shadowed geocoder. Before each test,
 * fine location is granted and the GPS provider is enabled. moveTo delivers a GPS location through
 * the shadow LocationManager and drains the main looper. text reads a TextView after
 * Screens.layout, so each assertion sees the screen as the last location update left it. The tests
 * cover the address, coordinates and share text, the map marker and camera, a second permission
 * request after a denial, a cancelled location-settings request, and a place with no known
 * address.
 */
package com.dorrivio.tracker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.dorrivio.tracker.DeviceGeocoder;
import com.dorrivio.tracker.Screens;
import com.google.android.gms.maps.model.LatLng;
import com.mango.live.mobile.number.locator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

/**
 * The DeviceGeocoder shadow takes its results from its static addresses field, which is how each
 * test decides what the screens can show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceGeocoder.class)
public class LocationScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void device() {
        // Runs AsyncTask background work inline on the calling thread, so its results are already
        // queued when a test idles the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address address = new Address(Locale.getDefault());
        address.setLocality("Bengaluru");
        address.setSubLocality("Indiranagar");
        address.setAddressLine(0, "100 Feet Road");
        // The field is static, so it is assigned again before every test;
        // placeWithoutAddressSaysSo overwrites it afterwards with an empty list.
        DeviceGeocoder.addresses = (Collections.singletonList(address));
    }

    private void moveTo(double latitude, double longitude) {
        // Advances the paused main looper, and with it SystemClock, by five minutes, so the
        // location below carries an elapsed-realtime stamp five minutes past anything delivered
        // before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Hands the location to the listeners registered with the shadow manager; idling
        // afterwards runs whatever they queued on the main thread, so the assertions that follow
        // see the update.
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Activity activity, int id) {
        // Screens.layout runs before the view is read; the id must name a TextView or the cast
        // throws ClassCastException.
        Screens.layout(activity);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void addressFinderShowsAndSharesTheAddress() {
        AddressFinderActivity finder = Robolectric.buildActivity(AddressFinderActivity.class).setup().get();
        // With no location yet, sharing only shows a toast; getNextStartedActivity returning null
        // proves no chooser was started.
        finder.findViewById(R.id.btnShare).performClick();
        assertEquals("Can not share location.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        moveTo(12.9716, 77.5946);
        assertEquals("Bengaluru\nIndiranagar\n100 Feet Road\n", text(finder, R.id.tvAddress));
        assertEquals("12.9716", text(finder, R.id.tvLatitude));
        assertEquals("77.5946", text(finder, R.id.tvLongitude));
        assertTrue(finder.findViewById(R.id.layoutAddress).isShown());

        finder.findViewById(R.id.btnShare).performClick();
        // The share intent is wrapped in a chooser and travels in its EXTRA_INTENT extra.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the address, a blank line, then a maps link whose saddr is the last
        // location's latitude,longitude: 12.9716,77.5946.
        assertEquals("Bengaluru\nIndiranagar\n100 Feet Road\n\nhttp://maps.google.com/maps?saddr=12.9716,77.5946",
                share.getStringExtra(Intent.EXTRA_TEXT));

        finder.findViewById(R.id.btnMap).performClick();
        assertEquals(MyLocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myLocationMarksTheDeviceAndItsAddress() {
        MyLocationActivity myLocation = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
        // With fine location granted in device(), the map's my-location layer and its button are
        // on right after setup.
        assertTrue(myLocation.map.isMyLocationEnabled());
        assertTrue(myLocation.map.getUiSettings().isMyLocationButtonEnabled());
        moveTo(28.6139, 77.2090);
        assertEquals(28.6139, myLocation.marker.getPosition().latitude, 0);
        assertEquals(77.2090, myLocation.map.getCameraPosition().target.longitude, 0);
        // The first location puts the marker and the camera target on it at zoom 16.
        assertEquals(16f, myLocation.map.getCameraPosition().zoom, 0);
        assertEquals("Bengaluru\nIndiranagar\n100 Feet Road\n", text(myLocation, R.id.tvAddress));

        // A second location moves the existing marker; the map still holds exactly one.
        moveTo(19.0760, 72.8777);
        LatLng moved = myLocation.marker.getPosition();
        assertEquals(19.0760, moved.latitude, 0);
        assertEquals(1, myLocation.map.getMarkers().size());
        // onClose with a null View hides the address card; the marker click returns true and the
        // card is visible again.
        myLocation.onClose(null);
        assertEquals(View.GONE, myLocation.findViewById(R.id.cardAddress).getVisibility());
        assertTrue(myLocation.marker.performClick());
        assertEquals(View.VISIBLE, myLocation.findViewById(R.id.cardAddress).getVisibility());
    }

    @Test
    public void deniedPermissionIsAskedAgain() {
        // The permission is denied before the activity is built, so setup has to request it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MyLocationActivity myLocation = Robolectric.buildActivity(MyLocationActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(myLocation).getLastRequestedPermission();
        assertEquals(100, first.requestCode);
        // Request code 100 matches the one the activity used; the result reports a denial.
        myLocation.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A different request object proves the denial led to a second request.
        assertNotSame(first, shadowOf(myLocation).getLastRequestedPermission());
    }

    @Test
    public void locationOffAndSettingsCancelledCanNotFetch() {
        // Both the GPS and network providers are off.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AddressFinderActivity finder = Robolectric.buildActivity(AddressFinderActivity.class).setup().get();
        // With location off, setup starts the location source settings for a result with request
        // code 1003.
        ShadowActivity.IntentForResult settings = shadowOf(finder).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(1003, settings.requestCode);
        // Cancelling the settings screen leaves location off, and the finder shows a toast saying
        // it cannot fetch a location.
        shadowOf(finder).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Can not fetch location!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeWithoutAddressSaysSo() {
        // Replaces the address set in device() with none, so nothing is found for the location.
        DeviceGeocoder.addresses = (Collections.emptyList());
        AddressFinderActivity finder = Robolectric.buildActivity(AddressFinderActivity.class).setup().get();
        // Any location works here; the address view falls back to its "not available" text.
        moveTo(0, 0);
        assertEquals("Address not available!", text(finder, R.id.tvAddress));
    }
}
