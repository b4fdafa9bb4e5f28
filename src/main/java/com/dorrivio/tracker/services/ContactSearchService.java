/*
 * Background worker for two intent actions, handled one at a time on the IntentService worker
 * thread. The reverse-lookup action reads every history row whose status is DIAL_CODE_FILTER,
 * fills a ContactModel from a contact-name lookup and digit-prefix matching, and writes name,
 * status, address, email and coordinates back to that row by id. The add-series action loads the
 * ISD codes, the digit ranges and the number series, in that order, through the preload loaders.
 * onCreate keeps the service in the foreground for its lifetime.
 */
package com.dorrivio.tracker.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.dorrivio.tracker.model.ContactModel;
import com.dorrivio.tracker.preload.DigitLoader;
import com.dorrivio.tracker.preload.IsdCodeLoader;
import com.dorrivio.tracker.preload.NumberLoader;
import com.dorrivio.tracker.preload.TrackerUtils;
import com.dorrivio.tracker.provider.history.HistoryBuilder;
import com.dorrivio.tracker.provider.history.HistoryCursor;
import com.dorrivio.tracker.provider.history.HistoryQuery;

public class ContactSearchService extends IntentService {


    private static final String TAG = "com.dorrivio.tracker.services.ContactSearchService";

    /**
     * Status values in the history table: rows awaiting lookup carry DIAL_CODE_FILTER, and each
     * processed row is set to NAMED_TYPE when a non-empty name was found, otherwise UNNAMED_TYPE.
     */
    public static final Integer UNNAMED_TYPE = 1;
    public static final Integer NAMED_TYPE = 2;
    public static final Integer DIAL_CODE_FILTER = 3;
    public static final Integer STATUS_OTHER = 5;


    public ContactSearchService() {
        super(ContactSearchService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "Action:" + intent.getAction());
        if (intent.getAction().equals("com.dorrivio.tracker.ACTION_REVERSE_LOOKUP")) {
            HistoryCursor historyCursor = new HistoryQuery().whereStatus(DIAL_CODE_FILTER).query(this);
            // With a null cursor or no matching rows the method returns at once, closing the
            // cursor when one exists.
            if (historyCursor == null || historyCursor.getCount() <= 0 || !historyCursor.moveToFirst()) {
                if (null != historyCursor) {
                    historyCursor.close();
                }
                return;
            }
            while (!historyCursor.isAfterLast()) {
                String number = historyCursor.getNumber();
                HistoryBuilder builder = new HistoryBuilder();
                ContactModel model = new ContactModel();
                model.setName(TrackerUtils.lookupContactName(this, number));
                // matchDigitPrefix receives the model to fill in from the number; the name set
                // just before comes from the contact lookup.
                TrackerUtils.matchDigitPrefix(number, model, this);
                Log.e(TAG, "Model:" + model.toString());
                builder.setStatus(model.getName() == null || model.getName().length() == 0 ? UNNAMED_TYPE : NAMED_TYPE);
                builder.setAddress(model.getAddress() + "");
                builder.setEmail(model.getEmail() + "");
                // Coordinates are put only when non-empty; columns left out of the values keep
                // whatever the row already holds.
                if (!TextUtils.isEmpty(model.getLat()))builder.setLat(model.getLat());
                if (!TextUtils.isEmpty(model.getLang()))builder.setLon(model.getLang());
                // A null name is stored as Unknown, while an empty name is stored unchanged; both
                // cases get UNNAMED_TYPE above.
                if (model.getName() == null)
                    builder.setName("Unknown");
                else
                    builder.setName(model.getName() + "");
                // Each row is updated by its own id, and because its status leaves
                // DIAL_CODE_FILTER it will not match the next reverse lookup.
                builder.updateMatching(this, new HistoryQuery().whereId(new long[]{historyCursor.getId()}));
                historyCursor.moveToNext();
            }
            historyCursor.close();
        } else if (intent.getAction().equals("com.dorrivio.tracker.ACTION_ADD_SERIES")) {
            IsdCodeLoader.loadIsdCodes(this);
            DigitLoader.loadDigits(this);
            NumberLoader.loadNumbers(this);
            Log.e(TAG, "#############ALl Series added");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in the foreground with notification id 1 on the channel whose id is the package
        // name; SearchApp creates channels at process start on API 26 and above.
        startForeground(1, new NotificationCompat.Builder(this,getPackageName()).build());
    }
}
