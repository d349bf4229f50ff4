/*
 * Implements the game-facing SDK hooks of BaseWondSdk for the host BaseWondActivity, which it
 * reaches through GetActivity(). Exit requests are answered with a fixed JSON result through
 * SDKExitCallback. Restarts go through ProcessPhoenix. Sharing uses either the Facebook
 * ShareDialog or the system share chooser. Most lifecycle overrides only log and call super, while
 * onCreate runs SDKInit instead. Payment, login and the common handler do nothing beyond logging.
 */
package com.norvira;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.norvira.Wondbase.BaseWondActivity;
import com.norvira.Wondbase.BaseWondSdk;
import com.norvira.Wondbase.ProcessPhoenix;
import com.norvira.Wondbase.util.SdkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 实现SDK方法的类
 */
public class WondSdk extends BaseWondSdk {

    private static final String TAG = "SDK";

    public WondSdk(BaseWondActivity activity) {
        super(activity);
    }

    /**
     * 重启游戏
     */
    @Override
    public void DoRestartGame(String param) {
        Toast.makeText(this.GetActivity(), "wait start app...", Toast.LENGTH_LONG).show();
        // The activity to relaunch is given as a fully qualified class-name string, so renaming
        // that class means updating this literal.
        ProcessPhoenix.restart(this.GetActivity(), "com.xmen.main.AppActivity");
    }

    /**
     * 支付操作
     */
    @Override
    public void SDKPay(String param) {
    }

    /**
     * 游戏退出时回调退出结果
     */
    @Override
    public void SDKExit(String callback) {
        // The reply is built as {"code":"0","plat":"unionsdk","support":"false"}, serialized by
        // SdkUtils.toJson, and handed to SDKExitCallback on the calling thread.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("code", "0");
        paramMap.put("plat", "unionsdk");
        paramMap.put("support", "false");
        String backData = SdkUtils.toJson(paramMap);
        SDKExitCallback(backData);
    }

    /**
     * 游戏启动的时候执行
     */
    @Override
    public void SDKInit() {
        Log.i(TAG, "==============SDKInit begin=================");
        // Passes 3 * 24 * 60 = 4320 to LuaInterface.setNotification each time SDKInit runs,
        // including the call from onCreate.
        LuaInterface.setNotification(3 * 24 * 60);
    }

    /**
     * 判断游戏中是否屏蔽某些功能 比如 支付 或者 登陆 分享 等等这些功能
     */
    @Override
    public boolean IsMMChanel() {
        // Returns true on every call, with no runtime or configuration check.
        return true;
    }

    /**
     * 游戏中的QQ登陆
     */
    @Override
    public void QQLogin() {
        Log.i(TAG, "==============QQLogin=================");
    }

    /**
     * 游戏的微信登陆
     */
    @Override
    public void WXLogin() {
        Log.i(TAG, "==============WXLogin=================");
    }


    /**
     * 游戏中分享页面
     */
    @Override
    public void QQShare(final String callback) {
        //游戏传递过来的参数
        Log.i(TAG, "======QQShare====="+callback);
        // Despite the method name, the callback string is parsed as a URL and shared through the
        // Facebook ShareDialog. The dialog opens only when canShow reports link sharing is
        // available, and any exception is printed and not reported back to the game.
        try{
            ShareDialog shareDialog = new ShareDialog(this.GetActivity());

            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(callback))
                        .build();
                shareDialog.show(content);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 游戏中设置的WX分享
     */
    @Override
    public void WXShare(String callback) {
        Log.i(TAG, "======WXShare=====");

        try{
            // Sends the callback text as plain-text EXTRA_TEXT wrapped in a chooser titled
            // "Share". Failures are printed only, so the caller gets no result either way.
            Intent share_intent = new Intent(Intent.ACTION_SEND);
            share_intent.setType("text/plain");//设置分享内容的类型
            share_intent.putExtra(Intent.EXTRA_TEXT, callback);
            share_intent = Intent.createChooser(share_intent, "Share");
            this.GetActivity().startActivity(share_intent);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onCreate() {
        Log.i(TAG, "==============sdk onCreate begin=================");
        // Runs SDK initialization directly and does not call super.onCreate, unlike the other
        // lifecycle overrides here.
        this.SDKInit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStart() {
        Log.i(TAG, "==============onStart=================");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.i(TAG, "==============onResume=================");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "==============onPause=================");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "==============onStop=================");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "==============onDestroy=================");
    }

    @Override
    public void SDKCommonHandle(String param) {
    }
}
