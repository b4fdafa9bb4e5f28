/* Stand-in for Facebook Audience Network (the served SDK loads its code from a Dalvik dex at run time): no ads to serve, so every load ends in onError. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
    }
}
