/*
 * Names the digit table's columns and its provider URI; the projection lists the row id, then
 * minvalue, maxvalue and dialcode, the same keys the digit builder, cursor and query use.
 */
package com.dorrivio.tracker.provider.digit;

import android.net.Uri;
import android.provider.BaseColumns;

public class DigitContract implements BaseColumns {

    public static final String[] projection = {
            _ID,
            "minvalue",
            "maxvalue",
            "dialcode"
    };

    public static final Uri contentUri =
            Uri.parse("content://com.mango.live.mobile.number.locator.provider/digittable");

}
