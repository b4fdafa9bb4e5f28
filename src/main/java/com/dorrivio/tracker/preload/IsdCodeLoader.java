/*
 * Reads the isdcodes.json asset as a JSON list of country entries, converts each entry's country,
 * dial code and country code into a row through IsdBuilder, and inserts all rows into the ISD
 * content URI with a single bulk insert.
 */
package com.dorrivio.tracker.preload;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.dorrivio.tracker.model.IsdCodeModel;
import com.dorrivio.tracker.provider.isd.IsdBuilder;
import com.dorrivio.tracker.provider.isd.IsdContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class IsdCodeLoader {
    public static void loadIsdCodes(Context context) {
        String isdJson = TrackerUtils.readAssetAsString(context.getAssets(), "isdcodes.json");

        Type type = new TypeToken<List<IsdCodeModel>>() {
        }.getType();
        List<IsdCodeModel> isdCodeModelArrayList = new Gson().fromJson(isdJson, type);

        ArrayList<ContentValues> isdCodeValuesArrayList = new ArrayList<>();
        for (IsdCodeModel isdCodeModel : isdCodeModelArrayList) {
            IsdBuilder isdBuilder = new IsdBuilder();
            isdBuilder.setCountry(isdCodeModel.getCountry());
            isdBuilder.setDialCode(isdCodeModel.getDialCode());
            // Country codes are stored in lower case using the default locale; every entry must
            // carry a country code, because a missing one stops the load before any row is
            // inserted.
            isdBuilder.setCountryCode(isdCodeModel.getCountryCode().toLowerCase());
            isdCodeValuesArrayList.add(isdBuilder.build());
        }
        ContentResolver resolver = context.getContentResolver();
        resolver.bulkInsert(IsdContract.contentUri, isdCodeValuesArrayList.toArray(new ContentValues[0]));
    }
}
