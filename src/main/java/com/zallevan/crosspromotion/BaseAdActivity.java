/*
 * Adds getAdRequest, which builds a fresh default AdRequest with no extra settings on each call.
 */
package com.zallevan.crosspromotion;

import com.google.android.gms.ads.AdRequest;

public class BaseAdActivity extends BaseActivity {

    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
