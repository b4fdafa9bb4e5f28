/*
 * Names the ISD table's columns (row id, dialcode, countrycode and country) and the provider URI
 * it is reached at.
 */
package com.dorrivio.tracker.provider.isd;

import android.net.Uri;
import android.provider.BaseColumns;

public class IsdContract implements BaseColumns {

    public static final String[] projection = {
            _ID,
            "dialcode",
            "countrycode",
            "country"
    };

    public static final Uri contentUri = Uri.parse("content://com.mango.live.mobile.number.locator.provider/isdtable");

}
