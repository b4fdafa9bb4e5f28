/* Stand-in for Facebook Audience Network (the served SDK loads its code from a Dalvik dex at run time): no ads to serve, so every load ends in onError. */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
