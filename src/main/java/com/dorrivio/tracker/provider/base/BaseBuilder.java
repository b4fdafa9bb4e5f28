/*
 * Collects column values for one table row and inserts them through the ContentResolver at the URI
 * a subclass supplies; values() exposes the live map, while build() returns a copy that later
 * changes to the builder leave alone.
 */
package com.dorrivio.tracker.provider.base;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

public abstract class BaseBuilder {
    protected final ContentValues contentValues = new ContentValues();

    public abstract Uri getContentUri();

    public ContentValues values() {
        return contentValues;
    }

    public ContentValues build() {
        return new ContentValues(contentValues);
    }

    public Uri insert(Context context) {
        return context.getContentResolver().insert(getContentUri(), values());
    }
}
