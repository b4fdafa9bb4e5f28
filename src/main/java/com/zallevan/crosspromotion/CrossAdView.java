/*
 * Reads the promoted apps from a resource array once, when the object is constructed, and keeps
 * only those whose package is not installed. getView then builds a new view tree on each call from
 * that list and from the current column, title and orientation settings. For that reason the
 * setters affect only views built after they are called.
 */
package com.zallevan.crosspromotion;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the maker's apps that are not installed yet (string-array cross_promotion_apps, "name|package"),
 * each opening its store page.
 */
public class CrossAdView {
    private final Context context;
    /**
     * Each entry holds the split pair: index 0 is the shown name and index 1 is the package.
     */
    private final List<String[]> apps = new ArrayList<>();
    private int column = 2;
    private int titleVisibility = View.VISIBLE;
    private int orientation = LinearLayout.VERTICAL;

    public CrossAdView(Context context) {
        this.context = context;
        for (String app : context.getResources().getStringArray(R.array.cross_promotion_apps)) {
            // split takes a regular expression, so the pipe is escaped. For example,
            // "Notes|org.example.notes" becomes {"Notes", "org.example.notes"}.
            String[] nameAndPackage = app.split("\\|");
            // Installation is checked only here, so an app installed later stays listed until a
            // new instance is made.
            if (!isInstalled(nameAndPackage[1])) {
                apps.add(nameAndPackage);
            }
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when no package has that name, and that
            // case is treated as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setTitleVisibility(int titleVisibility) {
        this.titleVisibility = titleVisibility;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean hasCrossAds() {
        return !apps.isEmpty();
    }

    public View getView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        TextView title = new TextView(context);
        title.setText(R.string.cross_promotion_title);
        title.setVisibility(titleVisibility);
        layout.addView(title);
        LinearLayout row = null;
        for (int i = 0; i < apps.size(); i++) {
            // A new row starts every column entries. With column 2 and five apps, the rows hold 2,
            // 2 and 1 tiles.
            if (i % column == 0) {
                row = new LinearLayout(context);
                layout.addView(row);
            }
            // Width 0 with weight 1 shares the row's width equally among the tiles in that row. A
            // lone tile in the last row therefore spans the full width.
            row.addView(newTile(apps.get(i)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return layout;
    }

    private View newTile(final String[] app) {
        TextView tile = new TextView(context);
        tile.setText(app[0]);
        tile.setGravity(Gravity.CENTER);
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The market scheme opens the store app. If no activity handles it, the same
                    // id is opened as a web page instead.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app[1])));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app[1])));
                }
            }
        });
        return tile;
    }
}
