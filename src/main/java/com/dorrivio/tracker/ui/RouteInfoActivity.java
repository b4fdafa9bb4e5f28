/*
 * Shows the turn-by-turn steps of a route passed in the intent, one swipeable page per step. Only
 * the first leg is used. A background task first reverse-geocodes each step's start and end
 * coordinates and writes the names into the Step objects. Once that finishes, the pager adapter is
 * created and hands each step, with its index and the total count, to a RouteStepFragment. Each
 * fragment formats the instruction HTML and opens a map link for that step when tapped.
 */
package com.dorrivio.tracker.ui;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivio.tracker.model.RouteModel.Route;
import com.dorrivio.tracker.model.RouteModel.Step;
import com.mango.live.mobile.number.locator.R;
import com.zallevan.ads.FanAdActivity;
import com.zallevan.fanads.FanInterstitialDelegate;
import com.zallevan.crosspromotion.delegates.InterstitialAdDelegate;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class RouteInfoActivity extends FanAdActivity {

    private StepPagerAdapter pagerAdapter;
    private ProgressBar progressBar;
    private ViewPager pager;
    private Route route;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_info);
        initNativeBannerAd();
        // Without the extra the activity finishes, and the return stops the rest of onCreate from
        // running.
        if (getIntent() == null || !getIntent().hasExtra("extra_route")){
            showToast("Route can not be empty!");
            finish();
            return;
        }
        route = (Route) getIntent().getSerializableExtra("extra_route");
        // The checks short-circuit left to right, so each null test guards the get(0) and size
        // calls after it.
        if (route == null || route.getLegs() == null || route.getLegs().get(0).getSteps() == null || route.getLegs().get(0).getSteps().size() == 0){
            showToast("This route has no step/turns!");
            showToast("This route has no step/turns!");
            finish();
            return;
        }
        progressBar = findViewById(com.facebook.ads.R.id.progressBar);
        pager = findViewById(R.id.pager);
        // The pager gets its adapter only after geocoding completes, so it stays empty while the
        // progress bar shows.
        loadAddresses();
        showInterstitial(true);
    }

    @Override
    protected InterstitialAdDelegate getDefaultInterstitialAdDelegate() {
        return new FanInterstitialDelegate(this, this){
            @Override
            public String getAdUnitId() {
                return context.getResources().getString(R.string.ad_fan_interstitial_route_unit_id);
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page, and leaves the activity only from the first page.
        if (pager.getCurrentItem() == 0){
            super.onBackPressed();
        }else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    private void loadAddresses(){
        new AsyncTask<Void, Void, Void>(){
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                Geocoder geocoder = new Geocoder(RouteInfoActivity.this, Locale.getDefault());
                // Every step is handled in its own try block: a parse error, a geocoder
                // IOException or an empty result skips only that step, and its start name may
                // already be set while its end name is not.
                for (Step step:route.getLegs().get(0).getSteps()){
                    try{
                        String startAddressText = getAddressText(geocoder, Double.parseDouble(step.getStart_location().getLat()), Double.parseDouble(step.getStart_location().getLng()));
                        // This updates the Step objects held by route, which getItem later
                        // serializes into fragment arguments, so the names must be set before the
                        // adapter is created.
                        step.getStart_location().setName(startAddressText);
                        String endAddressText = getAddressText(geocoder, Double.parseDouble(step.getEnd_location().getLat()), Double.parseDouble(step.getEnd_location().getLng()));
                        step.getEnd_location().setName(endAddressText);
                    }catch (IOException | RuntimeException e){
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                progressBar.setVisibility(View.GONE);
                // Created here, on the main thread, after every step has been processed.
                pagerAdapter = new StepPagerAdapter(getSupportFragmentManager());
                pager.setAdapter(pagerAdapter);
            }
        }.execute();
    }

    private String getAddressText(Geocoder geocoder, double lat, double lng) throws IOException {
        List<Address> addresses = geocoder.getFromLocation(
                lat,
                lng,
                1);
        // The parts are joined with commas: "1 Main St", "Downtown" and "Springfield" give "1 Main
        // St,Downtown,Springfield". If the city is empty, the trailing comma stays, as in "1 Main
        // St,Downtown,".
        String address0 = addresses.get(0).getAddressLine(0);
        String city = addresses.get(0).getLocality();
        String subLocality = addresses.get(0).getSubLocality();
        StringBuilder locationBuilder = new StringBuilder("");
        if (!TextUtils.isEmpty(address0)) {
            locationBuilder.append(address0);
            locationBuilder.append(",");
        }
        if (!TextUtils.isEmpty(subLocality)) {
            locationBuilder.append(subLocality);
            locationBuilder.append(",");
        }
        if (!TextUtils.isEmpty(city))
            locationBuilder.append(city);
        return locationBuilder.toString();
    }

    private class StepPagerAdapter extends FragmentStatePagerAdapter {

        public StepPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // Each page receives its step, a zero-based position and the total page count.
            bundle.putSerializable("extra_step", route.getLegs().get(0).getSteps().get(position));
            bundle.putInt("extra_position", position);
            bundle.putInt("extra_total", getCount());
            RouteStepFragment fragment = new RouteStepFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return route.getLegs().get(0).getSteps().size();
        }

        @Override
        public float getPageWidth(int position) {
            // At 0.95, each page fills 95% of the pager width, so 5% of the next page shows.
            return 0.95f;
        }
    }

    public static class RouteStepFragment extends Fragment{

        private RelativeLayout rootLayout;
        private TextView startText, endText, distanceText, durationText, instructionsText, titleText, navigationButton;
        private int position, total;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_route_info, container, false);
            // Depends on the arguments bundle that StepPagerAdapter.getItem sets.
            final Step step = (Step) getArguments().getSerializable("extra_step");
            position = getArguments().getInt("extra_position");
            total = getArguments().getInt("extra_total");
            startText = rootView.findViewById(R.id.tvStartLocation);
            endText = rootView.findViewById(R.id.tvEndLocation);
            distanceText = rootView.findViewById(R.id.tvDistance);
            durationText = rootView.findViewById(R.id.tvTravelTime);
            instructionsText = rootView.findViewById(R.id.tvInfo);
            navigationButton = rootView.findViewById(R.id.btnNavigation);
            titleText = rootView.findViewById(R.id.tvTitle);
            rootLayout = rootView.findViewById(R.id.rootLayout);
            // The position is zero-based, so page 0 of 5 reads "Turn 1 of 5".
            titleText.setText("Turn " + (position + 1) + " of " + total);
            startText.setText(Html.fromHtml(step.getStart_location().toLocation()));
            endText.setText(Html.fromHtml(step.getEnd_location().toLocation()));
            distanceText.setText("Distance: " + step.getDistance().getText());
            durationText.setText("Travel Time: " + step.getDuration().getText());
            String htmlInstruction = step.getHtml_instructions();
            // This is the index of the first "<div" in the original instruction, or -1 when there
            // is none or the string is empty.
            int index = -1;
            if (!TextUtils.isEmpty(htmlInstruction)){
                index = htmlInstruction.indexOf("<div");
            }
            if (index != -1){
                try{
                    // Every div tag that gets removed starts at or after index, so the text before
                    // index is unchanged and index is still a valid split point. For example,
                    // "Turn left<div x>Destination on right</div>" becomes "Turn
                    // left<br><br>Destination on right".
                    htmlInstruction = htmlInstruction.replaceAll("[<](/)?div[^>]*[>]","");
                    htmlInstruction = htmlInstruction.substring(0, index) + "<br><br>" + htmlInstruction.substring(index);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            instructionsText.setText(Html.fromHtml(htmlInstruction));
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a maps link from the step's raw latitude and longitude strings, and
                    // ACTION_VIEW opens whichever app handles it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://maps.google.com/maps?saddr=" + step.getStart_location().getLat() + "," + step.getStart_location().getLng() + "&daddr=" + step.getEnd_location().getLat() + "," + step.getEnd_location().getLng()));
                    startActivity(intent);
                }
            };
            // A tap on the whole card and a tap on the button both start the same navigation.
            rootLayout.setOnClickListener(clickListener);
            navigationButton.setOnClickListener(clickListener);
            return rootView;
        }
    }

}
