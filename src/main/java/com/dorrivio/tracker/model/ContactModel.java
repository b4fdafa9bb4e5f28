/*
 * Holds one contact's name, number, address, email and coordinates as plain strings, each read and
 * written through its own getter and setter. Nothing is checked or converted on set, so any field
 * may be null or hold any text, and toString puts all six values on one line for logging.
 */
package com.dorrivio.tracker.model;

public class ContactModel {
    private String name;
    private String number;
    private String address;
    private String email;
    private String lat;
    private String lang;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    @Override
    public String toString() {
        // Null fields print as the word null rather than being skipped.
        return "ContactModel{name=" + name + ", number=" + number + ", address=" + address
                + ", email=" + email + ", lat=" + lat + ", lang=" + lang + "}";
    }
}
