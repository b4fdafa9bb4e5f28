/*
 * Lists dial-code countries from an ISD cursor. Each row shows the country name with its
 * upper-case code, the dial code, and a flag image loaded by Glide. When the adapter is
 * selectable, tapping a row saves its dial code without the leading plus, plus the country name
 * and code, to shared preferences. It also stores digit limits for that code and redraws the whole
 * list so the check mark moves. Non-selectable lists ignore taps and leave the card colour and
 * check mark as the layout sets them.
 */
package com.dorrivio.tracker.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivio.tracker.preload.TrackerUtils;
import com.dorrivio.tracker.provider.isd.IsdCursor;
import com.dorrivio.tracker.services.SearchPreferences;
import com.bumptech.glide.Glide;
import com.zallevan.crosspromotion.R;
import com.zallevan.crosspromotion.RecyclerViewAdapter;

public class CountryCodeAdapter extends RecyclerViewAdapter {

    private Context context;
    /**
     * Fixed at construction; it controls both tap handling and the highlight of the current code.
     */
    private boolean selectable;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor data) {
        bindCountry((CountryViewHolder) holder, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newCountryHolder(parent, viewType);
    }

    public CountryCodeAdapter(Context context, boolean selectable, RecyclerView recyclerView) {
        super(context, null);
        this.context = context;
        this.selectable = selectable;
    }

    private Context getContext() {
        return context;
    }

    public void bindCountry(CountryViewHolder holder, Cursor data) {
        IsdCursor cursor = new IsdCursor(data);
        // A row with country "India" and code "in" shows "India (IN)".
        holder.countryNameView.setText(cursor.getCountry() + " (" + cursor.getCountryCode().toUpperCase() + ")");
        holder.dialCodeView.setText(cursor.getDialCode());

        final String dialCode = cursor.getDialCode();
        final String country = cursor.getCountry();
        final String countryCode = cursor.getCountryCode();


        // The flag address is built from the lower-cased country code, and Glide loads it into the
        // flag view asynchronously.
        Glide.with(context).load("http://www.countryflags.io/" + countryCode.toLowerCase() + "/flat/64.png")
                .into(holder.flagView);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectable) {
                    // Dial codes in the cursor start with "+", so substring(1) stores only the
                    // digits: "+91" becomes "91".
                    SearchPreferences.setSharedPreference(context, "key_dial_code", dialCode.substring(1));
                    SearchPreferences.setSharedPreference(context, "key_country_name", country);
                    SearchPreferences.setSharedPreference(context, "key_country_code", countryCode);

                    TrackerUtils.storeDigitLimits(context, dialCode.substring(1));
                    // A full refresh is needed so the previously selected row loses its highlight
                    // while the tapped row gains it.
                    notifyDataSetChanged();
                }
            }
        };

        if (selectable) {
            // Reverses the save step: a stored "91" matches the row whose dial code is "+91".
            if (dialCode.equals("+" + TrackerUtils.getStoredDialCode(context))) {
                holder.selectedView.setVisibility(View.VISIBLE);
                // Both branches set a colour and visibility, so a recycled holder never keeps a
                // stale highlight.
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorCardBackground));
            } else {
                holder.selectedView.setVisibility(View.GONE);
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            }
        }

        // The card itself gets no listener, so only taps on these four child views select a
        // country.
        holder.countryNameView.setOnClickListener(clickListener);
        holder.selectedView.setOnClickListener(clickListener);
        holder.flagView.setOnClickListener(clickListener);
        holder.dialCodeView.setOnClickListener(clickListener);
    }

    public CountryViewHolder newCountryHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(getContext())
                .inflate(com.mango.live.mobile.number.locator.R.layout.item_isd_code, null));
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        private ImageView flagView;
        private ImageView selectedView;
        private TextView countryNameView;
        private TextView dialCodeView;
        private CardView cardView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            flagView = itemView.findViewById(com.mango.live.mobile.number.locator.R.id.ivCountry);
            selectedView = itemView.findViewById(com.mango.live.mobile.number.locator.R.id.ivSelected);
            countryNameView = itemView.findViewById(com.mango.live.mobile.number.locator.R.id.tvCountry);
            dialCodeView = itemView.findViewById(com.mango.live.mobile.number.locator.R.id.tvDialCode);
            cardView = itemView.findViewById(com.mango.live.mobile.number.locator.R.id.cardLayout);
        }
    }
}
