/*
 * Receives interstitial load, failure and close events, each tagged with the ad network name.
 */
package com.zallevan.crosspromotion.delegates;

public interface InterstitialAdDelegateListener {
    void onInterstitialAdClosed(String adNetwork);

    void onInterstitialAdFailed(String adNetwork);

    void onInterstitialAdLoaded(String adNetwork);
}
