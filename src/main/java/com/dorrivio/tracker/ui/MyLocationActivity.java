/*
 * Shows the device's current position on a map with a tinted marker, and a card holding its street
 * address. Startup runs as a chain: a fine-location permission request, then a Play services
 * client connection, then a location-settings check (with a resolution dialog if needed), and only
 * then the map load and a subscription to fused location updates. Each fix moves the camera and
 * the single marker, and the address is reverse-geocoded on a background task guarded by
 * addressTask. The map, position and client fields are shared between these callbacks, so each
 * later step assumes the earlier ones have already run.
 */
package com.dorrivio.tracker.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mango.live.mobile.number.locator.R;
import com.zallevan.ads.FanAdActivity;

import java.util.List;
import java.util.Locale;

public class MyLocationActivity extends FanAdActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Assigned only inside onMapReady, and read by onLocationChanged, so location updates must not
     * start before the map is ready.
     */
    protected GoogleMap map;
    protected Marker marker;
    /**
     * Latest fix, written on the main thread and read by fetchAddress on the background thread.
     */
    protected LatLng position;
    protected CardView addressCard;
    private SupportMapFragment mapFragment;
    private LocationRequest locationRequest;
    private GoogleApiClient apiClient;
    private TextView addressText;
    /**
     * Non-null means an address lookup has already been started, so updateAddress does nothing;
     * onLocationChanged clears it to allow a lookup for a moved marker.
     */
    private AsyncTask<Void, Void, String > addressTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initNativeBannerAd();
        increaseActionCountWithoutInterstitialAd();
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        addressCard = findViewById(R.id.cardAddress);
        addressText = findViewById(R.id.tvAddress);
        // The outcome arrives in onPermissionGranted or onPermissionDenied below, both keyed by
        // the same request code 100.
        requestPermission(100, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public void onClose(View view){
        addressCard.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPermissionGranted(int requestCode, String permission) {
        // The permission is checked again here, and the client is connected only when it is
        // actually held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(100, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            connectApi();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, String permission) {
        // A denial immediately asks again with the same code, so the screen keeps prompting until
        // the permission is granted.
        requestPermission(100, permission);
    }

    private LocationRequest createLocationRequest(Context context) {
        LocationRequest request = new LocationRequest();
        // Intervals are in milliseconds: 300000 is 5 minutes, and the fastest accepted rate of
        // 150000 is 2.5 minutes.
        request.setInterval(300000L);
        request.setFastestInterval(150000L);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    private void connectApi() {
        locationRequest = createLocationRequest(this);
        // The activity is registered as both callback listeners, so onConnected and
        // onConnectionFailed below receive the connection outcome.
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        apiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // The settings check needs a connected client, which is why it starts here rather than in
        // connectApi.
        checkLocationSettings();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    public void checkLocationSettings(){
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks Play services to always show the enable-location dialog when a resolution is
        // possible.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
        Log.e("MyLocationActivity", "Start resolution request");
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                Log.e("MyLocationActivity", "Status:" + status.getStatus());
                // Any status code other than SUCCESS and RESOLUTION_REQUIRED matches no case, so
                // the map is not initialised.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can
                        // initialize location requests here.
                        initMap();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Show the dialog by call startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(MyLocationActivity.this, 1003);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1003 is the code passed to startResolutionForResult above; every other request code is
        // passed to the superclass.
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                // The parsed states are not kept; a RESULT_OK alone is enough to go on to the map.
                LocationSettingsStates.fromIntent(data);
                initMap();
            }else{
                showToast("Can not fetch location!");
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initMap(){
        // The callback runs once the map is available, and map is assigned before enableMyLocation
        // reads it.
        mapFragment.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                enableMyLocation();
            }
        });
    }

    private void enableMyLocation() {
        // Returns without any setup when neither fine nor coarse permission is held, because the
        // calls below require one of them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Fixes are delivered to onLocationChanged; this needs apiClient connected and
        // locationRequest already built by connectApi.
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        map.setMyLocationEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setIndoorLevelPickerEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.getUiSettings().setMapToolbarEnabled(true);
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e("MyLocationActivity", "onLocationChanged: HomeLocation is null");
        position = toLatLng(location);
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(position)
                .zoom(getZoomLevel())
                .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        // On the first fix the click listener is installed and the marker is created; later fixes
        // only move the existing marker.
        if (marker == null) {
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    addressCard.setVisibility(View.VISIBLE);
                    updateAddress();
                    return true;
                }
            });
            marker = map.addMarker(new MarkerOptions()
                    .position(position)
                    .icon(getMarkerIcon(getResources().getColor(com.zallevan.crosspromotion.R.color.colorPrimary))));
            updateAddress();
        }else {
            marker.setPosition(position);
            // Dropping the reference lets updateAddress start a new lookup; a task already running
            // still finishes and sets its text.
            addressTask = null;
            // The address is refreshed only while the card is hidden, and updateAddress then makes
            // it visible again; a card already showing keeps its old text.
            if (addressCard.getVisibility() == View.GONE)
                updateAddress();
        }
    }

    private void updateAddress(){
        if (addressTask != null)
            return;
        addressCard.setVisibility(View.VISIBLE);
        addressTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPostExecute(String address) {
                super.onPostExecute(address);
                // onPostExecute runs on the main thread, so the TextView can be updated here.
                addressText.setText(address);
            }

            @Override
            protected String doInBackground(Void... params) {
                // Runs off the main thread, reading whatever position holds at that moment.
                return fetchAddress();
            }
        };
        addressTask.execute();
    }

    protected String fetchAddress() {
        try {
            Geocoder geocoder = new Geocoder(MyLocationActivity.this, Locale.getDefault());
            // At most one result is requested; an empty list makes get(0) throw, which the catch
            // turns into the "not available" text.
            List<Address> addresses = geocoder.getFromLocation(
                    position.latitude,
                    position.longitude,
                    1);
            String city = addresses.get(0).getLocality();
            String subLocality = addresses.get(0).getSubLocality();
            String address0 = addresses.get(0).getAddressLine(0);
            String address1 = addresses.get(0).getAddressLine(1);
            String address2 = addresses.get(0).getAddressLine(2);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(city)) {
                builder.append(city);
                builder.append("\n");
            }
            if (!TextUtils.isEmpty(subLocality)) {
                builder.append(subLocality);
                builder.append("\n");
            }

            if (!TextUtils.isEmpty(address0)) {
                builder.append(address0);
                builder.append("\n");
            }
            if (!TextUtils.isEmpty(address1)) {
                builder.append(address1);
                builder.append("\n");
            }
            if (!TextUtils.isEmpty(address2)) {
                builder.append(address2);
                builder.append("\n");
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "Address not available! " + e.getLocalizedMessage();
        }
    }

    public float getZoomLevel() {
        // Math.log(1) is 0, so this always returns 16 (16 minus 0, cast to int, then widened to
        // float).
        return (int) (16 - Math.log(1) / Math.log(2));
    }

    private LatLng toLatLng(Location location){
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onDestroy() {
        try{
            // apiClient stays null until connectApi runs, so when the permission was never granted
            // these calls throw and are caught here.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            apiClient.disconnect();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    // Default marker tinted with the hue of the given color.
    public BitmapDescriptor getMarkerIcon(int color) {
        // hsv[0] is the hue in degrees (0 to 360), which is the range defaultMarker accepts;
        // saturation and brightness are dropped.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }


}
