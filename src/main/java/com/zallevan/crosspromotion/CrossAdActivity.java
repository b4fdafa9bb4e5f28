/*
 * Shows cross-promotion ads full-screen in one vertical layout and closes itself when there are
 * none. The column count defaults to 2 and can be set through the EXTRA_COLUMN intent extra.
 */
package com.zallevan.crosspromotion;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class CrossAdActivity extends BaseActivity {
    public static final String EXTRA_COLUMN = "extra_column";
    private int column = 2;
    private LinearLayout linearLayout;
    private boolean showDescription = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.cross_fragment);
        // The shared cross_fragment layout includes an exit button, which this activity does not
        // use.
        this.findViewById(R.id.btnExit).setVisibility(View.GONE);
        linearLayout = this.findViewById(R.id.layout);

        if (getIntent() != null && getIntent().hasExtra(EXTRA_COLUMN)) {
            column = getIntent().getIntExtra(EXTRA_COLUMN, 2);
        }

        CrossAdView crossAdView = new CrossAdView(this);
        crossAdView.setColumn(column);
        crossAdView.setOrientation(LinearLayout.VERTICAL);
        if (crossAdView.hasCrossAds()) {
            linearLayout.addView(crossAdView.getView());
        } else {
            // With no ads, the activity finishes during creation instead of showing an empty
            // screen.
            finish();
        }

    }
}
