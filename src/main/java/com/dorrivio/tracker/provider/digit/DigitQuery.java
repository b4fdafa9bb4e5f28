/*
 * Builds and runs reads of the digit table: whereDialCode adds an equality condition to the
 * selection held by the base query, and query passes that selection, its arguments and the sort
 * order to the ContentResolver, wrapping the result in a DigitCursor.
 */
package com.dorrivio.tracker.provider.digit;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.dorrivio.tracker.provider.base.BaseQuery;

public class DigitQuery extends BaseQuery<DigitQuery> {

    @Override
    protected Uri getContentUri() {
        return DigitContract.contentUri;
    }

    public DigitCursor queryWithProjection(Context context, String[] projection) {
        Cursor cursor = context.getContentResolver()
                .query(getUri(), projection, getSelection(), getSelectionArgs(), getSortOrder());
        // A null cursor from the resolver is returned as null rather than wrapped, so callers must
        // test for it before reading.
        if (cursor == null) {
            return null;
        }
        return new DigitCursor(cursor);
    }

    /**
     * A null projection asks the provider for every column.
     */
    public DigitCursor query(Context context) {
        return queryWithProjection(context, null);
    }

    public DigitQuery whereDialCode(Integer... value) {
        addEquals("dialcode", value);
        return this;
    }

}
