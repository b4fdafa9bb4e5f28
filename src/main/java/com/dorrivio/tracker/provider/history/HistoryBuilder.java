/*
 * Assembles column values for a history row and applies them as an update: setters store name,
 * number, date, address, email, status, lat and lon in the inherited contentValues and chain, and
 * updateMatching sends those values to the ContentResolver with the selection of a HistoryQuery.
 */
package com.dorrivio.tracker.provider.history;

import android.content.Context;
import android.net.Uri;

import com.dorrivio.tracker.provider.base.BaseBuilder;

public class HistoryBuilder extends BaseBuilder {

    @Override
    public Uri getContentUri() {
        return HistoryContract.contentUri;
    }

    /**
     * Only the columns set on this builder are written; the others keep their stored values. A
     * null where gives a null selection and null arguments, so every history row is updated.
     * Returns the row count the resolver reports, e.g. 1 when the query matches a single id.
     */
    public int updateMatching(Context context, HistoryQuery where) {
        return context.getContentResolver().update(getContentUri(), values(),
                where == null ? null : where.getSelection(), where != null ? where.getSelectionArgs() : null);
    }

    public HistoryBuilder setName(String value) {
        contentValues.put("name", value);
        return this;
    }

    public HistoryBuilder setNumber(String value) {
        contentValues.put("number", value);
        return this;
    }

    public HistoryBuilder setDate(Long value) {
        contentValues.put("date", value);
        return this;
    }

    public HistoryBuilder setAddress(String value) {
        contentValues.put("address", value);
        return this;
    }

    public HistoryBuilder setEmail(String value) {
        contentValues.put("email", value);
        return this;
    }

    public HistoryBuilder setStatus(Integer value) {
        contentValues.put("status", value);
        return this;
    }

    public HistoryBuilder setLat(String value) {
        contentValues.put("lat", value);
        return this;
    }

    public HistoryBuilder setLon(String value) {
        contentValues.put("lon", value);
        return this;
    }

}
