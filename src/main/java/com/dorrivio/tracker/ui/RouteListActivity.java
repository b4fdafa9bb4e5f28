/*
 * Lists the routes between a source and a destination taken from intent extras. The request goes
 * through Retrofit.getRoutes using the travel mode and alternatives flag. The result is shown in a
 * RecyclerView through RouteAdapter. A failed request, an unsuccessful API status or an empty
 * route list instead shows the empty or error view.
 */
package com.dorrivio.tracker.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrivio.tracker.model.RouteModel;
import com.mango.live.mobile.number.locator.R;
import com.zallevan.ads.FanAdActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RouteListActivity extends FanAdActivity {

    private RecyclerView routeList;
    /**
     * The address fields default to "" so Html.fromHtml gets text even when those extras are
     * missing; the travel mode defaults to "driving".
     */
    private String source, destination, sourceAddress = "", destinationAddress = "", travelMode = "driving";
    private TextView emptyView, sourceView, destinationView;
    private RouteAdapter adapter;
    private RouteModel routeModel;
    private ProgressBar progressBar;
    private boolean includeAlternatives = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_list);
        initNativeBannerAd();
        sourceView = findViewById(R.id.tvSource);
        destinationView = findViewById(R.id.tvDestination);
        // Only a null intent stops the screen; missing source or destination extras stay null and
        // are still sent in the request.
        if (getIntent() == null){
            showToast("Source or Destination is missing!");
            finish();
            return;
        }else {
            if (getIntent().hasExtra("extra_source"))
                source = getIntent().getStringExtra("extra_source");
            if (getIntent().hasExtra("extra_destination"))
                destination = getIntent().getStringExtra("extra_destination");
            if (getIntent().hasExtra("extra_travel_mode"))
                travelMode = getIntent().getStringExtra("extra_travel_mode");
            if (getIntent().hasExtra("extra_include_alternative"))
                includeAlternatives = getIntent().getBooleanExtra("extra_include_alternative", true);
            if (getIntent().hasExtra("extra_source_address"))
                sourceAddress = getIntent().getStringExtra("extra_source_address");
            if (getIntent().hasExtra("extra_destination_address"))
                destinationAddress = getIntent().getStringExtra("extra_destination_address");
            sourceView.setText(Html.fromHtml(sourceAddress));
            destinationView.setText(Html.fromHtml(destinationAddress));
            routeList = findViewById(R.id.recycler);
            emptyView = findViewById(R.id.tvEmpty);
            progressBar = findViewById(com.facebook.ads.R.id.progressBar);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            routeList.setLayoutManager(manager);
            // The list gets an adapter with no model right away; a new one with the data replaces
            // it once the routes arrive.
            adapter = new RouteAdapter(this, null);
            routeList.setAdapter(adapter);
            loadRoutes();
            showInterstitial(true);
        }
    }

    private void loadRoutes(){
        Call<RouteModel> call = Retrofit.getRoutes(source, destination, travelMode, includeAlternatives);
        // The request runs asynchronously, and Retrofit on Android delivers the callbacks on the
        // main thread, so views are changed directly inside them.
        call.enqueue(new Callback<RouteModel>() {
            @Override
            public void onResponse(Call<RouteModel> call, Response<RouteModel> response) {
                // Failure is checked in three layers: an HTTP error, then an empty body, then the
                // model's own status reported by isSuccess.
                if (response == null || !response.isSuccessful()){
                    showError();
                    showToast("Failed to load Routes!");
                    return;
                }
                Log.e("RouteListActivity.java", response.raw().toString()+"");
                routeModel = response.body();
                if (routeModel == null){
                    showError();
                    showToast("Failed to load the Routes!");
                    return;
                }
                Log.e("Response:", routeModel.toString()+"");
                if (!routeModel.isSuccess()){
                    showError();
                    showToast(routeModel.getStatus() + "");
                    showToast(routeModel.getStatus() + "");
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // A response that succeeded but has no routes shows the empty view and hides the
                // list.
                if (routeModel == null || routeModel.getRoutes() == null || routeModel.getRoutes().size() <= 0){
                    emptyView.setVisibility(View.VISIBLE);
                    routeList.setVisibility(View.GONE);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                routeList.setVisibility(View.VISIBLE);
                adapter = new RouteAdapter(RouteListActivity.this, routeModel);
                routeList.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<RouteModel> call, Throwable t) {
                // Reached on network or parsing failures, with the throwable's text shown in the
                // toast.
                showError();
                showToast("Failed to load! " + t.toString());
            }
        });
    }

    /**
     * Hides the progress bar and shows the empty view, and is shared by every failure path.
     */
    private void showError(){
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

}
