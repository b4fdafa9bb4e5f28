/*
 * Shows banner and native ads in the single container R.id.adViewContainerLayout. Google Mobile
 * Ads banners are built for a given size, choose the big-banner unit id for MEDIUM_RECTANGLE and
 * the normal one otherwise, and replace the container's contents only once loaded. Native and
 * native-banner ads from com.facebook.ads load the same way and render into that container. A
 * failed native ad falls back to a medium-rectangle banner and a failed native banner to a smart
 * banner. All container getters return the same view, so each successful load replaces the ad
 * shown before, and unit ids come from string resources.
 */
package com.zallevan.ads;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zallevan.crosspromotion.BannerBaseActivity;
import com.zallevan.crosspromotion.R;

public class FanAdActivity extends BannerBaseActivity {
    @Override
    protected void initBanner()
    {
        // Unlike initBanner(AdSize), this loads into an AdView already in the layout under
        // R.id.adView and does not touch the container.
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(getAdRequest());
    }

    @Override
    protected void initSmartBanner() {
        initBanner(AdSize.SMART_BANNER);
    }

    @Override
    protected void initBigBanner() {
        initBanner(AdSize.MEDIUM_RECTANGLE);
    }

    @Override
    protected void initBanner(final AdSize adSize) {
        // Each call builds a new AdView; whichever loads stays in the container until another
        // successful load replaces it.
        final AdView  adView = new AdView(this);
        adView.setAdSize(adSize);
        // Example: MEDIUM_RECTANGLE uses ad_big_banner_unit_id, while SMART_BANNER or any other
        // size uses ad_banner_unit_id. The identity comparison matches because the callers pass
        // the AdSize constants themselves.
        adView.setAdUnitId(adSize == AdSize.MEDIUM_RECTANGLE? getBigBannerAdUnitId() : getBannerAdUnitId());
        adView.setAdListener(new com.google.android.gms.ads.AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();

                // Clearing first keeps a single ad in the container, and since this runs only on
                // success, a failed request leaves the previous contents.
                getBannerAdContainerLayout().removeAllViews();
                getBannerAdContainerLayout().addView(adView);
            }
        });

        adView.loadAd(getAdRequest());
    }

    @Override
    protected String getBannerAdUnitId() {
        return getResources().getString(R.string.ad_banner_unit_id);
    }

    @Override
    protected String getBigBannerAdUnitId() {
        return getResources().getString(R.string.ad_big_banner_unit_id);
    }

    @Override
    protected LinearLayout getBannerAdContainerLayout() {
        return findViewById(R.id.adViewContainerLayout);
    }

    /**
     * Returns the same layout as getBannerAdContainerLayout; the native callbacks clear through
     * this getter.
     */
    protected LinearLayout getFanAdContainer() {
        return findViewById(R.id.adViewContainerLayout);
    }

    protected void initNativeAd() {
        loadNativeAd(NativeAdView.Type.HEIGHT_300);
    }

    protected void loadNativeAd(final NativeAdView.Type type)
    {
        final NativeAd nativeAd = new NativeAd(this, getNativeAdUnitId());

        nativeAd.setAdListener(new com.facebook.ads.NativeAdListener()
        {
            @Override
            public void onError(Ad ad, AdError adError)
            {
                // Concatenating the empty string turns a null message into "null", so Log.e always
                // gets a string.
                Log.e("FanBannerBaseActivity", adError.getErrorMessage() + "");
                // A failed native ad tries a medium-rectangle banner instead, which shows only if
                // it loads.
                initBigBanner();
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}

            @Override
            public void onMediaDownloaded(Ad ad) {}

            @Override
            public void onAdLoaded(Ad ad)
            {
                View adView = NativeAdView.render(FanAdActivity.this, nativeAd, type);
                // Clears through getFanAdContainer but adds through getNativeAdContainer; both
                // resolve to the same layout, so overriding only one of them would leave old views
                // behind.
                getFanAdContainer().removeAllViews();
                getNativeAdContainer().addView(adView);
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    protected String getNativeAdUnitId()
    {
        return getResources().getString(R.string.ad_fan_native_unit_id);
    }

    protected LinearLayout getNativeAdContainer() {
        return findViewById(R.id.adViewContainerLayout);
    }

    protected void initNativeBannerAd() {
        loadNativeBannerAd(NativeBannerAdView.Type.HEIGHT_100);
    }

    protected void loadNativeBannerAd(final NativeBannerAdView.Type type)
    {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(this, getNativeBannerAdUnitId());

        nativeBannerAd.setAdListener(new com.facebook.ads.NativeAdListener()
        {
            @Override
            public void onError(Ad ad, AdError adError)
            {
                Log.e("FanBannerBaseActivity", adError.getErrorMessage() + "");
                // A failed native banner falls back to a smart banner, which replaces the
                // container only when it loads.
                initSmartBanner();
            }

            @Override
            public void onLoggingImpression(Ad ad) {}

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onMediaDownloaded(Ad ad) {}

            @Override
            public void onAdLoaded(Ad ad)
            {
                View adView = NativeBannerAdView.render(FanAdActivity.this, nativeBannerAd, type);
                getFanAdContainer().removeAllViews();
                getNativeBannerAdContainer().addView(adView);
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * A different resource from the native ad's, so the two formats request separate units.
     */
    protected String getNativeBannerAdUnitId()
    {
        return getResources().getString(R.string.ad_fan_native_banner_unit_id);
    }

    protected LinearLayout getNativeBannerAdContainer() {
        return findViewById(R.id.adViewContainerLayout);
    }
}
