/*
 * Collects dialcode, countrycode and country for a row of the ISD table; each setter stores its
 * value as a string in the inherited contentValues and returns the builder, and getContentUri
 * targets the ISD table.
 */
package com.dorrivio.tracker.provider.isd;

import android.net.Uri;

import com.dorrivio.tracker.provider.base.BaseBuilder;

public class IsdBuilder extends BaseBuilder {

    @Override
    public Uri getContentUri() {
        return IsdContract.contentUri;
    }

    public IsdBuilder setDialCode(String value) {
        contentValues.put("dialcode", value);
        return this;
    }

    public IsdBuilder setCountryCode(String value) {
        contentValues.put("countrycode", value);
        return this;
    }

    public IsdBuilder setCountry(String value) {
        contentValues.put("country", value);
        return this;
    }

}
