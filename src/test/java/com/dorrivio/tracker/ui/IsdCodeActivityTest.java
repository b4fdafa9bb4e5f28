/*
 * Robolectric test of choosing a country. The list starts empty before any preload, and Done
 * without a choice only shows a toast. The list fills once the preload lands. Tapping a country
 * stores its dial code, name, code and digit limits in preferences and moves the check mark, and
 * Done then brings back Home and finishes.
 */
package com.dorrivio.tracker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorrivio.tracker.Screens;
import com.dorrivio.tracker.services.ContactSearchService;
import com.dorrivio.tracker.services.SearchPreferences;
import com.dorrivio.tracker.services.ServiceRunner;
import com.mango.live.mobile.number.locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IsdCodeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void countryPickStoresTheDialCodeAndDigitLimits() {
        IsdCodeActivity activity = Robolectric.buildActivity(IsdCodeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // No preload has run yet, so the ISD table and the list are empty.
        assertEquals(0, list.getAdapter().getItemCount());

        activity.findViewById(R.id.btnDone).performClick();
        assertEquals("Please select your country!", ShadowToast.getTextOfLatestToast());
        // After the toast, no activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // the preload lands while the list is shown
        app.startService(new Intent(app, ContactSearchService.class).setAction("com.dorrivio.tracker.ACTION_ADD_SERIES"));
        ServiceRunner.runStartedServices();
        // Runs posted work and lays out the screen, so the list's children exist for getChildAt.
        Screens.layout(activity);
        // This matches the eight ISD rows from the assets that PreloadTest counts.
        assertEquals(8, list.getAdapter().getItemCount());

        // India is the second row in the list's order.
        View india = list.getChildAt(1);
        assertEquals("India (IN)", ((TextView) india.findViewById(R.id.tvCountry)).getText().toString());
        assertFalse(india.findViewById(R.id.ivSelected).isShown());
        india.findViewById(R.id.tvCountry).performClick();
        // Lays out again, so the rows bound after the click show the moved check mark.
        Screens.layout(activity);

        assertEquals("91", SearchPreferences.getSharedPreference(app, "key_dial_code"));
        assertEquals("India", SearchPreferences.getSharedPreference(app, "key_country_name"));
        // The stored country code is lowercase "in", while the label shows "IN".
        assertEquals("in", SearchPreferences.getSharedPreference(app, "key_country_code"));
        // The digit limits for 91 come from the digit table.
        assertEquals(4, SearchPreferences.getLongSharedPreference(app, "key_min_digit", 0));
        assertEquals(5, SearchPreferences.getLongSharedPreference(app, "key_max_digit", 0));
        // Only the tapped row shows the check mark.
        assertTrue(list.getChildAt(1).findViewById(R.id.ivSelected).isShown());
        assertFalse(list.getChildAt(0).findViewById(R.id.ivSelected).isShown());

        activity.findViewById(R.id.btnDone).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // brings back the Home underneath instead of a second one
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
        // The chooser finishes itself after starting Home.
        assertTrue(activity.isFinishing());
    }
}
