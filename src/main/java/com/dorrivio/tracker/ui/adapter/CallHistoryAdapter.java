/*
 * Shows rows from the system call log. For each row it reads the number, cached name, date, type,
 * duration and _ID columns straight from the cursor, so the cursor must carry those CallLog.Calls
 * columns. It shows a relative date, a duration line and an icon for the call type. A tap anywhere
 * on the card sends that call's _ID to the listener, so setListener must be called before rows can
 * be tapped.
 */
package com.dorrivio.tracker.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivio.tracker.preload.TrackerUtils;
import com.dorrivio.tracker.ui.OnItemClickListener;
import com.mango.live.mobile.number.locator.R;
import com.zallevan.crosspromotion.RecyclerViewAdapter;

public class CallHistoryAdapter extends RecyclerViewAdapter {

    private Context context;
    private OnItemClickListener listener;

    public CallHistoryAdapter(Context context, RecyclerView recyclerView) {
        super(context, null);
        // The context is kept here for inflating rows and for formatting dates and durations.
        this.context = context;
    }

    private Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor data) {
        bindItem((CallHistoryHolder) holder, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindItem(CallHistoryHolder holder, Cursor cursor) {

        if (!(holder instanceof CallHistoryHolder))
            return;

        holder.numberView.setText(cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)));
        holder.nameView.setText(cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));
        // The call log DATE column holds epoch milliseconds, and it is shown relative to the
        // current time.
        holder.dateView.setText(TrackerUtils.formatRelativeTime(getContext(), cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE))));
        int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
        int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));

        // A null or empty cached name leaves the view empty, so the text "Unknown" is shown
        // instead.
        if (holder.nameView.getText().toString().isEmpty())
            holder.nameView.setText("Unknown");

        // The call log DURATION column counts seconds; a 75 second call passes 75 to
        // formatDuration.
        holder.durationView.setText("Duration: " + TrackerUtils.formatDuration(duration));

        // Incoming and missed calls get their own icons. Every other type, including outgoing,
        // rejected or voicemail, uses the outgoing icon.
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                holder.typeIcon.setImageResource(android.R.drawable.sym_call_incoming);
                break;
            case CallLog.Calls.MISSED_TYPE:
                holder.typeIcon.setImageResource(android.R.drawable.sym_call_missed);
                break;
            default:
                holder.typeIcon.setImageResource(android.R.drawable.sym_call_outgoing);
                break;
        }
        // Captured as final so each row's handler carries its own call id. Rebinding a recycled
        // holder replaces the handlers with ones for the new row.
        final int id = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(id);
            }
        };

        // One handler is attached to each child view and to the card, so a tap anywhere on the row
        // reports the same id.
        holder.durationView.setOnClickListener(clickListener);
        holder.nameView.setOnClickListener(clickListener);
        holder.typeIcon.setOnClickListener(clickListener);
        holder.dateView.setOnClickListener(clickListener);
        holder.numberView.setOnClickListener(clickListener);
        holder.cardView.setOnClickListener(clickListener);
    }

    public CallHistoryHolder createHolder(ViewGroup parent, int viewType) {
        return new CallHistoryHolder(LayoutInflater.from(getContext()).inflate(R.layout.call_history_item, null));
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the six views of one call row, looked up once when the holder is created.
     */
    public class CallHistoryHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private TextView numberView;
        private TextView durationView;
        private ImageView typeIcon;
        private CardView cardView;

        private TextView dateView;

        public CallHistoryHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.imageView);
            nameView = itemView.findViewById(R.id.tvName);
            numberView = itemView.findViewById(R.id.tvNumber);
            dateView = itemView.findViewById(R.id.tvDate);
            durationView = itemView.findViewById(R.id.tvDuration);
            cardView = itemView.findViewById(R.id.cardLayout);
        }
    }
}
