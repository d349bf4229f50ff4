/*
 * Two stateless helpers: toJson turns a string map into JSON text, and loadBitmap decodes an image
 * from the app's assets, with try-with-resources closing the stream either way.
 */
package com.norvira.Wondbase.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class SdkUtils {

    private static final String TAG = "SdkUtils";

    public static String toJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /** The app asset at path as a bitmap, or null (logged) when it can't be read. */
    public static Bitmap loadBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // decodeStream returns null without throwing for data it cannot decode, so that case
            // also gives null, but without a log.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "cannot read asset " + path, e);
            return null;
        }
    }
}
