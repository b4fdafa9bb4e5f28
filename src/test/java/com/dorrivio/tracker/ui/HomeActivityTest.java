/*
 * Robolectric tests of the home screen flows: typing a number, picking a contact suggestion,
 * tapping a call log entry, retrying a failed history row, and opening a result without an id.
 * Each test starts from the bundled series data with India chosen, clicks views, and checks the
 * single history row and the texts on screen. Lookups are queued as service intents and run with
 * ServiceRunner, so a test sees the row both before and after its lookup. DeviceProvider supplies
 * contact and call log rows.
 */
package com.dorrivio.tracker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;

import com.dorrivio.tracker.DeviceProvider;
import com.dorrivio.tracker.Screens;
import com.dorrivio.tracker.preload.TrackerUtils;
import com.dorrivio.tracker.provider.history.HistoryCursor;
import com.dorrivio.tracker.provider.history.HistoryQuery;
import com.dorrivio.tracker.services.ContactSearchService;
import com.dorrivio.tracker.services.SearchPreferences;
import com.dorrivio.tracker.services.ServiceRunner;
import com.mango.live.mobile.number.locator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void preloadAndChooseIndia() {
        // The preload runs before every test, so the series table has the asset data that the
        // lookups match against.
        app.startService(new Intent(app, ContactSearchService.class).setAction("com.dorrivio.tracker.ACTION_ADD_SERIES"));
        ServiceRunner.runStartedServices();
        SearchPreferences.setSharedPreference(app, "key_dial_code", "91");
        SearchPreferences.setSharedPreference(app, "key_country_name", "India");
        // Stores the min and max digit counts for 91, which the prefix lookup reads.
        // IsdCodeActivityTest shows them as 4 and 5.
        TrackerUtils.storeDigitLimits(app, "91");
    }

    private HomeActivity startHome() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Asserts there is exactly one row and leaves it positioned; the caller closes it.
     */
    private HistoryCursor onlyHistoryRow() {
        HistoryCursor cursor = new HistoryQuery().query(app);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        return cursor;
    }

    @Test
    public void typedNumberIsLookedUpAndShown() {
        HomeActivity home = startHome();
        assertTrue(Screens.texts(home).contains("India (+91)"));
        ((AutoCompleteTextView) home.findViewById(R.id.etNumber)).setText("+91 98450 12345");
        // The click inserts the history row right away and queues the lookup as a service intent.
        home.findViewById(R.id.btnSearch).performClick();

        HistoryCursor row = onlyHistoryRow();
        // "+91 98450 12345" loses its plus sign and spaces and keeps its dial code.
        assertEquals("919845012345", row.getNumber());
        // A row still waiting for its lookup has this status and shows "Searching...".
        assertEquals(ContactSearchService.DIAL_CODE_FILTER, row.getStatus());
        row.close();
        assertTrue(Screens.texts(home).contains("Searching..."));

        // The click queued exactly one lookup.
        assertEquals(1, ServiceRunner.runStartedServices());
        row = onlyHistoryRow();
        // The number matches the asset series "9845", so the row takes its operator, state and
        // coordinates, as PreloadTest checks for that series.
        assertEquals(ContactSearchService.NAMED_TYPE, row.getStatus());
        assertEquals("Airtel", row.getName());
        assertEquals("Karnataka", row.getAddress());
        assertEquals("12.9716", row.getLat());
        assertEquals("77.5946", row.getLon());
        int id = (int) row.getId();
        row.close();

        // The history list shows the new values without restarting the activity.
        List<String> texts = Screens.texts(home);
        assertTrue(texts.contains("Airtel"));
        assertTrue(texts.contains("Karnataka"));
        ((RecyclerView) home.findViewById(R.id.recyclerHistory)).getChildAt(0).performClick();
        SearchResultActivity result = Screens.startNextActivity();
        // The result activity receives the history row's id as an int extra; getId returns a long,
        // hence the cast.
        assertEquals(id, result.getIntent().getIntExtra("extra_id", 0));
        texts = Screens.texts(result);
        assertTrue(texts.contains("Airtel"));
        assertTrue(texts.contains("Karnataka"));
    }

    @Test
    public void unknownSeriesIsNotFoundAndEmptyInputOnlyToasts() {
        HomeActivity home = startHome();
        // A click with empty input only shows a toast and inserts no row.
        home.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please enter a number!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new HistoryQuery().query(app).getCount());

        // India's limits must not stay once United States is chosen
        SearchPreferences.setSharedPreference(app, "key_dial_code", "1");
        // Storing limits for dial code 1 replaces India's bounds before the next lookup.
        TrackerUtils.storeDigitLimits(app, "1");
        ((AutoCompleteTextView) home.findViewById(R.id.etNumber)).setText("(984) 555-0100");
        home.findViewById(R.id.btnSearch).performClick();
        ServiceRunner.runStartedServices();
        HistoryCursor row = onlyHistoryRow();
        // "(984) 555-0100" is stored with dial code 1 in front.
        assertEquals("19845550100", row.getNumber());
        // No series matches, so the row ends unnamed with the name "Unknown", and the screen shows
        // "Not Found!".
        assertEquals(ContactSearchService.UNNAMED_TYPE, row.getStatus());
        assertEquals("Unknown", row.getName());
        row.close();
        assertTrue(Screens.texts(home).contains("Not Found!"));
    }

    @Test
    public void pickedContactOpensItsLocatedResult() {
        // The contact is registered and the permission granted before Home starts, so the
        // suggestion adapter can query contacts.
        DeviceProvider.registerContacts(new String[]{"Asha Rao", "+91 98100 11111"});
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        HomeActivity home = startHome();
        CursorAdapter suggestions = (CursorAdapter) ((AutoCompleteTextView) home.findViewById(R.id.etNumber)).getAdapter();
        // Runs the adapter's filter query directly instead of typing, then binds the first
        // suggestion into a throwaway parent.
        suggestions.changeCursor(suggestions.getFilterQueryProvider().runQuery("Asha"));
        View item = suggestions.getView(0, null, new FrameLayout(home));
        // Picking a contact finishes the lookup without the service. The row is already named, its
        // address is the series' operator and state joined by " - ", and the result screen is
        // started.
        item.findViewById(R.id.tvName).performClick();

        HistoryCursor row = onlyHistoryRow();
        assertEquals("Asha Rao", row.getName());
        assertEquals("919810011111", row.getNumber());
        assertEquals("Airtel - Delhi", row.getAddress());
        assertEquals(ContactSearchService.NAMED_TYPE, row.getStatus());
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(row.getId(), result.getIntExtra("extra_id", 0));
        row.close();
    }

    @Test
    public void tappedCallIsLookedUpWithItsContactName() {
        DeviceProvider.registerContacts(new String[]{"Ravi Kumar", "09845012345"});
        // This call row has id 7, type 1 and a duration of 65 seconds.
        DeviceProvider.registerCallLog(new Object[]{7, "09845012345", "Ravi Kumar", System.currentTimeMillis(), 1, 65});
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        HomeActivity home = startHome();
        // 65 seconds are shown as 0:01:05.
        assertTrue(Screens.texts(home).contains("Duration: 0:01:05"));

        ((RecyclerView) home.findViewById(R.id.recyclerCalls)).getChildAt(0).findViewById(R.id.tvNumber).performClick();
        // The row exists before the service runs, stored with the leading 0 replaced by the dial
        // code 91.
        assertEquals("919845012345", onlyHistoryRow().getNumber());
        ServiceRunner.runStartedServices();
        HistoryCursor row = onlyHistoryRow();
        // The name comes from the contact and the address from the matched series.
        assertEquals("Ravi Kumar", row.getName());
        assertEquals("Karnataka", row.getAddress());
        row.close();
    }

    @Test
    public void failedRowRetriesTheLookup() {
        HomeActivity home = startHome();
        // The row is inserted after Home has started, so the list must pick up the change and show
        // the failed message.
        new com.dorrivio.tracker.provider.history.HistoryBuilder().setNumber("911234512345").setName("Unknown")
                .setDate(System.currentTimeMillis()).setStatus(ContactSearchService.STATUS_OTHER).insert(app);
        assertTrue(Screens.texts(home).contains("Search Failed! Retry"));
        RecyclerView history = home.findViewById(R.id.recyclerHistory);
        // Tapping the failed message resets the row to pending and queues a reverse lookup.
        history.getChildAt(0).findViewById(R.id.tvMessage).performClick();

        HistoryCursor row = onlyHistoryRow();
        assertEquals(ContactSearchService.DIAL_CODE_FILTER, row.getStatus());
        row.close();
        // peek leaves the intent queued, so ServiceRunner still runs it below.
        Intent lookup = shadowOf(app).peekNextStartedService();
        assertEquals("com.dorrivio.tracker.ACTION_REVERSE_LOOKUP", lookup.getAction());

        // the row's holder, bound again as "Not Found!", no longer retries
        assertEquals(1, ServiceRunner.runStartedServices());
        assertTrue(Screens.texts(home).contains("Not Found!"));
        // A second tap changes neither the status nor the service queue.
        history.getChildAt(0).findViewById(R.id.tvMessage).performClick();
        assertEquals(ContactSearchService.UNNAMED_TYPE, onlyHistoryRow().getStatus());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void resultWithoutIdToastsAndFinishes() {
        // Started without extra_id, the result activity shows a toast, finishes, and starts
        // nothing.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class).setup().get();
        assertEquals("Number can not be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
