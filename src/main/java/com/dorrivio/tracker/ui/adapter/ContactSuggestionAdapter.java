/*
 * Feeds contact phone rows into an autocomplete drop-down and turns a tap on a suggestion into a
 * new history record. On a tap, the number is prefixed with the stored dial code and matched
 * against known digit prefixes to fill in location data. It is then inserted as a named entry, and
 * the drop-down is closed. The new row's id is parsed from the last segment of the insert Uri. It
 * goes to the optional listener and is also passed as extra_id when the search result screen
 * opens.
 */
package com.dorrivio.tracker.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.dorrivio.tracker.model.ContactModel;
import com.dorrivio.tracker.preload.TrackerUtils;
import com.dorrivio.tracker.provider.history.HistoryBuilder;
import com.dorrivio.tracker.services.ContactSearchService;
import com.dorrivio.tracker.ui.OnIdSelectedListener;
import com.dorrivio.tracker.ui.SearchResultActivity;
import com.mango.live.mobile.number.locator.R;

public class ContactSuggestionAdapter extends CursorAdapter {

    private Context context;
    private OnIdSelectedListener listener;
    private final AutoCompleteTextView inputView;

    public ContactSuggestionAdapter(Context context, AutoCompleteTextView numberView) {
        // Starts with no cursor; the true flag asks CursorAdapter to requery automatically when
        // the content changes.
        super(context, null, true);
        this.context = context;
        this.inputView = numberView;
    }

    @Override
    public View newView(final Context context, Cursor cursor, ViewGroup parent) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_list, null);
        // Keeps the child views in the tag so bindView does not search for them again on recycled
        // rows.
        view.setTag(new ContactTagHolder(view));
        return view;
    }

    @Override
    public void bindView(View view, final Context context, Cursor cursor) {

        ContactTagHolder holder = (ContactTagHolder) view.getTag();

        // The cursor must include the phone DISPLAY_NAME and NUMBER columns. Both values are
        // captured as final for the click handler.
        final String displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        final String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

        holder.nameView.setText(displayName);
        holder.numberView.setText(number);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The stored dial code is read twice: once to normalize the contact's number and
                // once as the prefix in front of the result.
                String fullNumber = TrackerUtils.getStoredDialCode(context) + TrackerUtils.normalizeNumber(TrackerUtils.getStoredDialCode(context), number);
                HistoryBuilder builder = new HistoryBuilder();

                ContactModel model = new ContactModel();
                // Fills the model from the number's leading digits. Address, lat and lon are
                // copied to the builder only when that match produced an address.
                TrackerUtils.matchDigitPrefix(fullNumber, model, context);

                builder.setNumber(fullNumber);
                builder.setName(displayName);

                if (!TextUtils.isEmpty(model.getAddress())) {
                    // The saved address joins the matched name and address with " - ".
                    builder.setAddress(model.getName() + " - " + model.getAddress());
                    builder.setLat(model.getLat());
                    builder.setLon(model.getLang());
                }

                builder.setDate(System.currentTimeMillis());
                // Saved as a named entry because the contact already supplies the name.
                builder.setStatus(ContactSearchService.NAMED_TYPE);
                Uri uri = builder.insert(context);
                // Closes the suggestions before the result screen opens.
                inputView.dismissDropDown();

                if (listener != null)
                    listener.onIdSelected(Integer.parseInt(uri.getLastPathSegment()));

                context.startActivity(new Intent(context, SearchResultActivity.class).putExtra("extra_id",
                        Integer.parseInt(uri.getLastPathSegment())));
            }
        };

        holder.nameView.setOnClickListener(clickListener);
        holder.cardView.setOnClickListener(clickListener);
        holder.numberView.setOnClickListener(clickListener);
    }

    public void setResultListener(OnIdSelectedListener listener) {
        this.listener = listener;
    }

    private static class ContactTagHolder {
        CardView cardView;
        TextView nameView;
        TextView numberView;

        ContactTagHolder(View view) {
            cardView = view.findViewById(R.id.cardLayout);
            nameView = view.findViewById(R.id.tvName);
            numberView = view.findViewById(R.id.tvNumber);
        }
    }
}
