/*
 * Serves four SQLite tables through a ContentProvider in which the URI's first path segment names
 * the table, so every operation acts on the table chosen by that segment, filtered only by the
 * caller's selection. DatabaseHelper creates the tables in tracker.db at version 1 on first open,
 * and the provider opens the database through it. Each write notifies observers of the same URI,
 * and each query cursor is registered on that URI, so watchers of a table URI see its inserts,
 * updates and deletes.
 */
package com.dorrivio.tracker.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.dorrivio.tracker.provider.base.BaseQuery;

/**
 * The app's tables (digittable, historytable, isdtable, numberseries) under
 * content://com.mango.live.mobile.number.locator.provider/&lt;table&gt;.
 */
public class TrackerProvider extends ContentProvider {

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The limit comes from the BaseQuery.QUERY_LIMIT query parameter; when that parameter is
        // absent it is null and the query has no limit.
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs,
                null, null, sortOrder, uri.getQueryParameter(BaseQuery.QUERY_LIMIT));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow raises SQLException on failure instead of returning -1, so the appended id
        // is always a real row id.
        long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // All rows go in one transaction: if any insert throws, endTransaction runs without
        // setTransactionSuccessful and every row of the batch is rolled back.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                db.insertOrThrow(table(uri), null, value);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyChange(uri);
        return values.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        notifyChange(uri);
        return count;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "tracker.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE digittable (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " minvalue INTEGER, maxvalue INTEGER, dialcode INTEGER)");
            db.execSQL("CREATE TABLE historytable (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                    + " number TEXT, date INTEGER, address TEXT, email TEXT, status INTEGER, lat TEXT, lon TEXT)");
            db.execSQL("CREATE TABLE isdtable (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " dialcode TEXT, countrycode TEXT, country TEXT)");
            db.execSQL("CREATE TABLE numberseries (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                    + " operator TEXT, state TEXT, latitude TEXT, longitude TEXT, dialcode INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
