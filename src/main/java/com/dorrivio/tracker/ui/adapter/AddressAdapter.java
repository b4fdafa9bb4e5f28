/*
 * Extends the history list adapter so each row also shows an address and reports its row id when
 * tapped. Both bind paths run the base row binding first and then add their own step: the cursor
 * path fills the address line and stores the id, and the position path tints the initials badge
 * with a colour chosen for that position. Holders are inflated from whatever getLayoutId returns,
 * so a subclass can change the layout and keep this binding.
 */
package com.dorrivio.tracker.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivio.tracker.preload.TrackerUtils;
import com.dorrivio.tracker.provider.history.HistoryCursor;
import com.dorrivio.tracker.ui.OnItemClickListener;
import com.mango.live.mobile.number.locator.R;

public class AddressAdapter extends HistoryBaseAdapter {
    public AddressAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    /**
     * Gets the stored row id when a row's item view is tapped; while it is null, taps do nothing.
     */
    private OnItemClickListener callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor data) {
        bindCursor((HistoryViewHolder) holder, data);
    }

    @Override
    public void bindCursor(HistoryViewHolder holder, Cursor data) {
        // The base binding fills number, name, date and status views first, and the address line
        // is added on top of that.
        super.bindCursor(holder, data);
        HistoryCursor cursor = new HistoryCursor(data);
        AddressHolder addressHolder = (AddressHolder) holder;
        // Hides the address when it is empty and also when it holds the literal text "null", so
        // that placeholder is never shown.
        if (!TextUtils.isEmpty(cursor.getAddress()) && !cursor.getAddress().equals("null")) {
            addressHolder.addressView.setText(cursor.getAddress());
            addressHolder.addressView.setVisibility(View.VISIBLE);
        } else {
            addressHolder.addressView.setVisibility(View.GONE);
        }
        // Cursor ids are long, but the holder keeps an int because that is what the click callback
        // passes on.
        addressHolder.id = (int) cursor.getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAddressAt((HistoryViewHolder) holder, position);
    }

    public void bindAddressAt(HistoryViewHolder holder, int position) {
        // Lets the superclass bind this position before the badge is tinted.
        super.onBindViewHolder(holder, position);
        AddressHolder addressHolder = (AddressHolder) holder;
        // Tints only when the badge has a background drawable, using a colour looked up from the
        // adapter position.
        if(addressHolder.initialView.getBackground() != null)
            DrawableCompat.setTint(addressHolder.initialView.getBackground(), TrackerUtils.getMarkerColor(context, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newAddressHolder(parent, viewType);
    }

    @Override
    public HistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        return newAddressHolder(parent, viewType);
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    public AddressHolder newAddressHolder(ViewGroup parent, int viewType) {
        // Uses the layout id that a subclass may override, so every subclass gets this holder with
        // its own layout.
        return new AddressHolder(LayoutInflater.from(context).inflate(getLayoutId(), null));
    }

    public class AddressHolder extends HistoryViewHolder implements View.OnClickListener {

        public TextView addressView;
        public int id;

        public AddressHolder(View itemView) {
            super(itemView);
            addressView = itemView.findViewById(R.id.tvAddress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(callback != null)
                callback.onItemClick(id);
        }
    }
}
