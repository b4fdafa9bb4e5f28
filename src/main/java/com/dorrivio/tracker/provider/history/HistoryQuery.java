/*
 * Builds and runs reads of the history table: whereId and whereStatus add equality conditions to
 * the selection held by the base query, and query sends it with its arguments and sort order to
 * the ContentResolver, wrapping a non-null result in a HistoryCursor.
 */
package com.dorrivio.tracker.provider.history;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dorrivio.tracker.provider.base.BaseQuery;

public class HistoryQuery extends BaseQuery<HistoryQuery> {

    @Override
    protected Uri getContentUri() {
        return HistoryContract.contentUri;
    }

    public HistoryCursor queryWithProjection(Context context, String[] projection) {
        Cursor cursor = context.getContentResolver()
                .query(getUri(), projection, getSelection(), getSelectionArgs(), getSortOrder());
        if (cursor == null) {
            return null;
        }
        return new HistoryCursor(cursor);
    }

    public HistoryCursor query(Context context) {
        return queryWithProjection(context, null);
    }

    /**
     * toObjectArray boxes the primitive ids because addEquals takes objects; the column is written
     * with the table name in front, unlike the status filter below.
     */
    public HistoryQuery whereId(long... value) {
        addEquals("historytable._id", toObjectArray(value));
        return this;
    }

    public HistoryQuery whereStatus(Integer... value) {
        addEquals("status", value);
        return this;
    }

}
