/*
 * A single instance starts SdkHandler and forwards the game's analytics. Both send methods turn a
 * JSON object string into a key/value map through parse, then hand it to the Facebook logger on
 * SdkHandler's activity or to AppsFlyer. A string that is not a JSON object drops the event after
 * one error log.
 */
package com.norvira.Wondbase;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Starts the SDK handler and sends the game's analytics events to Facebook and AppsFlyer. */
public class SdkBridge {

    private static final String TAG = "SdkBridge";
    private static final SdkBridge INSTANCE = new SdkBridge();

    public static SdkBridge getInstance() {
        return INSTANCE;
    }

    public void init(BaseWondActivity activity) {
        // This must run before either send method, since both read the activity from SdkHandler.
        SdkHandler.getInstance().init(activity);
    }

    /** Logs a Facebook app event whose parameters are the pairs of the JSON object params. */
    public void sendAnalyticsEvent(String event, String params) {
        Map<String, Object> values = parse(params);
        if (values == null)
            return;
        Bundle parameters = new Bundle();
        for (Map.Entry<String, Object> pair : values.entrySet())
            parameters.putString(pair.getKey(), String.valueOf(pair.getValue()));
        SdkHandler.getInstance().getActivity().logger.logEvent(event, 0, parameters);
    }

    /** Sends an AppsFlyer event whose values are the pairs of the JSON object params. */
    public void sendTrackingEvent(String event, String params) {
        Map<String, Object> values = parse(params);
        // Here values keep their JSON types (Integer, String, nested JSONObject), because
        // AppsFlyer takes an Object map.
        if (values != null)
            AppsFlyerLib.getInstance().trackEvent(SdkHandler.getInstance().getActivity().getApplicationContext(),
                    event, values);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The pairs of a JSON object, or null (logged) when params is not one. */
    private static Map<String, Object> parse(String params) {
        try {
            // Plain text and a JSON array such as "[1]" both throw JSONException here, and it is
            // caught below.
            JSONObject json = new JSONObject(params);
            Map<String, Object> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.get(key));
            }
            return values;
        } catch (JSONException e) {
            Log.e(TAG, "params not a JSON object, event dropped: " + params, e);
            return null;
        }
    }
}
