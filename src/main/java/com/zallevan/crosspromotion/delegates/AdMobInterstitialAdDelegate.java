/*
 * Wraps a Google Mobile Ads interstitial behind the delegate contract: the constructor builds the
 * ad with a unit ID from string resources and forwards load, failure and close events to the
 * listener, tagged "AdMob". Callers request a load, then check isLoaded before showing, since the
 * SDK loads asynchronously.
 */
package com.zallevan.crosspromotion.delegates;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zallevan.crosspromotion.BaseAdActivity;
import com.zallevan.crosspromotion.R;

public class AdMobInterstitialAdDelegate extends InterstitialBaseDelegate {
    private InterstitialAd mInterstitialAd;

    public AdMobInterstitialAdDelegate(BaseAdActivity context, InterstitialAdDelegateListener interstitialAdDelegateListener) {
        super(context, interstitialAdDelegateListener);
        this.mInterstitialAd = new InterstitialAd(this.context);
        this.mInterstitialAd.setAdUnitId(getAdMobInterstitialUnitId());
        // Each callback runs the SDK default first, then reports to the listener, which is the
        // constructor argument rather than a stored field.
        this.mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialAdDelegateListener.onInterstitialAdLoaded("AdMob");
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                interstitialAdDelegateListener.onInterstitialAdFailed("AdMob");
            }

            public void onAdClosed() {
                super.onAdClosed();
                interstitialAdDelegateListener.onInterstitialAdClosed("AdMob");
            }
        });
    }

    public void requestInterstitial() {
        // Uses the request built by the hosting activity, so targeting settings come from there.
        this.mInterstitialAd.loadAd(getAdRequest());
    }

    public void showInterstitial() {
        this.mInterstitialAd.show();
    }

    public boolean isLoaded() {
        return this.mInterstitialAd.isLoaded();
    }

    public String getAdMobInterstitialUnitId() {
        return this.context.getResources().getString(R.string.ad_interstitial_unit_id);
    }

    public AdRequest getAdRequest() {
        return this.context.getAdRequest();
    }
}
