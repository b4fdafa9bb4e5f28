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
        this.mInterstitialAd.a(getAdMobInterstitialUnitId());
        this.mInterstitialAd.a(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                AdMobInterstitialAdDelegate.this.interstitialAdDelegateListener.onInterstitialAdLoaded("AdMob");
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdMobInterstitialAdDelegate.this.interstitialAdDelegateListener.onInterstitialAdFailed("AdMob");
            }

            public void onAdClosed() {
                super.onAdClosed();
                AdMobInterstitialAdDelegate.this.interstitialAdDelegateListener.onInterstitialAdClosed("AdMob");
            }
        });
    }

    public void requestInterstitial() {
        this.mInterstitialAd.a(getAdRequest());
    }

    public void showInterstitial() {
        this.mInterstitialAd.b();
    }

    public boolean isLoaded() {
        return this.mInterstitialAd.a();
    }

    public String getAdMobInterstitialUnitId() {
        return this.context.getResources().getString(R.string.ad_interstitial_unit_id);
    }

    public AdRequest getAdRequest() {
        return this.context.getAdRequest();
    }
}
