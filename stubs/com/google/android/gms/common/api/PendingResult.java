/* Stand-in for Google Play services (a program on the device that can not be had here); only the members the app calls. */
package com.google.android.gms.common.api;

/** A result that is ready at once: the callback gets it as it is set. */
public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /**
     * Runs at once, unlike Play services.
     */
    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
