/*
 * Collects static helpers for the preloaders and the number lookup: reading assets as text,
 * formatting coordinates, durations, relative times and initials, reading contact and history
 * rows, and matching numbers against series records. The matching shares state through
 * SearchPreferences: storeDigitLimits saves a prefix length range for a dial code, and
 * matchDigitPrefix later reads that range with the stored dial code, calling applyNumberRecord for
 * each length, which fills the given ContactModel in place.
 */
package com.dorrivio.tracker.preload;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.dorrivio.tracker.model.ContactModel;
import com.dorrivio.tracker.provider.digit.DigitCursor;
import com.dorrivio.tracker.provider.digit.DigitQuery;
import com.dorrivio.tracker.provider.history.HistoryCursor;
import com.dorrivio.tracker.provider.history.HistoryQuery;
import com.dorrivio.tracker.provider.series.SeriesCursor;
import com.dorrivio.tracker.provider.series.SeriesQuery;
import com.dorrivio.tracker.services.ContactSearchService;
import com.dorrivio.tracker.services.SearchPreferences;
import com.mango.live.mobile.number.locator.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class TrackerUtils {


    /**
     * Pads to at least two integer digits and keeps up to eight fraction digits without trailing
     * zeros: 5.5 gives "05.5" and 12.0 gives "12"; the separator follows the default locale.
     */
    public static String formatCoordinate(double coordinate) {
        return new DecimalFormat("00.########").format(coordinate);
    }

    /**
     * Wraps the position modulo the color count, so with five colors position 7 picks index 2;
     * position must be non-negative and the array non-empty.
     */
    public static int getMarkerColor(Context context, int position) {
        int[] colors = context.getResources().getIntArray(
                R.array.marker_color);
        int length = colors.length;
        int index = position % length;
        return colors[index];
    }

    /**
     * Reads the history row with this id whose status is ContactSearchService.UNNAMED_TYPE into a
     * new ContactModel, mapping lon to lang; returns null when there is no cursor or no matching
     * row.
     */
    public static ContactModel getContactById(Context context, int id) {
        HistoryQuery historyQuery = new HistoryQuery();
        historyQuery.whereId(new long[]{id});
        historyQuery.whereStatus(ContactSearchService.UNNAMED_TYPE);
        HistoryCursor historyCursor = historyQuery.query(context);
        ContactModel contactModel = null;
        if (historyCursor != null) {
            if (historyCursor.getCount() > 0) {
                if (historyCursor.moveToFirst()) {
                    contactModel = new ContactModel();
                    contactModel.setAddress(historyCursor.getAddress());
                    contactModel.setName(historyCursor.getName());
                    contactModel.setLat(historyCursor.getLat());
                    contactModel.setLang(historyCursor.getLon());
                    contactModel.setNumber(historyCursor.getNumber());
                }
            }
            historyCursor.close();
        }
        return contactModel;
    }

    /**
     * Asks the contacts provider's PhoneLookup filter for the URI-encoded number and returns the
     * first display name, or null when there is no cursor or no match.
     */
    public static String lookupContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String contactName = null;
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return contactName;
    }

    /**
     * timeOffset is an absolute epoch-millisecond time, phrased relative to now at minute
     * resolution, for example "5 minutes ago".
     */
    public static String formatRelativeTime(Context context, long timeOffset) {
        CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(timeOffset, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        return timeAgo.toString();
    }

    /**
     * Uses the first character and the one after the last space; trimming first keeps that
     * character in range. "Ada Mae Lovelace" gives "AL", "Ada" gives "A", and null, empty or
     * all-space names give "NA".
     */
    public static String getInitials(String name) {
        if (name == null || name.isEmpty()) {
            return "NA";
        }
        String initials = name.trim();
        if (initials.lastIndexOf(" ") > 0 && initials.length() > 0) {
            char a = initials.charAt(0);
            char b = initials.charAt(initials.lastIndexOf(" ") + 1);
            initials = "" + a + b;
        } else if (initials.length() > 0) {
            char a = initials.charAt(0);
            initials = "" + a;
        } else {
            initials = "NA";
        }
        return initials;
    }

    /**
     * Reads the whole asset in 128 KiB chunks and decodes it with the platform default charset;
     * any failure, such as a missing file, is printed and yields an empty string.
     */
    public static String readAssetAsString(AssetManager assetManager, String fileName) {
        InputStream inputStream = null;
        String json = "";
        try {
            inputStream = assetManager.open(fileName);

            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[128 * 1024];

            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                result.write(buffer, 0, length);
            }
            json = new String(result.toByteArray());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return json;
    }

    /**
     * Formats seconds as h:mm:ss from the absolute value, adding a minus sign for negatives: 3725
     * gives "1:02:05" and -90 gives "-0:01:30".
     */
    public static String formatDuration(int duration) {
        String str = "";
        int absDuration = duration > 0 ? duration : -duration;
        long hour = absDuration / 3600;
        long minute = absDuration % 3600 / 60;
        long second = absDuration % 60;
        str = String.format("%d:%02d:%02d",  hour, minute, second);
        if (duration < 0) {
            str = "-" + str;
        }
        return str;
    }

    public static void startReverseLookup(Context context) {
        Intent intent = new Intent(context, ContactSearchService.class);
        intent.setAction("com.dorrivio.tracker.ACTION_REVERSE_LOOKUP");
        context.startService(intent);
    }

    /**
     * Drops one leading "0" or "+", strips all non-digits, then removes the dial code only when
     * more than ten digits remain, so ten-digit numbers that begin with the dial code survive.
     * With dial code "91", "+91 98765-43210" becomes "9876543210", while "9123456789" is kept. A
     * null number gives an empty string.
     */
    public static String normalizeNumber(String dialCode, String number) {
        if(number == null){
            return "";
        }
        if (number.startsWith("0") || number.startsWith("+")) {
            number = number.substring(1);
        }
        number = number.replaceAll("[\\D]", "");
        if (number.startsWith(dialCode) && number.length() > 10) {
            number = number.substring(dialCode.length());
        }
        return number;
    }

    /**
     * Skips models that already have an address (the literal text "null" counts as none), then
     * tries prefix lengths from the stored maximum down to the minimum, taking digits just after
     * the stored dial code, and stops at the first match. With dial code "91", limits 4 to 5 and
     * number "919876543210", it tries "98765" and then "9876". Without an earlier storeDigitLimits
     * call, both limits default to 1.
     */
    public static void matchDigitPrefix(String number, ContactModel result, Context context) {
        if(number == null){
            return;
        }
        if(result.getAddress() != null && !result.getAddress().isEmpty() && !result.getAddress().equals("null")){
            return;
        }
        String dial_code = getStoredDialCode(context);
        int maxDigit = (int) SearchPreferences.getLongSharedPreference(context, "key_max_digit", 1);
        int minDigit = (int) SearchPreferences.getLongSharedPreference(context, "key_min_digit", 1);
        while (maxDigit >= minDigit) {
            // try the longest prefix after the dial code first
            if (number.startsWith(dial_code) && (number.length() > dial_code.length() + maxDigit)) {
                // The strict length test above needs at least one digit after the prefix, and
                // numbers not starting with the dial code are never looked up.
                String digits = number.substring(dial_code.length(), dial_code.length() + maxDigit);
                Log.e("Utils", "Digits:" + digits);
                if (applyNumberRecord(digits, context, result)) {
                    Log.e("Utils", "Found!!!!!!!");
                    break;
                }
            }
            maxDigit--;
        }
    }

    /**
     * matchDigitPrefix treats the key_dial_code value as the digits that every looked-up number
     * must start with.
     */
    public static String getStoredCountryCode(Context context) {
        return SearchPreferences.getSharedPreference(context, "key_country_code");
    }

    public static String getStoredDialCode(Context context) {
        return SearchPreferences.getSharedPreference(context, "key_dial_code");
    }

    public static String getStoredCountryName(Context context) {
        return SearchPreferences.getSharedPreference(context, "key_country_name");
    }

    /**
     * Copies the first series record whose number equals digits: the operator fills the name only
     * when none is set, the state becomes the address, and the coordinates are set. Returns true
     * only on a match and closes any returned cursor; the address set here makes later
     * matchDigitPrefix calls skip this model.
     */
    public static boolean applyNumberRecord(String digits, Context context, ContactModel contactModel) {
        SeriesQuery seriesQuery = new SeriesQuery();
        seriesQuery.whereNumber(new String[]{digits});
        SeriesCursor seriesCursor = seriesQuery.query(context);
        if (seriesCursor != null) {
            if (seriesCursor.getCount() > 0) {
                if (seriesCursor.moveToFirst()) {
                    if (TextUtils.isEmpty(contactModel.getName())) {
                        contactModel.setName(seriesCursor.getOperator());
                    }
                    Log.e("Utils", seriesCursor.getLatitude() + "," + seriesCursor.getLongitude());
                    contactModel.setAddress(seriesCursor.getState());
                    contactModel.setLang(seriesCursor.getLongitude());
                    contactModel.setLat(seriesCursor.getLatitude());
                    seriesCursor.close();
                    return true;
                } else {
                    seriesCursor.close();
                    return false;
                }
            }
            seriesCursor.close();
        }
        return false;
    }

    /**
     * dial_code must be plain digits for parseInt. Copies the first matching row's limits into the
     * preferences that matchDigitPrefix reads; with no match, earlier limits stay.
     */
    public static void storeDigitLimits(Context context, String dial_code) {
        DigitQuery digitQuery = new DigitQuery();
        digitQuery.whereDialCode(new Integer[]{Integer.parseInt(dial_code)});
        DigitCursor digitCursor = digitQuery.query(context);
        if (digitCursor != null && digitCursor.moveToFirst()) {
            SearchPreferences.setLongSharedPreference(context, "key_min_digit", digitCursor.getMinValue());
            SearchPreferences.setLongSharedPreference(context, "key_max_digit", digitCursor.getMaxValue());
        }
        if (digitCursor != null) {
            digitCursor.close();
        }
    }

    /**
     * Uses the package name as channel id and the app name as visible name; "Loading" only reaches
     * the description. The annotation does not check the version, so callers must be on API 26 or
     * later, and re-registering the same id adds no second channel.
     */
    @TargetApi(26)
    public static void createNotificationChannel(Context context) {
        NotificationManager notificationManager = (NotificationManager)
                context.getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = context.getPackageName();
        String CHANNEL_NAME = "Loading";
        String CHANNEL_DESC = CHANNEL_NAME + " - "
                + context.getResources().getString(R.string.app_name);

        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel notificationChannel =
                new NotificationChannel(CHANNEL_ID,
                        context.getResources().getString(R.string.app_name), importance);
        notificationChannel.setDescription(CHANNEL_DESC);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.BLUE);
        notificationManager.createNotificationChannel(notificationChannel);
    }


}
