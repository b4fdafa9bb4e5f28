/* Stand-in for AdMob (Google Mobile Ads): an ad network with no ads to serve, so every load ends in the error callback. */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * No width or height, unlike AdMob.
     */
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
