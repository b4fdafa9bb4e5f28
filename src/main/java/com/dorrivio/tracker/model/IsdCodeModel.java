/*
 * Gson target for one country entry: the JSON keys name, dial_code and code fill country, dialCode
 * and countryCode, all kept as strings with no setters.
 */
package com.dorrivio.tracker.model;

import com.google.gson.annotations.SerializedName;

public class IsdCodeModel {
    @SerializedName("name")
    private String country;
    @SerializedName("dial_code")
    private String dialCode;
    @SerializedName("code")
    private String countryCode;

    public String getCountry() {
        return country;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
