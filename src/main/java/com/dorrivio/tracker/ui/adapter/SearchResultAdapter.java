/*
 * Reuses the address adapter's binding and click handling unchanged, and swaps in the search
 * result row layout through getLayoutId.
 */
package com.dorrivio.tracker.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.mango.live.mobile.number.locator.R;

public class SearchResultAdapter extends AddressAdapter {
    public SearchResultAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_item;
    }
}
