/* Stand-in for AdMob (Google Mobile Ads): an ad network with no ads to serve, so every load ends in the error callback. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
