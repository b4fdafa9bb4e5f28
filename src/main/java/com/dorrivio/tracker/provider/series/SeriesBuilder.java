/*
 * Collects values for a number-series row (number, operator, state, latitude, longitude and
 * dialcode) in the inherited contentValues; each setter returns the builder for chaining and
 * getContentUri targets the series table.
 */
package com.dorrivio.tracker.provider.series;

import android.net.Uri;

import com.dorrivio.tracker.provider.base.BaseBuilder;

public class SeriesBuilder extends BaseBuilder {

    @Override
    public Uri getContentUri() {
        return SeriesContract.contentUri;
    }

    public SeriesBuilder setNumber(String value) {
        contentValues.put("number", value);
        return this;
    }

    public SeriesBuilder setOperator(String value) {
        contentValues.put("operator", value);
        return this;
    }

    public SeriesBuilder setState(String value) {
        contentValues.put("state", value);
        return this;
    }

    /**
     * Coordinates are stored as strings, matching the text getters on SeriesCursor.
     */
    public SeriesBuilder setLatitude(String value) {
        contentValues.put("latitude", value);
        return this;
    }

    public SeriesBuilder setLongitude(String value) {
        contentValues.put("longitude", value);
        return this;
    }

    /**
     * dialcode is an Integer here, as in the digit table, while the ISD table stores it as a
     * string.
     */
    public SeriesBuilder setDialCode(Integer value) {
        contentValues.put("dialcode", value);
        return this;
    }

}
