/*
 * Shows a total area passed in the extra_total_area intent extra, printed in Double's default text
 * form (e.g. 1520.75), then shows an interstitial. Without the extra it shows a toast and finishes
 * before any view is looked up.
 */
package com.dorrivio.tracker.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.mango.live.mobile.number.locator.R;
import com.zallevan.ads.FanAdActivity;

public class AreaActivity extends FanAdActivity {

    private TextView areaView;

    private double totalArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        initNativeAd();
        if (getIntent() == null || !getIntent().hasExtra("extra_total_area")) {
            showToast("Can not calculate Area, Please try again!");
            finish();
            return;
        }
        // The 0.0 default never applies here because the extra's presence was checked above.
        totalArea = getIntent().getDoubleExtra("extra_total_area", 0.0);
        areaView = findViewById(R.id.tvTotalArea);
        areaView.setText(totalArea + "");
        showInterstitial(true);
    }
}
