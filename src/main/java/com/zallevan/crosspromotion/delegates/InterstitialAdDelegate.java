/*
 * Loads and shows an interstitial ad and reports whether one is ready.
 */
package com.zallevan.crosspromotion.delegates;

public interface InterstitialAdDelegate {
    void requestInterstitial();

    void showInterstitial();

    boolean isLoaded();
}
