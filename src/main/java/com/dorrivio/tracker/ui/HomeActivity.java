/*
 * Runs the main screen: a typed or picked number is saved as a history row and handed to the
 * reverse lookup, the saved rows are listed newest first, and the phone's call log is listed for
 * one-tap searches. Permissions are asked in a chain, contacts first and then the call log, and
 * each grant fills its view: contacts feed the number field's suggestions and the call log fills
 * the call list. A ContentObserver on the history URI reloads the list whenever the provider
 * changes it.
 */
package com.dorrivio.tracker.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.TextView;

import com.dorrivio.tracker.preload.TrackerUtils;
import com.dorrivio.tracker.provider.history.HistoryBuilder;
import com.dorrivio.tracker.provider.history.HistoryContract;
import com.dorrivio.tracker.provider.history.HistoryQuery;
import com.dorrivio.tracker.services.ContactSearchService;
import com.dorrivio.tracker.ui.adapter.AddressAdapter;
import com.dorrivio.tracker.ui.adapter.CallHistoryAdapter;
import com.dorrivio.tracker.ui.adapter.ContactSuggestionAdapter;
import com.mango.live.mobile.number.locator.R;
import com.zallevan.ads.FanAdActivity;
import com.zallevan.crosspromotion.CrossAdActivity;
import com.zallevan.crosspromotion.CrossFragment;

/** Number search, the searched numbers, the recent calls and the ways to the other screens. */
public class HomeActivity extends FanAdActivity implements OnItemClickListener {

    private static final int REQUEST_CONTACTS = 101;
    private static final int REQUEST_CALL_LOG = 102;

    private AutoCompleteTextView numberView;
    private EditText sourceView, destinationView;
    private AddressAdapter historyAdapter;
    private CallHistoryAdapter callAdapter;

    /**
     * Built with a Handler on the thread that creates the activity, so onChange and the reload run
     * on the UI thread.
     */
    private final ContentObserver historyObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            loadHistory();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initNativeBannerAd();
        numberView = findViewById(R.id.etNumber);
        sourceView = findViewById(R.id.etSource);
        destinationView = findViewById(R.id.etDestination);

        RecyclerView historyList = findViewById(R.id.recyclerHistory);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new AddressAdapter(this, historyList);
        historyAdapter.setCallback(this);
        historyList.setAdapter(historyAdapter);
        // The list is loaded once here and then kept current by the observer registered next;
        // notifyForDescendants true also catches changes to URIs below the history URI.
        loadHistory();
        getContentResolver().registerContentObserver(HistoryContract.contentUri, true, historyObserver);

        RecyclerView callList = findViewById(R.id.recyclerCalls);
        callList.setLayoutManager(new LinearLayoutManager(this));
        callAdapter = new CallHistoryAdapter(this, callList);
        // Call rows report a call log row id, which searchCall turns into a number, while history
        // rows go to this activity's own onItemClick.
        callAdapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int id) {
                searchCall(id);
            }
        });
        callList.setAdapter(callAdapter);

        // Starts the chain; the call log is asked for only after the contacts answer, whether
        // granted or denied.
        requestPermission(REQUEST_CONTACTS, Manifest.permission.READ_CONTACTS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView countryView = findViewById(R.id.tvCountry);
        // Read on every resume, so a country picked in IsdCodeActivity shows on return.
        countryView.setText(TrackerUtils.getStoredCountryName(this) + " (+" + TrackerUtils.getStoredDialCode(this) + ")");
    }

    @Override
    public void onPermissionGranted(int requestCode, String permission) {
        if (requestCode == REQUEST_CONTACTS) {
            ContactSuggestionAdapter suggestionAdapter = new ContactSuggestionAdapter(this, numberView);
            suggestionAdapter.setFilterQueryProvider(new FilterQueryProvider() {
                @Override
                public Cursor runQuery(CharSequence constraint) {
                    // A null constraint becomes %%, which matches every contact; typed text
                    // matches anywhere in the name or number, e.g. 98 gives %98%.
                    String like = "%" + (constraint == null ? "" : constraint) + "%";
                    return getContentResolver().query(Phone.CONTENT_URI, null,
                            Phone.DISPLAY_NAME + " LIKE ? OR " + Phone.NUMBER + " LIKE ?",
                            new String[]{like, like}, Phone.DISPLAY_NAME);
                }
            });
            numberView.setAdapter(suggestionAdapter);
            requestPermission(REQUEST_CALL_LOG, Manifest.permission.READ_CALL_LOG);
        } else if (requestCode == REQUEST_CALL_LOG) {
            // The call log is queried once, when this grant arrives; nothing in this class queries
            // it again later.
            callAdapter.swapCursor(getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null,
                    CallLog.Calls.DEFAULT_SORT_ORDER));
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, String permission) {
        // A denied contacts permission still moves on to the call log request; a denied call log
        // leaves the call list empty.
        if (requestCode == REQUEST_CONTACTS) {
            requestPermission(REQUEST_CALL_LOG, Manifest.permission.READ_CALL_LOG);
        }
    }

    private void loadHistory() {
        historyAdapter.swapCursor(new HistoryQuery().orderBy("date DESC").query(this));
    }

    public void onCountry(View view) {
        startActivity(new Intent(this, IsdCodeActivity.class));
    }

    public void onSearch(View view) {
        String input = numberView.getText().toString().trim();
        // The input is trimmed first, so a field holding only spaces counts as empty.
        if (TextUtils.isEmpty(input)) {
            showToast("Please enter a number!");
            return;
        }
        searchNumber(input);
        numberView.setText("");
    }

    /** Stores the number as searching and starts its reverse lookup. */
    private void searchNumber(String input) {
        String dialCode = TrackerUtils.getStoredDialCode(this);
        HistoryBuilder builder = new HistoryBuilder();
        // The stored number is the dial code followed by what normalizeNumber returns for that
        // code and the input.
        builder.setNumber(dialCode + TrackerUtils.normalizeNumber(dialCode, input));
        builder.setDate(System.currentTimeMillis());
        builder.setStatus(ContactSearchService.DIAL_CODE_FILTER);
        // The insert comes before startReverseLookup, so the row with status DIAL_CODE_FILTER is
        // already stored when the lookup starts.
        builder.insert(this);
        TrackerUtils.startReverseLookup(this);
    }

    private void searchCall(int id) {
        Cursor cursor = getContentResolver().query(ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id),
                new String[]{CallLog.Calls.NUMBER}, null, null, null);
        // query may return null; then nothing is searched and there is no cursor to close.
        if (cursor == null) {
            return;
        }
        // An id with no matching row leaves moveToFirst false and searches nothing; the cursor is
        // closed either way.
        if (cursor.moveToFirst()) {
            searchNumber(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
        }
        cursor.close();
    }

    @Override
    public void onItemClick(int id) {
        startActivity(new Intent(this, SearchResultActivity.class).putExtra("extra_id", id));
    }

    public void onRoutes(View view) {
        String source = sourceView.getText().toString().trim();
        String destination = destinationView.getText().toString().trim();
        // Both trimmed places must be non-empty; the same text is sent both as the place and as
        // its address.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(destination)) {
            showToast("Please enter both places!");
            return;
        }
        startActivity(new Intent(this, RouteListActivity.class)
                .putExtra("extra_source", source)
                .putExtra("extra_destination", destination)
                .putExtra("extra_source_address", source)
                .putExtra("extra_destination_address", destination));
    }

    public void onAddressFinder(View view) {
        startActivity(new Intent(this, AddressFinderActivity.class));
    }

    public void onMyLocation(View view) {
        startActivity(new Intent(this, MyLocationActivity.class));
    }

    public void onMoreApps(View view) {
        startActivity(new Intent(this, CrossAdActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back shows a CrossFragment in two columns; super.onBackPressed is not called here, so
        // this method does not finish the activity.
        CrossFragment crossFragment = new CrossFragment();
        crossFragment.setColumn(2);
        crossFragment.show(getSupportFragmentManager(), "cross");
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no late change reloads into an adapter being torn down, then
        // releases both cursors.
        getContentResolver().unregisterContentObserver(historyObserver);
        historyAdapter.swapCursor(null);
        callAdapter.swapCursor(null);
        super.onDestroy();
    }
}
