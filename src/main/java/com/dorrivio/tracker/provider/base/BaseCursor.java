/*
 * Wraps a cursor so columns can be read by name, returning null for SQL NULL instead of the zero
 * the index-based number getters give.
 */
package com.dorrivio.tracker.provider.base;

import android.database.Cursor;
import android.database.CursorWrapper;

public abstract class BaseCursor extends CursorWrapper {

    public BaseCursor(Cursor cursor) {
        super(cursor);
    }

    public String getString(String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column name instead
        // of returning -1.
        int index = getColumnIndexOrThrow(column);
        return isNull(index) ? null : getString(index);
    }

    public Integer getInt(String column) {
        int index = getColumnIndexOrThrow(column);
        return isNull(index) ? null : Integer.valueOf(getInt(index));
    }

    public Long getLong(String column) {
        int index = getColumnIndexOrThrow(column);
        return isNull(index) ? null : Long.valueOf(getLong(index));
    }
}
