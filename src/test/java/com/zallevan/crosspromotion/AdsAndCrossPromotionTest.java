/*
 * Checks ad fallbacks, interstitial pacing and the cross-promotion screens. AreaScreen and
 * RouteScreen record each banner size passed to initBanner before running the real one.
 * ActionScreen acts as its own interstitial delegate: the test sets its loaded flag, and it counts
 * shows and records the actions run after an interstitial. The tests cover the area value and
 * banner sizes, which actions are preceded by an interstitial, the more-apps grid and its store
 * link, the exit fragment on back, and a promotion screen with every promoted app installed.
 */
package com.zallevan.crosspromotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.LinearLayout;

import com.dorrivio.tracker.Screens;
import com.dorrivio.tracker.ui.AreaActivity;
import com.dorrivio.tracker.ui.HomeActivity;
import com.dorrivio.tracker.ui.RouteInfoActivity;
import com.google.android.gms.ads.AdSize;
import com.mango.live.mobile.number.locator.R;
import com.zallevan.crosspromotion.delegates.InterstitialAdDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndCrossPromotionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The area screen, with the banner sizes it falls back to. */
    public static class AreaScreen extends AreaActivity {
        /**
         * Sizes are kept in call order, and repeats are kept too.
         */
        final List<AdSize> banners = new ArrayList<>();

        @Override
        protected void initBanner(AdSize adSize) {
            banners.add(adSize);
            // Calling super keeps the screen's own banner setup running after the size is
            // recorded.
            super.initBanner(adSize);
        }
    }

    /** The route screen, with the banner sizes it falls back to. */
    public static class RouteScreen extends RouteInfoActivity {
        final List<AdSize> banners = new ArrayList<>();

        @Override
        protected void initBanner(AdSize adSize) {
            banners.add(adSize);
            super.initBanner(adSize);
        }
    }

    /** A screen whose interstitial a test loads, closes or fails. */
    public static class ActionScreen extends InterstitialBaseActivity implements InterstitialAdDelegate {
        /**
         * Set by the test in place of a real load; showInterstitial clears it, so each show needs
         * the test to set it again.
         */
        boolean loaded;
        /**
         * Counts showInterstitial calls.
         */
        int shown;
        /**
         * Action ids in the order onActionAfterInterstitial received them.
         */
        final List<Integer> actions = new ArrayList<>();

        @Override
        protected InterstitialAdDelegate getDefaultInterstitialAdDelegate() {
            return this;
        }

        @Override
        protected void onActionAfterInterstitial(int actionId) {
            actions.add(actionId);
        }

        /**
         * Empty, so nothing loads unless the test sets loaded itself.
         */
        @Override
        public void requestInterstitial() {
        }

        @Override
        public void showInterstitial() {
            shown++;
            loaded = false;
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }
    }

    @Test
    public void areaIsShownAndNativeAdsFallBackToBanners() {
        // The 1250.5 area extra appears as text; a medium rectangle is the only banner tried, and
        // the ad container stays empty.
        AreaScreen area = Robolectric.buildActivity(AreaScreen.class,
                new Intent(app, AreaScreen.class).putExtra("extra_total_area", 1250.5)).setup().get();
        assertTrue(Screens.texts(area).contains("1250.5"));
        assertEquals(List.of(AdSize.MEDIUM_RECTANGLE), area.banners);
        assertEquals(0, ((LinearLayout) area.findViewById(R.id.adViewContainerLayout)).getChildCount());

        // Built without extras; after idling, it has tried exactly one banner, a smart banner.
        RouteScreen route = Robolectric.buildActivity(RouteScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(AdSize.SMART_BANNER), route.banners);

        // Without the total area extra, the screen shows a toast and finishes.
        AreaActivity noArea = Robolectric.buildActivity(AreaActivity.class).setup().get();
        assertEquals("Can not calculate Area, Please try again!", ShadowToast.getTextOfLatestToast());
        assertTrue(noArea.isFinishing());
    }

    @Test
    public void interstitialIsShownEveryThirdActionBeforeTheAction() {
        ActionScreen screen = Robolectric.buildActivity(ActionScreen.class).setup().get();
        // Actions 1 and 2 run at once with no interstitial, even though one is loaded before
        // action 2.
        screen.showInterstitialBeforeAction(1);
        screen.loaded = true;
        screen.showInterstitialBeforeAction(2);
        assertEquals(List.of(1, 2), screen.actions);
        assertEquals(0, screen.shown);

        // Action 3 shows the loaded interstitial and holds the action back; it runs only once the
        // ad is closed.
        screen.showInterstitialBeforeAction(3);
        assertEquals(1, screen.shown);
        assertEquals(List.of(1, 2), screen.actions);
        screen.onInterstitialAdClosed("test");
        assertEquals(List.of(1, 2, 3), screen.actions);

        screen.loaded = true;
        // The two counted actions without an ad bring action 4 to the third action since the last
        // show, so it shows the interstitial again.
        screen.increaseActionCountWithoutInterstitialAd();
        screen.increaseActionCountWithoutInterstitialAd();
        assertEquals(1, screen.shown);
        screen.showInterstitialBeforeAction(4);
        assertEquals(2, screen.shown);
        // A failed ad still runs the pending action.
        screen.onInterstitialAdFailed("test");
        assertEquals(List.of(1, 2, 3, 4), screen.actions);

        // showInterstitial(true) with nothing loaded shows nothing yet; once loaded,
        // onInterstitialAdLoaded shows it, bringing the count to 3.
        screen.showInterstitial(true);
        assertEquals(2, screen.shown);
        screen.loaded = true;
        screen.onInterstitialAdLoaded("test");
        assertEquals(3, screen.shown);
    }

    @Test
    public void moreAppsListsTheMakersAppsAndExitOffersThem() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnMoreApps).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(CrossAdActivity.class.getName(), more.getComponent().getClassName());
        // With EXTRA_COLUMN set to 3, the layout's first child has three children, and its second
        // child holds three items.
        CrossAdActivity crossAds = Robolectric.buildActivity(CrossAdActivity.class,
                more.putExtra(CrossAdActivity.EXTRA_COLUMN, 3)).setup().get();
        LinearLayout grid = (LinearLayout) ((LinearLayout) crossAds.findViewById(R.id.layout)).getChildAt(0);
        assertEquals(3, grid.getChildCount());
        assertEquals(3, ((LinearLayout) grid.getChildAt(1)).getChildCount());
        assertTrue(Screens.texts(crossAds).contains("More apps"));
        ((LinearLayout) grid.getChildAt(2)).getChildAt(0).performClick();
        // Clicking the first item of the grid's third child opens that app's market details link.
        assertEquals("market://details?id=com.mango.phone.cleaner", shadowOf(app).getNextStartedActivity().getDataString());

        // Back on home, once the looper runs, adds the fragment tagged "cross"; its exit button
        // finishes home.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        CrossFragment exit = (CrossFragment) home.getSupportFragmentManager().findFragmentByTag("cross");
        exit.getView().findViewById(R.id.btnExit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void noAppsLeftToPromoteFinishesTheScreen() {
        // Installs every package named in cross_promotion_apps; each entry's package name is its
        // second |-separated field.
        for (String app : app.getResources().getStringArray(R.array.cross_promotion_apps)) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app.split("\\|")[1];
            shadowOf(this.app.getPackageManager()).installPackage(installed);
        }
        // With all promoted apps installed, the screen finishes and a new CrossAdView reports no
        // cross ads.
        CrossAdActivity crossAds = Robolectric.buildActivity(CrossAdActivity.class).setup().get();
        assertTrue(crossAds.isFinishing());
        assertFalse(new CrossAdView(crossAds).hasCrossAds());
    }
}
