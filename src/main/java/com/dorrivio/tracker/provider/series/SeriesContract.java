/*
 * Names the number-series table's columns (row id, number, operator, state, latitude, longitude
 * and dialcode) and the provider URI it is reached at.
 */
package com.dorrivio.tracker.provider.series;

import android.net.Uri;
import android.provider.BaseColumns;

public class SeriesContract implements BaseColumns {

    public static final String[] projection = {
            _ID,
            "number",
            "operator",
            "state",
            "latitude",
            "longitude",
            "dialcode"
    };

    public static final Uri contentUri =
            Uri.parse("content://com.mango.live.mobile.number.locator.provider/numberseries");

}
