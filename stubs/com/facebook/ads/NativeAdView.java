/* Stand-in for Facebook Audience Network (the served SDK loads its code from a Dalvik dex at run time): no ads to serve, so every load ends in onError. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new View(context);
    }
}
