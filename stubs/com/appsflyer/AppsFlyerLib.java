// Stand-in for the AppsFlyer SDK: events are logged, not sent.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * The context is ignored here, unlike in the real SDK.
     */
    public void trackEvent(Context context, String event, Map<String, Object> values) {
        Log.i("AppsFlyer", event + " " + values);
    }
}
