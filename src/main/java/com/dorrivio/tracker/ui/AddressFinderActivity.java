/*
 * Finds the device's current position and shows its geocoded address and coordinates. After
 * fine-location permission is granted it builds a Play services client; on connect it checks
 * location settings, and once they pass, directly or through the settings dialog, it requests
 * fused location updates. The first fix starts a background Geocoder lookup; when that finishes,
 * the address, latitude and longitude are shown, the progress bar gives way to the result layout,
 * and updates are stopped and the client disconnected. The share and map buttons go through an
 * interstitial first, with action ids 100 and 200 resolved in onActionAfterInterstitial.
 */
package com.dorrivio.tracker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.model.LatLng;
import com.mango.live.mobile.number.locator.R;
import com.zallevan.ads.FanAdActivity;

import java.util.List;
import java.util.Locale;

public class AddressFinderActivity extends FanAdActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private TextView addressView, latitudeView, longitudeView;

    /**
     * Play services client, null until permission is granted; connect, the settings check, update
     * requests and disconnect all go through it.
     */
    private GoogleApiClient apiClient;

    /**
     * Built in buildApiClient before connect, so it is ready when onConnected checks settings with
     * it.
     */
    private LocationRequest locationRequest;

    /**
     * Non-null while a geocoding task runs; fetchAddress uses it to ignore fixes that arrive
     * during a lookup, and onPostExecute clears it.
     */
    private AsyncTask<Void, Void, String> addressTask;

    private ScrollView layoutView;

    private ProgressBar progressBar;

    /**
     * Geocoder results for the latest lookup; only the first entry is read.
     */
    private List<Address> addresses;

    /**
     * Text from the last finished lookup, null until then; onShareLocation refuses to share while
     * it is null.
     */
    private String address;

    /**
     * Latest fix, replaced on every location update and read by the background lookup, the result
     * views and the share action.
     */
    protected LatLng location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_finder);
        initNativeAd();
        addressView = findViewById(R.id.tvAddress);
        latitudeView = findViewById(R.id.tvLatitude);
        longitudeView = findViewById(R.id.tvLongitude);
        layoutView = findViewById(R.id.layoutAddress);
        progressBar = findViewById(com.facebook.ads.R.id.progressBar);
        // The location flow begins only after this request is answered, in onPermissionGranted or
        // onPermissionDenied.
        requestPermission(100, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void onMap(View view) {
        // Action 200 is matched in onActionAfterInterstitial to open MyLocationActivity.
        showInterstitialBeforeAction(200);
    }

    public void onShareLocation(View view) {
        // address stays null until the first geocoding lookup finishes, so sharing works only once
        // a result is on screen.
        if (address == null) {
            showToast("Can not share location.");
            return;
        }
        showInterstitialBeforeAction(100);
    }

    @Override
    protected void onActionAfterInterstitial(int actionId) {
        // The share text is the address, a newline, then a maps link whose saddr is latitude and
        // longitude joined by a comma, e.g. 18.52,73.85 for latitude 18.52 and longitude 73.85.
        if (actionId == 100) {
            Double latitude = location.latitude;
            Double longitude = location.longitude;
            String locationAddress = "http://maps.google.com/maps?saddr=" + latitude + "," + longitude;
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = address + "\n" + locationAddress;
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My Location");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        } else if (actionId == 200) {
            Intent intent = new Intent(this, MyLocationActivity.class);
            startActivity(intent);
        } else {
            // Any other id is left to the base activity.
            super.onActionAfterInterstitial(actionId);
        }
    }

    @Override
    public void onPermissionGranted(int reqCode, String permission) {
        // Fine location is checked directly rather than taken from the callback arguments; if it
        // is still missing the request is repeated, otherwise the client is built.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(100, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            buildApiClient();
        }
    }

    @Override
    public void onPermissionDenied(int reqCode, String permission) {
        // Asks again with the same request code for whichever permission was refused, so the
        // location flow cannot start until it is granted.
        requestPermission(100, permission);
    }
    private LocationRequest createLocationRequest(Context context) {
        LocationRequest request = new LocationRequest();
        // The interval is 5 * 60000 = 300000 ms, five minutes, and the fastest accepted rate is
        // half that, 150000 ms; the priority asks for the most precise fixes.
        int interval = 5 * 60000;
        request.setInterval(interval);
        request.setFastestInterval(interval / 2);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }


    private void buildApiClient() {
        // The request is created before connecting because onConnected uses it straight away for
        // the settings check.
        locationRequest = createLocationRequest(this);
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Connecting is asynchronous; onConnected or onConnectionFailed is called later.
        apiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested only after the settings check passes, not directly on connect.
        checkLocationSettings();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    public void checkLocationSettings() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());

        // The callback runs later: SUCCESS starts updates at once, RESOLUTION_REQUIRED opens the
        // settings dialog under request code 1003, and any other status ends the flow with no
        // updates requested.
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                Log.e("AddressFinderActivity", "Status:" + status.getStatus());
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can
                        // initialize location requests here.
                        onSettingsSatisfied();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(AddressFinderActivity.this, 1003);
                        } catch (IntentSender.SendIntentException e) {
                            // If the dialog cannot be launched, only the stack trace is printed
                            // and no updates are requested.
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1003 is the code used when the settings dialog was launched; accepting it means the
        // settings now meet the request, so updates start, while cancelling only shows a toast.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                LocationSettingsStates.fromIntent(data);
                onSettingsSatisfied();
            } else {
                showToast("Can not fetch location!");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void onSettingsSatisfied() {
        requestLocationUpdates();
    }

    /**
     * Requests location updates from the FusedLocationApi.
     */
    private void requestLocationUpdates() {
        // The update call needs a location permission, so with neither fine nor coarse granted it
        // returns without requesting anything.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Fixes arrive in onLocationChanged because the activity itself is the listener.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every fix replaces location, but a new lookup starts only when none is already running.
        this.location = toLatLng(location);
        fetchAddress();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    private void fetchAddress() {
        // Prevents overlapping lookups: fixes that arrive while one runs change location but start
        // no new task.
        if (addressTask != null) return;
        addressTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // Runs off the main thread because the Geocoder lookup blocks.
                return buildAddressText();
            }

            @Override
            protected void onPostExecute(String localAddress) {
                super.onPostExecute(localAddress);
                // Cleared first so a later fix could start a new lookup, though
                // stopLocationUpdates below ends updates after this first result.
                addressTask = null;
                address = localAddress;
                addressView.setText(address);
                latitudeView.setText(location.latitude + "");
                longitudeView.setText(location.longitude + "");
                progressBar.setVisibility(View.GONE);
                layoutView.setVisibility(View.VISIBLE);
                // One result is enough: updates are removed and the client disconnected, so the
                // screen does not refresh by itself afterwards.
                stopLocationUpdates();
            }
        };
        addressTask.execute();
    }

    protected String buildAddressText() {
        try {
            Double latitude = location.latitude;
            Double longitude = location.longitude;
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Asks for at most one address for the current fix.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            String city = addresses.get(0).getLocality();
            String subLocality = addresses.get(0).getSubLocality();
            String line1 = addresses.get(0).getAddressLine(0);
            String line2 = addresses.get(0).getAddressLine(1);
            String line3 = addresses.get(0).getAddressLine(2);
            // Each non-empty part is appended in order followed by a newline, e.g. city Pune, an
            // empty sub-locality and line1 MG Road give "Pune\nMG Road\n".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(city)) {
                builder.append(city);
                builder.append("\n");
            }
            if (!TextUtils.isEmpty(subLocality)) {
                builder.append(subLocality);
                builder.append("\n");
            }
            if (!TextUtils.isEmpty(line1)) {
                builder.append(line1);
                builder.append("\n");
            }
            if (!TextUtils.isEmpty(line2)) {
                builder.append(line2);
                builder.append("\n");
            }
            if (!TextUtils.isEmpty(line3)) {
                builder.append(line3);
                builder.append("\n");
            }
            return builder.toString();
        } catch (Exception e) {
            // Any failure, such as an IOException from the geocoder or an empty result list making
            // get(0) throw, yields the fixed fallback text instead.
            e.printStackTrace();
            return "Address not available!";
        }
    }

    private LatLng toLatLng(Location location) {
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onDestroy() {
        // Updates are stopped here too in case the activity closes before a lookup has finished.
        stopLocationUpdates();
        super.onDestroy();
    }

    private void stopLocationUpdates() {
        // The try also covers apiClient being null when permission was never granted, or calls on
        // a client already disconnected after the first result; such exceptions are printed and
        // ignored.
        try {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
