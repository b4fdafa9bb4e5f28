package com.zallevan.crosspromotion.delegates;

public interface InterstitialAdDelegateListener {
    void onInterstitialAdClosed(String str);

    void onInterstitialAdFailed(String str);

    void onInterstitialAdLoaded(String str);
}
