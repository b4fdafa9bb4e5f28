/*
 * Gson target for a JSON object with integer maxvalue, minvalue and dialcode values; the key
 * dialcode fills dialCode, and any missing key leaves its getter returning null.
 */
package com.dorrivio.tracker.model;

import com.google.gson.annotations.SerializedName;

public class DigitModel {
    private Integer maxvalue;
    private Integer minvalue;
    @SerializedName("dialcode")
    private Integer dialCode;

    public Integer getMaxvalue() {
        return maxvalue;
    }

    public Integer getMinvalue() {
        return minvalue;
    }

    public Integer getDialCode() {
        return dialCode;
    }
}
