/*
 * Tests of the preload service. Running its add-series action fills the ISD, digit and series
 * tables from the app's assets, and creating the service puts it in the foreground on a channel
 * whose id is the package name. ServiceRunner runs the queued intent on the test thread, so the
 * tables are filled before the assertions.
 */
package com.dorrivio.tracker.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.dorrivio.tracker.provider.digit.DigitContract;
import com.dorrivio.tracker.provider.isd.IsdContract;
import com.dorrivio.tracker.provider.series.SeriesContract;
import com.dorrivio.tracker.provider.series.SeriesCursor;
import com.dorrivio.tracker.provider.series.SeriesQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreloadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts every row and closes the cursor, so no open cursor is left behind.
     */
    private int count(android.net.Uri uri) {
        Cursor cursor = app.getContentResolver().query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void addSeriesFillsTheTablesFromTheAssets() {
        app.startService(new Intent(app, ContactSearchService.class).setAction("com.dorrivio.tracker.ACTION_ADD_SERIES"));
        // Exactly one intent was queued and run.
        assertEquals(1, ServiceRunner.runStartedServices());

        // These counts come from the bundled asset files and must change with them.
        assertEquals(8, count(IsdContract.contentUri));
        assertEquals(8, count(DigitContract.contentUri));
        assertEquals(21, count(SeriesContract.contentUri));
        // Spot-checks one series row for operator, state and latitude.
        SeriesCursor series = new SeriesQuery().whereNumber("9845").query(app);
        series.moveToFirst();
        assertEquals("Airtel", series.getOperator());
        assertEquals("Karnataka", series.getState());
        assertEquals("12.9716", series.getLatitude());
        series.close();
    }

    @Test
    public void serviceRunsInTheForegroundOnTheAppsChannel() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by the package name as its id, and its shown name is checked.
        assertEquals("Mobile Number Locator", manager.getNotificationChannel(app.getPackageName()).getName());
        // Android 8+ puts the application's icon on a foreground notification that has none
        assertNotEquals(0, app.getApplicationInfo().icon);
        // Only create() is called, so the foreground notification must be posted during creation.
        ContactSearchService service = Robolectric.buildService(ContactSearchService.class).create().get();
        assertEquals(app.getPackageName(), shadowOf(service).getLastForegroundNotification().getChannelId());
    }
}
