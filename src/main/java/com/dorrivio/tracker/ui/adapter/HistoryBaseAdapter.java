/*
 * Binds search-history rows to a card showing the number, name, relative date, an initials badge
 * and a status line. The row's status picks one of four looks: not found, failed with a
 * tap-to-retry message, searching with a progress bar in place of the badge, or plain. Subclasses
 * reuse bindCursor and override getLayoutId. Because createHolder inflates whatever layout that
 * returns, their layouts must contain the same view ids.
 */
package com.dorrivio.tracker.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrivio.tracker.preload.TrackerUtils;
import com.dorrivio.tracker.provider.history.HistoryBuilder;
import com.dorrivio.tracker.provider.history.HistoryCursor;
import com.dorrivio.tracker.provider.history.HistoryQuery;
import com.dorrivio.tracker.services.ContactSearchService;
import com.mango.live.mobile.number.locator.R;
import com.zallevan.crosspromotion.RecyclerViewAdapter;

public class HistoryBaseAdapter extends RecyclerViewAdapter {
    /**
     * Protected so subclasses can format dates and resolve resources with it.
     */
    protected Context context;

    public HistoryBaseAdapter(Context context, RecyclerView recyclerView) {
        super(context, null);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, Cursor data) {
        bindCursor((HistoryViewHolder) holder, data);
    }

    public void bindCursor(HistoryViewHolder holder, Cursor cursor) {

        HistoryCursor historyCursor = new HistoryCursor(cursor);
        holder.numberView.setText(historyCursor.getNumber());
        holder.nameView.setText(historyCursor.getName());
        holder.dateView.setText(TrackerUtils.formatRelativeTime(context, historyCursor.getDate()));
        // Clears any retry listener left from an earlier bind, since holders are recycled; only
        // the failed branch sets a new one.
        holder.messageView.setOnClickListener(null);
        holder.messageView.setClickable(false);

        // The status is compared against three constants; any value that matches none of them
        // falls through to the plain look at the end.
        if (historyCursor.getStatus() == ContactSearchService.UNNAMED_TYPE) {
            holder.messageView.setVisibility(View.VISIBLE);
            holder.messageView.setText("Not Found!");
            holder.messageView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            holder.progressBar.setVisibility(View.GONE);
            holder.initialView.setVisibility(View.VISIBLE);
        } else if (historyCursor.getStatus() == ContactSearchService.STATUS_OTHER) {
            holder.messageView.setVisibility(View.VISIBLE);
            holder.messageView.setText("Search Failed! Retry");
            holder.messageView.setTextColor(context.getResources().getColor(android.R.color.holo_red_dark));
            holder.progressBar.setVisibility(View.GONE);
            holder.initialView.setVisibility(View.VISIBLE);

            // The row id is captured as final for the click handler.
            final long id = historyCursor.getId();
            holder.messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // mark the entry as searching again and restart the lookup
                    HistoryBuilder builder = new HistoryBuilder();
                    // Puts only the row matching this id back into the searching status, then
                    // restarts the reverse lookup; other history entries keep their status.
                    builder.setStatus(ContactSearchService.DIAL_CODE_FILTER);
                    builder.updateMatching(context, new HistoryQuery().whereId(id));

                    TrackerUtils.startReverseLookup(context);
                }
            });
        } else if (historyCursor.getStatus() == ContactSearchService.DIAL_CODE_FILTER) {
            // While searching, the progress bar takes the place of the initials badge.
            holder.messageView.setVisibility(View.VISIBLE);
            holder.messageView.setText("Searching...");
            holder.messageView.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.initialView.setVisibility(View.GONE);
        } else {
            // Any other status, including named results, shows no message line.
            holder.messageView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.initialView.setVisibility(View.VISIBLE);
        }
        // The initials are set for every status, even when the badge is hidden.
        holder.initialView.setText(TrackerUtils.getInitials(historyCursor.getName()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HistoryViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates getLayoutId(), so overriding that one method changes the layout for every
        // holder this adapter creates.
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), null));
    }

    public int getLayoutId() {
        return R.layout.history_item;
    }

    /**
     * View references are found once per inflated row, so every layout used here must contain
     * these ids.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView numberView;

        public TextView dateView;
        public TextView messageView;

        public TextView initialView;
        public ProgressBar progressBar;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            numberView = itemView.findViewById(R.id.tvNumber);
            dateView = itemView.findViewById(R.id.tvDate);
            messageView = itemView.findViewById(R.id.tvMessage);
            initialView = itemView.findViewById(R.id.tvInitial);
            progressBar = itemView.findViewById(com.facebook.ads.R.id.progressBar);
        }
    }
}
