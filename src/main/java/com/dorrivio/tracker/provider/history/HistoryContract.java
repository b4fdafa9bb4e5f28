/*
 * Names the history table's nine columns, row id first, and its provider URI; the history builder,
 * cursor and query use these same column strings.
 */
package com.dorrivio.tracker.provider.history;

import android.net.Uri;
import android.provider.BaseColumns;

public class HistoryContract implements BaseColumns {

    public static final String[] projection = {
            _ID,
            "name",
            "number",
            "date",
            "address",
            "email",
            "status",
            "lat",
            "lon"
    };

    public static final Uri contentUri =
            Uri.parse("content://com.mango.live.mobile.number.locator.provider/historytable");

}
