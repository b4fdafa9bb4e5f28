/*
 * Chooses the screen that follows the policy screen. When the series table has no rows, it first
 * starts ContactSearchService with the add-series action. It then sends the user to
 * IsdCodeActivity if no dial code is stored, and to HomeActivity otherwise.
 */
package com.dorrivio.tracker.ui;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.dorrivio.tracker.preload.TrackerUtils;
import com.dorrivio.tracker.provider.series.SeriesCursor;
import com.dorrivio.tracker.provider.series.SeriesQuery;
import com.dorrivio.tracker.services.ContactSearchService;
import com.zallevan.crosspromotion.RequestPolicyActivity;

public class PolicyActivity extends RequestPolicyActivity {

    @Override
    public Class getNextActivity() {
        // limit(1) is enough here, because only whether any row exists matters.
        SeriesCursor series = new SeriesQuery().limit(1).query(this);
        int seriesCount = series.getCount();
        series.close();
        if (seriesCount <= 0){
            Intent intent = new Intent(this, ContactSearchService.class);
            intent.setAction("com.dorrivio.tracker.ACTION_ADD_SERIES");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android O on, a service started from the background must be started as a
            // foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
        if (TextUtils.isEmpty(TrackerUtils.getStoredDialCode(this)))
            return IsdCodeActivity.class;
        return HomeActivity.class;
    }

}
