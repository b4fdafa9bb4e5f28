/*
 * Reads the digits.json asset as a JSON list, turns each entry's minimum value, maximum value and
 * dial code into a row through DigitBuilder, and writes all rows to the digit content URI in one
 * bulk insert.
 */
package com.dorrivio.tracker.preload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.dorrivio.tracker.model.DigitModel;
import com.dorrivio.tracker.provider.digit.DigitBuilder;
import com.dorrivio.tracker.provider.digit.DigitContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DigitLoader {

    public static void loadDigits(Context context) {

        String digitJson = TrackerUtils.readAssetAsString(context.getAssets(), "digits.json");

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // DigitModel objects rather than untyped maps.
        Type type = new TypeToken<List<DigitModel>>() {
        }.getType();
        List<DigitModel> digits = new Gson().fromJson(digitJson, type);

        ArrayList<ContentValues> contentValues = new ArrayList<>();
        for (DigitModel digitModel : digits) {
            DigitBuilder builder = new DigitBuilder();
            builder.setMaxValue(digitModel.getMaxvalue());
            builder.setMinValue(digitModel.getMinvalue());
            builder.setDialCode(digitModel.getDialCode());
            contentValues.add(builder.build());
        }
        // Rows are built in memory first, so nothing is inserted until the whole list has been
        // converted.
        ContentResolver resolver = context.getContentResolver();
        resolver.bulkInsert(DigitContract.contentUri, contentValues.toArray(new ContentValues[0]));
    }
}
