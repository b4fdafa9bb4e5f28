/*
 * Lists the countries from the ISD table, sorted by country name, and keeps the list current
 * through a ContentObserver on that table. onDone refuses to leave until a dial code has been
 * stored, then returns to HomeActivity.
 */
package com.dorrivio.tracker.ui;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dorrivio.tracker.preload.TrackerUtils;
import com.dorrivio.tracker.provider.isd.IsdContract;
import com.dorrivio.tracker.ui.adapter.CountryCodeAdapter;
import com.mango.live.mobile.number.locator.R;
import com.zallevan.ads.FanAdActivity;

/** The countries to choose the dial code from. */
public class IsdCodeActivity extends FanAdActivity {

    private CountryCodeAdapter adapter;

    private final ContentObserver countryObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            loadCountries();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isd_code);
        initNativeBannerAd();
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryCodeAdapter(this, true, recyclerView);
        recyclerView.setAdapter(adapter);
        loadCountries();
        getContentResolver().registerContentObserver(IsdContract.contentUri, true, countryObserver);
    }

    private void loadCountries() {
        // The sort order names the country column, so rows come back alphabetical by country.
        adapter.swapCursor(getContentResolver().query(IsdContract.contentUri, null, null, null, "country"));
    }

    public void onDone(View view) {
        // An empty or absent stored dial code keeps the user on this screen with a toast.
        if (TextUtils.isEmpty(TrackerUtils.getStoredDialCode(this))) {
            showToast("Please select your country!");
            return;
        }
        // CLEAR_TOP with SINGLE_TOP brings back a running HomeActivity and drops the activities
        // above it instead of starting a second home screen; finish then removes this one.
        startActivity(new Intent(this, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops observing before releasing the cursor, so no change reloads after teardown.
        getContentResolver().unregisterContentObserver(countryObserver);
        adapter.swapCursor(null);
        super.onDestroy();
    }
}
