/*
 * Collects column values for one row of the digit table: each setter stores minvalue, maxvalue or
 * dialcode in the inherited contentValues and returns the builder for chaining, and getContentUri
 * points the inherited write calls at the digit table.
 */
package com.dorrivio.tracker.provider.digit;

import android.net.Uri;

import com.dorrivio.tracker.provider.base.BaseBuilder;

public class DigitBuilder extends BaseBuilder {

    @Override
    public Uri getContentUri() {
        return DigitContract.contentUri;
    }

    public DigitBuilder setMinValue(Integer value) {
        contentValues.put("minvalue", value);
        return this;
    }

    public DigitBuilder setMaxValue(Integer value) {
        contentValues.put("maxvalue", value);
        return this;
    }

    public DigitBuilder setDialCode(Integer value) {
        contentValues.put("dialcode", value);
        return this;
    }

}
