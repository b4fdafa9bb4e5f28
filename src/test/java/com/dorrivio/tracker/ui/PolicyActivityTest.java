/*
 * Accepts the policy screen and checks where the app goes next, based on what is already stored.
 * acceptPolicy clicks accept, checks the screen is finishing and returns the activity it started.
 * With nothing stored, the app asks for the country and starts the contact search service with the
 * add-series action. With a series and a dial code stored, it goes straight home without the
 * service, and a later policy screen has no accept button.
 */
package com.dorrivio.tracker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dorrivio.tracker.provider.series.SeriesBuilder;
import com.dorrivio.tracker.services.ContactSearchService;
import com.dorrivio.tracker.services.SearchPreferences;
import com.mango.live.mobile.number.locator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent acceptPolicy() {
        PolicyActivity activity = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        activity.findViewById(R.id.btnAccept).performClick();
        assertTrue(activity.isFinishing());
        // getNextStartedActivity consumes the intent it returns, so later calls see only newer
        // starts.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstStartPreloadsSeriesAndAsksForTheCountry() {
        Intent next = acceptPolicy();
        assertEquals(IsdCodeActivity.class.getName(), next.getComponent().getClassName());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ContactSearchService.class.getName(), service.getComponent().getClassName());
        assertEquals("com.dorrivio.tracker.ACTION_ADD_SERIES", service.getAction());
    }

    @Test
    public void storedDialCodeAndSeriesGoStraightHomeOnceAccepted() {
        // Both a series for dial code 91 and the key_dial_code preference are stored before
        // accepting.
        new SeriesBuilder().setNumber("9810").setDialCode(91).insert(app);
        SearchPreferences.setSharedPreference(app, "key_dial_code", "91");
        Intent next = acceptPolicy();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // No service start is recorded here, unlike the first start.
        assertNull(shadowOf(app).getNextStartedService());

        // After the acceptance above, a new policy screen has no btnAccept in its layout and
        // starts HomeActivity on its own.
        PolicyActivity again = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertNull(again.findViewById(R.id.btnAccept));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
