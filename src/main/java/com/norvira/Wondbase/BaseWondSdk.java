/*
 * Subclasses receive the game's requests through the abstract methods and the activity's lifecycle
 * through hooks they override only as needed. Replies go back through the three callback methods,
 * each of which queues its string for the GL thread. The activity passed at construction serves
 * both for queuing replies and for subclasses via GetActivity.
 */
package com.norvira.Wondbase;

import android.content.Intent;
import android.content.res.Configuration;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The SDK methods the game calls, each channel implementing them, and the replies that go back to
 * the game's Lua global functions of the same name.
 */
public abstract class BaseWondSdk {

    private final BaseWondActivity activity;

    public BaseWondSdk(BaseWondActivity activity) {
        this.activity = activity;
    }

    public BaseWondActivity GetActivity() {
        return activity;
    }

    public abstract void DoRestartGame(String param);

    public abstract void SDKPay(String param);

    public abstract void SDKExit(String callback);

    public abstract void SDKInit();

    public abstract boolean IsMMChanel();

    public abstract void QQLogin();

    public abstract void WXLogin();

    public abstract void QQShare(String callback);

    public abstract void WXShare(String callback);

    public abstract void SDKCommonHandle(String param);

    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    public abstract void onCreate();

    /**
     * The hooks from here down do nothing, so a channel overrides only the ones it needs;
     * SdkHandler forwards each activity event to them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * The data passes through unchanged, so a cancelled sign-in reaches Lua as SDKLoginCallback
     * with an empty string.
     */
    public void SDKLoginCallback(String data) {
        callLua("SDKLoginCallback", data);
    }

    public void SDKExitCallback(String data) {
        callLua("SDKExitCallback", data);
    }

    public void adModCallBack(String data) {
        callLua("adModCallBack", data);
    }

    private void callLua(final String function, final String value) {
        // The call is queued with runOnGLThread rather than made on the caller's thread, so Lua
        // receives the reply after this method has returned.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value);
            }
        });
    }
}
