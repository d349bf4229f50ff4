// Stand-in for the Facebook SDK's entry point: there is no server to set up.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    /**
     * Only logs; the real call initializes the SDK.
     */
    public static void sdkInitialize(Context context) {
        Log.i("Facebook", "sdkInitialize " + context.getPackageName());
    }
}
