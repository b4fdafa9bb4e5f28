/*
 * Counts the user's actions in shared preferences and shows an interstitial ad before an action
 * once the count reaches the threshold and an ad is loaded. onCreate creates the delegate and asks
 * it to load. After that, the delegate's callbacks drive the flow: closing runs the pending action
 * and requests a new ad, failing runs the pending action, and loading performs a deferred show.
 * Subclasses override onActionAfterInterstitial to do the action itself. Because the count lives
 * in preferences, it carries over between activity instances.
 */
package com.zallevan.crosspromotion;

import android.os.Bundle;

import com.zallevan.crosspromotion.delegates.AdMobInterstitialAdDelegate;
import com.zallevan.crosspromotion.delegates.InterstitialAdDelegate;
import com.zallevan.crosspromotion.delegates.InterstitialAdDelegateListener;
import com.zallevan.crosspromotion.etc.AppPreferences;

public class InterstitialBaseActivity extends BaseAdActivity implements InterstitialAdDelegateListener {
    /** A loaded interstitial is shown before every third counted action. */
    private static final int ACTIONS_PER_INTERSTITIAL = 3;
    private static final String KEY_ACTION_COUNT = "key_interstitial_action_count";
    /**
     * Marks that no action is pending. An action id equal to -1 would never run after an ad.
     */
    private static final int NO_ACTION = -1;

    private InterstitialAdDelegate interstitialAdDelegate;
    /**
     * Set by showInterstitial when no ad is ready, and consumed once in onInterstitialAdLoaded.
     */
    private boolean showWhenLoaded;
    private int pendingActionId = NO_ACTION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate is created here, so showInterstitial and the other calls need onCreate to
        // have run first.
        interstitialAdDelegate = getDefaultInterstitialAdDelegate();
        interstitialAdDelegate.requestInterstitial();
    }

    protected InterstitialAdDelegate getDefaultInterstitialAdDelegate() {
        return new AdMobInterstitialAdDelegate(this, this);
    }

    /** Shows the interstitial if it is loaded; else, when asked, as soon as it loads. */
    protected void showInterstitial(boolean whenLoaded) {
        if (interstitialAdDelegate.isLoaded()) {
            interstitialAdDelegate.showInterstitial();
        } else {
            // Passing false also cancels an earlier deferred request.
            showWhenLoaded = whenLoaded;
        }
    }

    protected void increaseActionCountWithoutInterstitialAd() {
        AppPreferences.setLongSharedPreference(this, KEY_ACTION_COUNT, getActionCount() + 1);
    }

    private long getActionCount() {
        return AppPreferences.getLongSharedPreference(this, KEY_ACTION_COUNT, 0);
    }

    /** Runs the action through onActionAfterInterstitial, after the interstitial when one is due. */
    protected void showInterstitialBeforeAction(int actionId) {
        increaseActionCountWithoutInterstitialAd();
        // The count is raised before this check. Starting from 0, the first two actions run at
        // once; the third reaches 3 and shows the ad if one is loaded. If no ad is loaded, the
        // count keeps growing and the next action that finds an ad loaded shows it.
        if (getActionCount() >= ACTIONS_PER_INTERSTITIAL && interstitialAdDelegate.isLoaded()) {
            // The count is reset and the action is saved before showing, because the close or fail
            // callback runs the action later.
            AppPreferences.setLongSharedPreference(this, KEY_ACTION_COUNT, 0);
            pendingActionId = actionId;
            interstitialAdDelegate.showInterstitial();
        } else {
            onActionAfterInterstitial(actionId);
        }
    }

    protected void onActionAfterInterstitial(int actionId) {
    }

    private void runPendingAction() {
        int actionId = pendingActionId;
        // The pending id is cleared before the action runs, so a second callback cannot run it
        // twice.
        pendingActionId = NO_ACTION;
        if (actionId != NO_ACTION) {
            onActionAfterInterstitial(actionId);
        }
    }

    @Override
    public void onInterstitialAdClosed(String adNetwork) {
        runPendingAction();
        // A new ad is requested only after a close, not after a failure.
        interstitialAdDelegate.requestInterstitial();
    }

    @Override
    public void onInterstitialAdFailed(String adNetwork) {
        runPendingAction();
    }

    @Override
    public void onInterstitialAdLoaded(String adNetwork) {
        if (showWhenLoaded) {
            showWhenLoaded = false;
            interstitialAdDelegate.showInterstitial();
        }
    }
}
