/*
 * Wraps a raw Cursor over ISD rows and reads dialcode, countrycode and country by column name as
 * strings through the inherited getString; nothing here moves the cursor.
 */
package com.dorrivio.tracker.provider.isd;

import android.database.Cursor;

import com.dorrivio.tracker.provider.base.BaseCursor;

public class IsdCursor extends BaseCursor {

    public IsdCursor(Cursor cursor) {
        super(cursor);
    }

    public String getDialCode() {
        return getString("dialcode");
    }

    public String getCountryCode() {
        return getString("countrycode");
    }

    public String getCountry() {
        return getString("country");
    }

}
