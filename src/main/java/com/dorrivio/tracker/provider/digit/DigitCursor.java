/*
 * Wraps a raw Cursor over digit rows and reads minvalue and maxvalue by column name through the
 * inherited getInt, returning boxed Integers.
 */
package com.dorrivio.tracker.provider.digit;

import android.database.Cursor;

import com.dorrivio.tracker.provider.base.BaseCursor;

public class DigitCursor extends BaseCursor {

    public DigitCursor(Cursor cursor) {
        super(cursor);
    }


    public Integer getMinValue() {
        return getInt("minvalue");
    }

    public Integer getMaxValue() {
        return getInt("maxvalue");
    }

}
