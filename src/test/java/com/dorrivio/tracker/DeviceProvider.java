/*
 * A test content provider that answers queries from a fixed table handed over at registration. It
 * is registered in Robolectric's resolver under the contacts or call log authority. query ignores
 * the projection, selection and sort order and filters only by the URI's path. insert, update and
 * delete change nothing and return null or 0.
 */
package com.dorrivio.tracker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import org.robolectric.shadows.ShadowContentResolver;

/**
 * The device's own contacts or call log, the host's part: fixed rows, a row by its id
 * (content://call_log/calls/7), and phone_lookup by the number's last ten digits.
 */
public class DeviceProvider extends ContentProvider {
    /**
     * These are the MatrixCursor column names, so every row must have the same length and order.
     */
    private final String[] columns;
    private final Object[][] rows;

    private DeviceProvider(String[] columns, Object[][] rows) {
        this.columns = columns;
        this.rows = rows;
    }

    /** Contacts with a phone number: {name, number} a row. */
    public static void registerContacts(String[]... contacts) {
        Object[][] rows = new Object[contacts.length][];
        for (int i = 0; i < contacts.length; i++) {
            // Ids are 1-based positions, so the second contact gets _id 2. Index 2 holds the
            // number that phone_lookup compares.
            rows[i] = new Object[]{i + 1, contacts[i][0], contacts[i][1]};
        }
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new DeviceProvider(
                new String[]{"_id", ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, rows));
    }

    /** Calls: {id, number, cached name, date, type, duration} a row. */
    public static void registerCallLog(Object[]... calls) {
        // Rows are used as given, so the call ids are whatever the test passes. Index 2 here is
        // the cached name, not a number.
        ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new DeviceProvider(
                new String[]{CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.DATE,
                        CallLog.Calls.TYPE, CallLog.Calls.DURATION}, calls));
    }

    private static String lastDigits(Object number) {
        // Non-digits are removed and at most the last ten digits are kept. For example, "+91 98100
        // 11111" becomes "919810011111", then "9810011111"; shorter numbers stay whole.
        String digits = String.valueOf(number).replaceAll("\\D", "");
        return digits.substring(Math.max(0, digits.length() - 10));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(columns);
        String last = uri.getLastPathSegment();
        // A query is a lookup when any path segment equals phone_lookup.
        boolean lookup = uri.getPathSegments().contains("phone_lookup");
        for (Object[] row : rows) {
            // There are three cases. A lookup compares the last ten digits of the row's number
            // with the last segment. A non-digit last segment, such as a table name, returns every
            // row. A digits-only segment returns the row whose id matches, so calls/7 gives the
            // row with id 7.
            if (lookup ? lastDigits(row[2]).equals(lastDigits(last))
                    : !TextUtils.isDigitsOnly(last) || String.valueOf(row[0]).equals(last)) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
