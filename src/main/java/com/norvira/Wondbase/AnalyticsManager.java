/*
 * One shared instance sends each game message to AppsFlyer as an event named by its keyword, with
 * restext and param as the event's two values; SdkCallback only declares two callbacks for other
 * classes.
 */
package com.norvira.Wondbase;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/** Reports the game's messages to AppsFlyer. */
public class AnalyticsManager {

    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public interface SdkCallback {
        void onSdkStatus(int reqType);

        void sendStatusData(int code, String param);
    }

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void reportMessage(Activity activity, String keyword, String restext, String param) {
        // A new map is built on every call, and a null restext or param is kept as a null value.
        Map<String, Object> values = new HashMap<>();
        values.put("restext", restext);
        values.put("param", param);
        AppsFlyerLib.getInstance().trackEvent(activity, keyword, values);
    }
}
