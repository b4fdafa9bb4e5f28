/*
 * Holds one number-series entry as Gson reads it from JSON, with every value kept as text;
 * NumberLoader turns each entry into a series row, using lang as the longitude and parsing the
 * dial code as an integer.
 */
package com.dorrivio.tracker.model;

import com.google.gson.annotations.SerializedName;

public class NumberModel {
    private String mobilenumber;
    private String operatorname;
    private String statename;
    private String lat;
    private String lang;
    /**
     * Gson fills this field from the JSON key countrycode, while the other fields match their JSON
     * keys by name.
     */
    @SerializedName("countrycode")
    private String dialCode;

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getOperatorname() {
        return operatorname;
    }

    public void setOperatorname(String operatorname) {
        this.operatorname = operatorname;
    }

    public String getStatename() {
        return statename;
    }

    public void setStatename(String statename) {
        this.statename = statename;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getDialCode() {
        return dialCode;
    }

    public void setDialCode(String dialCode) {
        this.dialCode = dialCode;
    }
}
