/*
 * Builds and runs reads of the number-series table: whereNumber adds an equality condition on
 * number to the base query's selection, and query sends that selection with its arguments and sort
 * order to the ContentResolver, wrapping the result in a SeriesCursor.
 */
package com.dorrivio.tracker.provider.series;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dorrivio.tracker.provider.base.BaseQuery;

public class SeriesQuery extends BaseQuery<SeriesQuery> {

    @Override
    protected Uri getContentUri() {
        return SeriesContract.contentUri;
    }

    public SeriesCursor queryWithProjection(Context context, String[] projection) {
        Cursor cursor = context.getContentResolver()
                .query(getUri(), projection, getSelection(), getSelectionArgs(), getSortOrder());
        if (cursor == null) {
            return null;
        }
        return new SeriesCursor(cursor);
    }

    public SeriesCursor query(Context context) {
        return queryWithProjection(context, null);
    }

    /**
     * The match is exact, so callers must pass the series in the same form in which it was stored.
     */
    public SeriesQuery whereNumber(String... value) {
        addEquals("number", value);
        return this;
    }

}
