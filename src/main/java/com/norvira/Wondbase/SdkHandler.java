/*
 * A process-wide singleton that init fills with the activity and a new WondSdk. After that, the
 * activity's lifecycle, result and permission calls pass straight to that SDK, and posted messages
 * whose what is 4001 or 4002 go to its SDKCommonHandle. sdk stays null until init runs, so init
 * must come before any forwarding method or getSdk call.
 */
package com.norvira.Wondbase;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.norvira.WondSdk;

/** Holds the activity and this channel's SDK, and hands the activity's calls on to the SDK. */
public class SdkHandler extends Handler {

    private static final String TAG = "SdkHandler";
    private static SdkHandler instance;
    private BaseWondActivity activity;
    private BaseWondSdk sdk;

    private SdkHandler() {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread posts
        // the message.
        super(Looper.getMainLooper());
    }

    /**
     * synchronized ensures the lazy creation yields one instance even when two threads call it
     * first at the same time.
     */
    public static synchronized SdkHandler getInstance() {
        if (instance == null)
            instance = new SdkHandler();
        return instance;
    }

    public void init(BaseWondActivity activity) {
        this.activity = activity;
        // Every init replaces the previous activity and SDK, so each launch gets a fresh WondSdk,
        // whose onCreate runs immediately.
        sdk = new WondSdk(activity);
        sdk.onCreate();
    }

    public BaseWondActivity getActivity() {
        return activity;
    }

    public BaseWondSdk getSdk() {
        return sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        // 4001 comes from sendData, 4002 from sendStatusData.
        if (msg.what == 4001 || msg.what == 4002) {
            Log.i(TAG, "SDKCommonHandle " + msg.what + " " + msg.obj);
            // msg.obj must be a String for the cast to succeed.
            getSdk().SDKCommonHandle((String) msg.obj);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        sdk.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        sdk.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    public void onRestart() {
        sdk.onRestart();
    }

    public void onStart() {
        sdk.onStart();
    }

    public void onResume() {
        sdk.onResume();
    }

    public void onPause() {
        sdk.onPause();
    }

    public void onStop() {
        sdk.onStop();
    }

    public void onDestroy() {
        sdk.onDestroy();
    }
}
