/*
 * Creates the notification channel when the app process starts, only on API 26 and above, where
 * channels exist.
 */
package com.dorrivio.tracker.services;

import android.app.Application;
import android.os.Build;

import com.dorrivio.tracker.preload.TrackerUtils;

public class SearchApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TrackerUtils.createNotificationChannel(this);
        }
    }
}
