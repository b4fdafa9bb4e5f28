/*
 * Shows the history row whose id arrives as extra_id and reloads that single row on every change
 * under the history URI, so the screen tracks the row while it stays open.
 */
package com.dorrivio.tracker.ui;

import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorrivio.tracker.provider.history.HistoryContract;
import com.dorrivio.tracker.provider.history.HistoryQuery;
import com.dorrivio.tracker.ui.adapter.SearchResultAdapter;
import com.mango.live.mobile.number.locator.R;
import com.zallevan.ads.FanAdActivity;

/** One searched number (extra_id), refreshed while its lookup runs. */
public class SearchResultActivity extends FanAdActivity {

    private SearchResultAdapter adapter;
    private int id;

    private final ContentObserver historyObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            loadResult();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        initNativeAd();
        // Without extra_id the activity closes at once and adapter stays null, which onDestroy
        // checks for.
        if (getIntent() == null || !getIntent().hasExtra("extra_id")) {
            showToast("Number can not be empty!");
            finish();
            return;
        }
        // The default 0 is never used, because the extra was checked above.
        id = getIntent().getIntExtra("extra_id", 0);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this, recyclerView);
        recyclerView.setAdapter(adapter);
        loadResult();
        // Observing the whole history URI means any history change, not just this row's, runs one
        // more single-row query.
        getContentResolver().registerContentObserver(HistoryContract.contentUri, true, historyObserver);
    }

    private void loadResult() {
        // whereId limits the query to the row with this id.
        adapter.swapCursor(new HistoryQuery().whereId(id).query(this));
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(historyObserver);
        if (adapter != null) {
            adapter.swapCursor(null);
        }
        super.onDestroy();
    }
}
