/*
 * Shows cross-promotion ads in a titleless dialog sized to 90% of the screen, with an exit button
 * that finishes the hosting activity. Call setColumn and setCrossAdTitleVisibility before the view
 * is created, since onCreateView reads both fields once when it builds the CrossAdView. With no
 * ads, the hosting activity is finished instead.
 */
package com.zallevan.crosspromotion;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CrossFragment extends DialogFragment {
    private static final String TAG = CrossFragment.class.getName();
    /**
     * Passed unchanged to CrossAdView; if never set it stays 0, the value of View.VISIBLE.
     */
    private int crossAdTitleVisibility;

    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Stays 0 if setColumn is never called, unlike CrossAdActivity, which defaults to 2.
     */
    private int column;
    private TextView btnExit;
    private LinearLayout layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cross_fragment, container, false);
        btnExit = view.findViewById(R.id.btnExit);
        layout = view.findViewById(R.id.layout);

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the whole hosting activity, not just this dialog.
                getActivity().finish();
            }
        });

        CrossAdView crossAdView = new CrossAdView(getContext());
        crossAdView.setColumn(column);
        crossAdView.setTitleVisibility(crossAdTitleVisibility);
        crossAdView.setOrientation(LinearLayout.VERTICAL);
        if (!crossAdView.hasCrossAds()) {
            getActivity().finish();
        } else {
            layout.addView(crossAdView.getView());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        Window window = getDialog().getWindow();
        // Each side is the screen size minus 10%, cast to int: a 1080x1920 screen gives 972x1728.
        window.setLayout(
                (int) (displayMetrics.widthPixels - displayMetrics.widthPixels * 0.1)
                , (int) (displayMetrics.heightPixels - displayMetrics.heightPixels * 0.1));
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature only works before the window's content is set, so it runs as soon as the
        // dialog exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    public void setCrossAdTitleVisibility(int crossAdTitleVisibility) {
        this.crossAdTitleVisibility = crossAdTitleVisibility;
    }
}
