/*
 * Reads the crypted.json asset and returns its Base64-decoded bytes as text in the platform
 * default charset, for NumberLoader to parse.
 */
package com.dorrivio.tracker.preload;

import android.content.Context;
import android.util.Base64;

public class CryptedAssetReader {


    public static String loadCryptedJson(Context context) {
        String cryptedString = TrackerUtils.readAssetAsString(context.getAssets(), "crypted.json");
        // The asset is only Base64-encoded
        return new String(Base64.decode(cryptedString, Base64.DEFAULT));
    }
}
