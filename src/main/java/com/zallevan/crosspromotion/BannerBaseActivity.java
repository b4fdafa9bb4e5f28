/*
 * Loads AdMob banners for subclasses, either into an AdView declared in the layout or into a new
 * AdView built in code. A built AdView is placed in its container only after its ad loads. The
 * container and ad unit ids come from overridable getters, so subclasses can change both.
 */
package com.zallevan.crosspromotion;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerBaseActivity extends InterstitialBaseActivity {
    private static final String TAG = "BannerBaseActivity";

    /**
     * Expects the content view to hold an AdView with id adView, whose size and unit id come from
     * the layout rather than from code.
     */
    protected void initBanner() {
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(getAdRequest());

    }

    protected void initSmartBanner() {
        initBanner(AdSize.SMART_BANNER);
    }

    protected void initBigBanner() {
        initBanner(AdSize.MEDIUM_RECTANGLE);
    }

    protected void initBanner(final AdSize adSize) {
        final AdView adView = new AdView(this);
        adView.setAdSize(adSize);
        // Only MEDIUM_RECTANGLE selects the big-banner unit id; SMART_BANNER and every other size
        // use the regular banner unit id.
        adView.setAdUnitId(adSize == AdSize.MEDIUM_RECTANGLE ? getBigBannerAdUnitId() : getBannerAdUnitId());

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Clearing first stops a second onAdLoaded from adding a view that already has a
                // parent, which Android rejects. A failed load never reaches here, so it leaves
                // the container as it was.
                getBannerAdContainerLayout().removeAllViews();
                getBannerAdContainerLayout().addView(adView);
            }
        });

        adView.loadAd(getAdRequest());
    }

    protected String getBannerAdUnitId() {
        return getResources().getString(R.string.ad_banner_unit_id);
    }

    protected String getBigBannerAdUnitId() {
        return getResources().getString(R.string.ad_big_banner_unit_id);
    }

    protected LinearLayout getBannerAdContainerLayout() {
        return findViewById(R.id.adViewContainerLayout);
    }

}
