/*
 * Wraps a Facebook Audience Network interstitial so callers can request, check and show it through
 * the InterstitialBaseDelegate methods. Load, error and dismissal events go to the listener held
 * by the base class, each tagged "Fan". Display, click and impression events are ignored.
 * showInterstitial has an ad to display only after a load has succeeded, which isLoaded reports.
 */
package com.zallevan.fanads;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zallevan.crosspromotion.R;
import com.zallevan.crosspromotion.BaseAdActivity;
import com.zallevan.crosspromotion.delegates.InterstitialAdDelegateListener;
import com.zallevan.crosspromotion.delegates.InterstitialBaseDelegate;

public class FanInterstitialDelegate
        extends InterstitialBaseDelegate {
    private InterstitialAd interstitialAd;

    public FanInterstitialDelegate(BaseAdActivity baseAdActivity, InterstitialAdDelegateListener listener) {
        super(baseAdActivity, listener);

        //interstitial
        interstitialAd = new InterstitialAd(context, getAdUnitId());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAdDelegateListener.onInterstitialAdClosed("Fan");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // The message follows "Fan" with no separator, so an error message "No fill"
                // arrives as "FanNo fill".
                interstitialAdDelegateListener.onInterstitialAdFailed("Fan" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAdDelegateListener.onInterstitialAdLoaded("Fan");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    /**
     * Posts interstitial request to ads server.
     */
    @Override
    public void requestInterstitial() {
        interstitialAd.loadAd();
    }

    /**
     * Displays interstitial on fullscreen if available
     */
    @Override
    public void showInterstitial() {
        interstitialAd.show();

    }

    /**
     * Check whether we have cached ad and ad is not already be shown once.
     *
     * @return true if its ready
     */
    @Override
    public boolean isLoaded() {
        // An ad that is cached but has been invalidated counts as not loaded, so isLoaded returns
        // false until a new requestInterstitial loads a fresh ad.
        return interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    public String getAdUnitId() {
        return context.getResources().getString(R.string.ad_fan_interstitial_unit_id);
    }

}
