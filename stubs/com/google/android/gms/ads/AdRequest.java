/* Stand-in for AdMob (Google Mobile Ads): an ad network with no ads to serve, so every load ends in the error callback. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** No ad to serve: the listener hears of it on the main thread, as from the network. */
    static void failLater(final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        /**
         * Only build() here; AdMob's builder also takes keywords and extras.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
