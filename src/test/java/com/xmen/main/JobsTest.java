/*
 * Each test launches AppActivity afresh through AppActivityTest, triggers one feature the way the
 * game would, and checks the effect through Robolectric shadows and the log. Replies to Lua are
 * read as the last Cocos2dxLuaJavaBridge log line, in the form function(value). SDK calls go
 * through the WondSdk that the latest launch created. Sign-in screens are answered by replying to
 * the last activity started for result.
 */
package com.xmen.main;

import static com.xmen.main.AppActivityTest.lastLog;
import static com.xmen.main.AppActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvira.Wondbase.BaseWondSdk;
import com.norvira.Wondbase.SdkHandler;
import com.norvira.Wondbase.WondBootReceiver;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** What the game does through AppActivity, each from a fresh launch as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * The log tag of calls into Lua; lastLog(LUA) is the reply the game would have received last.
     */
    private static final String LUA = "Cocos2dxLuaJavaBridge";

    private static BaseWondSdk sdk() {
        // This is the SDK from the latest launch, because every SdkHandler.init replaces it, so
        // call it only after launch.
        return SdkHandler.getInstance().getSdk();
    }

    /** Answers the sign-in screen the activity started last. */
    private static void reply(AppActivity activity, int resultCode, Intent data) {
        ShadowActivity shadow = shadowOf(activity);
        // getNextStartedActivityForResult removes the intent it returns, so each reply answers one
        // started sign-in; with none pending it returns null and this line throws.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, resultCode, data);
    }

    private static Intent googleAccount() {
        // Reply extras displayName, id and photoUrl become dname, id and photo in the login data.
        return new Intent().putExtra("displayName", "Asha").putExtra("id", "g42").putExtra("photoUrl", "content://p/1");
    }

    @Test
    public void googleSignInRepliesAccountOrEmptyOnCancel() throws Exception {
        AppActivity activity = launch();
        // Sign-in returns "" at once, and the account arrives only when reply delivers the result.
        assertEquals("", activity.startGoogleSignIn());
        reply(activity, Activity.RESULT_OK, googleAccount());
        JSONObject data = new JSONObject(activity.getLoginData());
        assertEquals("Asha", data.getString("dname"));
        assertEquals("g42", data.getString("id"));
        assertEquals("content://p/1", data.getString("photo"));
        assertEquals("SDKLoginCallback(" + activity.getLoginData() + ")", lastLog(LUA));

        activity.startGoogleSignIn();
        reply(activity, Activity.RESULT_CANCELED, null);
        // Unlike Facebook, a cancelled Google sign-in still calls Lua, with an empty string.
        assertEquals("SDKLoginCallback()", lastLog(LUA));
    }

    @Test
    public void cachedGoogleAccountFillsLoginDataWithoutCallback() throws Exception {
        AppActivity first = launch();
        first.startGoogleSignIn();
        Intent noPhoto = googleAccount();
        // Without photoUrl the cached data's photo becomes "" instead of being absent, as checked
        // below.
        noPhoto.removeExtra("photoUrl");
        reply(first, Activity.RESULT_OK, noPhoto);
        // Clears the first launch's Lua reply, so the assertNull below sees only what the second
        // launch logs.
        ShadowLog.clear();

        AppActivity next = launch();
        // The second launch restores the account from the cache and calls no SDKLoginCallback.
        assertEquals(first.getLoginData(), next.getLoginData());
        assertEquals("", new JSONObject(next.getLoginData()).getString("photo"));
        assertNull(lastLog(LUA));
    }

    @Test
    public void facebookLoginRepliesProfileAndNothingOnCancel() throws Exception {
        AppActivity activity = launch();
        assertEquals("", activity.loginWithFacebook());
        // CallbackManager turns the token, id and name extras into a LoginResult and the current
        // Profile.
        reply(activity, Activity.RESULT_OK, new Intent().putExtra("token", "t").putExtra("id", "f7").putExtra("name", "Ravi"));
        JSONObject data = new JSONObject(activity.getLoginData());
        assertEquals("Ravi", data.getString("dname"));
        assertEquals("f7", data.getString("id"));
        // The photo is a picture URI built from the profile id, so it contains f7.
        assertTrue(data.getString("photo").contains("f7"));
        assertEquals("SDKLoginCallback(" + activity.getLoginData() + ")", lastLog(LUA));

        ShadowLog.clear();
        activity.loginWithFacebook();
        reply(activity, Activity.RESULT_CANCELED, null);
        // A cancelled Facebook login sends nothing to Lua.
        assertNull(lastLog(LUA));
    }

    @Test
    public void signOutAllForgetsTheCachedAccount() throws Exception {
        AppActivity activity = launch();
        activity.startGoogleSignIn();
        reply(activity, Activity.RESULT_OK, googleAccount());
        assertEquals("", activity.signOutAll());
        // Sign-out clears both the live login data and the cache, so a fresh launch also finds
        // none.
        assertEquals("", activity.getLoginData());
        assertEquals("", launch().getLoginData());
    }

    @Test
    public void rewardedAdEarnsOrCloses() throws Exception {
        AppActivity activity = launch();
        // handleAction(2) ends with adModCallBack(earned) when no finish state is set; below, both
        // SKIPPED and ERROR end with close, and finishNextAs is set before each show.
        activity.handleAction(2);
        assertEquals("adModCallBack(earned)", lastLog(LUA));
        UnityAds.finishNextAs(UnityAds.FinishState.SKIPPED);
        activity.showRewardedAd();
        assertEquals("adModCallBack(close)", lastLog(LUA));
        UnityAds.finishNextAs(UnityAds.FinishState.ERROR);
        activity.showRewardedAd();
        assertEquals("adModCallBack(close)", lastLog(LUA));
    }

    @Test
    public void splashImagesFromAssetsAndMissingOneLeftBlank() throws Exception {
        AppActivity activity = launch();
        // The bottom image gets 600 as its top margin and the top image gets 0; a missing asset
        // still gets an ImageView, only with a null bitmap.
        activity.showSplashImages(200, 600, "splash.png", "missing.png");
        // The first child of the content view is the frame holding the splash images, each wrapped
        // in its own ViewGroup.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, frame.getChildCount());
        ImageView top = (ImageView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
        ImageView bottom = (ImageView) ((ViewGroup) frame.getChildAt(1)).getChildAt(0);
        // The splash.png test asset is 4 pixels wide.
        assertEquals(4, ((BitmapDrawable) top.getDrawable()).getBitmap().getWidth());
        assertEquals(0, ((LinearLayout.LayoutParams) top.getLayoutParams()).topMargin);
        assertEquals(600, ((LinearLayout.LayoutParams) bottom.getLayoutParams()).topMargin);
        assertNull(((BitmapDrawable) bottom.getDrawable()).getBitmap());
        assertTrue(lastLog("SdkUtils").contains("missing.png"));
    }

    @Test
    public void analyticsReachFacebookAndAppsFlyer() throws Exception {
        AppActivity activity = launch();
        activity.sendAnalyticsEvent("level_up", "{\"level\":3}");
        // The JSON number reaches Facebook as a string parameter, with event value 0.0.
        assertEquals("level_up 0.0 Bundle[{level=3}]", lastLog("FacebookEvents"));
        activity.sendTrackingEvent("tutorial", "{\"step\":\"done\"}");
        assertEquals("tutorial {step=done}", lastLog("AppsFlyer"));
        activity.reportMessage("login", "ok", "fb");
        // The expected text depends on HashMap's iteration order for the keys param and restext.
        assertEquals("login {param=fb, restext=ok}", lastLog("AppsFlyer"));
        activity.trackCustomEvent("bonus", "coins", "daily");
        // trackCustomEvent sends its second argument as the AppsFlyer event name with the first
        // argument mapped to the third, and logs the first argument to Facebook as the event.
        assertEquals("coins {bonus=daily}", lastLog("AppsFlyer"));
        assertTrue(lastLog("FacebookEvents").startsWith("bonus 0.0 "));
        // A purchase of 50 goes to AppsFlyer as af_purchase with af_revenue=50, and to Facebook as
        // a purchase of 50 in INR.
        activity.trackPurchase(0, 50, "p1", "o1", "r1");
        assertTrue(lastLog("AppsFlyer").startsWith("af_purchase {"));
        assertTrue(lastLog("AppsFlyer").contains("af_revenue=50"));
        assertTrue(lastLog("FacebookEvents").startsWith("purchase 50 INR "));

        ShadowLog.clear();
        // Plain text and a JSON array both fail in parse, which logs one SdkBridge error each,
        // hence the count of 2 and no event at either service.
        activity.sendAnalyticsEvent("broken", "not json");
        activity.sendTrackingEvent("broken", "[1]");
        assertNull(lastLog("FacebookEvents"));
        assertNull(lastLog("AppsFlyer"));
        assertEquals(2, ShadowLog.getLogsForTag("SdkBridge").size());
    }

    @Test
    public void sendDataAndStatusReachCommonHandle() throws Exception {
        AppActivity activity = launch();
        activity.sendData("a");
        // sendData arrives as 4001 and sendStatusData as 4002; the status code 7 does not appear
        // in the logged line.
        assertEquals("SDKCommonHandle 4001 a", lastLog("SdkHandler"));
        activity.sendStatusData(7, "b");
        assertEquals("SDKCommonHandle 4002 b", lastLog("SdkHandler"));
    }

    @Test
    public void lifecycleReachesSdkAndDestroyUnregistersBattery() throws Exception {
        // Uses the controller rather than launch, so the test can drive newIntent and the later
        // lifecycle steps.
        ActivityController<AppActivity> controller = AppActivityTest.start();
        Intent intent = new Intent("again");
        controller.newIntent(intent);
        // On Android, getIntent returns the new intent only if the activity calls setIntent in
        // onNewIntent.
        assertEquals(intent, controller.get().getIntent());
        controller.pause().stop().destroy();
        assertEquals("==============onDestroy=================", lastLog("SDK"));
        assertTrue(ShadowLog.getLogsForTag("SDK").stream().anyMatch(l -> l.msg.contains("onStop")));
        // Destroy must unregister the battery receiver that was registered at start-up.
        assertFalse(shadowOf(controller.get().getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Test
    public void batteryLevelAndReminderNotification() throws Exception {
        // Sticky, so the activity's battery registration at launch receives it at once: 21 of 50
        // gives 42.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        AppActivity activity = launch();
        assertEquals(42, WondBootReceiver.getBatteryLevel());

        // Sends the alarm's PendingIntent by hand, then idles the main looper so
        // WondBootReceiver.onReceive runs.
        shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // loadLabel falls back to the package name when the app has no label, as it does here.
        assertEquals("com.kpcps.wdrummy", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void restartStartsNewTaskAndEndsProcess() throws Exception {
        AppActivity activity = launch();
        // Robolectric records killProcess in ShadowProcess rather than ending the test run.
        sdk().DoRestartGame("");
        assertEquals("wait start app...", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitReplyAndChannelAnswers() throws Exception {
        launch();
        sdk().SDKExit("");
        String reply = lastLog(LUA);
        // Strips the SDKExitCallback( prefix and the trailing ) to leave the JSON that Lua
        // received.
        JSONObject data = new JSONObject(reply.substring("SDKExitCallback(".length(), reply.length() - 1));
        assertEquals("0", data.getString("code"));
        assertEquals("unionsdk", data.getString("plat"));
        // All three values are strings in the reply, including code "0".
        assertEquals("false", data.getString("support"));
        assertTrue(sdk().IsMMChanel());
        sdk().QQLogin();
        assertTrue(lastLog("SDK").contains("QQLogin"));
    }

    @Test
    public void sharesLinkAndText() throws Exception {
        AppActivity activity = launch();
        // The string passed as callback is what gets shared: QQShare sends it directly as
        // ACTION_SEND text, while WXShare wraps it in a chooser titled Share.
        sdk().QQShare("https://example.com/game");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, link.getAction());
        assertEquals("https://example.com/game", link.getStringExtra(Intent.EXTRA_TEXT));
        sdk().WXShare("play with me");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("play with me", text.getStringExtra(Intent.EXTRA_TEXT));
    }
}
