/*
 * Shared base for interstitial ad delegates, keeping the ad activity and the delegate listener in
 * protected fields that the constructor sets and subclasses can use.
 */
package com.zallevan.crosspromotion.delegates;

import com.zallevan.crosspromotion.BaseAdActivity;

public abstract class InterstitialBaseDelegate implements InterstitialAdDelegate {
    protected BaseAdActivity context;
    protected InterstitialAdDelegateListener interstitialAdDelegateListener;

    public InterstitialBaseDelegate(BaseAdActivity context, InterstitialAdDelegateListener interstitialAdDelegateListener) {
        this.context = context;
        this.interstitialAdDelegateListener = interstitialAdDelegateListener;
    }
}
