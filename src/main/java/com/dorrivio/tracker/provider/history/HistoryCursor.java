/*
 * Wraps a raw Cursor over history rows with typed getters that read each column by name through
 * the base class; most return boxed values, so a null column comes back as null.
 */
package com.dorrivio.tracker.provider.history;

import android.database.Cursor;

import com.dorrivio.tracker.provider.base.BaseCursor;

public class HistoryCursor extends BaseCursor {

    public HistoryCursor(Cursor cursor) {
        super(cursor);
    }


    /**
     * Unlike the other getters, a null _id is rejected with a descriptive NullPointerException
     * before unboxing to the primitive long, so callers can rely on a real row id.
     */
    public long getId() {
        Long res1 = getLong("_id");
        if (res1 == null) {
            throw new NullPointerException(
                    "The value of '_id' in the database was null,"
                            + " which is not allowed according to the model definition");
        }
        return res1;
    }

    public String getName() {
        return getString("name");
    }

    public String getNumber() {
        return getString("number");
    }

    public Long getDate() {
        return getLong("date");
    }

    public String getAddress() {
        return getString("address");
    }

    public Integer getStatus() {
        return getInt("status");
    }

    public String getLat() {
        return getString("lat");
    }

    public String getLon() {
        return getString("lon");
    }

}
