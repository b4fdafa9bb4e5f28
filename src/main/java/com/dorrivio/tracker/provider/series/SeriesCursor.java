/*
 * Wraps a raw Cursor over number-series rows and reads operator, state, latitude and longitude by
 * column name as strings through the inherited getString, so a row's carrier and location data
 * come back as text.
 */
package com.dorrivio.tracker.provider.series;

import android.database.Cursor;

import com.dorrivio.tracker.provider.base.BaseCursor;

public class SeriesCursor extends BaseCursor {

    public SeriesCursor(Cursor cursor) {
        super(cursor);
    }


    public String getOperator() {
        return getString("operator");
    }

    public String getState() {
        return getString("state");
    }

    public String getLatitude() {
        return getString("latitude");
    }

    public String getLongitude() {
        return getString("longitude");
    }

}
