/*
 * Decodes the crypted.json asset through CryptedAssetReader, parses it as a JSON list of
 * NumberModel entries, and maps each entry's latitude, longitude (lang), number, state, operator
 * and dial code into a series row. All rows go to the series content URI in one bulk insert, and
 * the count the provider reports is logged.
 */
package com.dorrivio.tracker.preload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.dorrivio.tracker.model.NumberModel;
import com.dorrivio.tracker.provider.series.SeriesBuilder;
import com.dorrivio.tracker.provider.series.SeriesContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NumberLoader {
    public static void loadNumbers(Context context) {
        String numberJson = CryptedAssetReader.loadCryptedJson(context);

        Type type = new TypeToken<List<NumberModel>>() {
        }.getType();
        List<NumberModel> numberModelArrayList = new Gson().fromJson(numberJson, type);

        ArrayList<ContentValues> numberValuesArrayList = new ArrayList<>();
        for (NumberModel numberModel : numberModelArrayList) {
            SeriesBuilder builder = new SeriesBuilder();
            builder.setLatitude(numberModel.getLat());
            builder.setLongitude(numberModel.getLang());
            builder.setNumber(numberModel.getMobilenumber());
            builder.setState(numberModel.getStatename());
            builder.setOperator(numberModel.getOperatorname());
            // The dial code arrives as text and must be a decimal integer; a bad value throws
            // inside the loop, before the bulk insert, so no rows from this load are written.
            builder.setDialCode(Integer.parseInt(numberModel.getDialCode()));
            numberValuesArrayList.add(builder.build());
        }
        ContentResolver resolver = context.getContentResolver();
        int count = resolver.bulkInsert(SeriesContract.contentUri, numberValuesArrayList.toArray(new ContentValues[0]));
        Log.e("NumberAssetHandler", "Added Numbers : " + count);
    }
}
