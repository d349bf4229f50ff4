/*
 * Runs as the Cocos2dx host activity, wiring Google and Facebook sign-in, Unity rewarded ads, and
 * AppsFlyer and Facebook event tracking, and forwarding lifecycle events and activity results to
 * the SdkHandler singleton. Login results become a JSON map with dname, id and photo keys. That
 * JSON is stored in loginData and pushed through SDKLoginCallback. onCreate must run before the
 * sign-in, sign-out and tracking methods, because it builds googleSignInClient and logger and
 * registers the battery receiver. Status and data strings reach the handler as messages 4002 and
 * 4001.
 */
package com.norvira.Wondbase;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.norvira.Wondbase.util.SdkUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BaseWondActivity extends Cocos2dxActivity implements AnalyticsManager.SdkCallback {

    //Unity ad variables
    private String gameId = "YOUR_UNITY_GAME_ID";
    /**
     * testMode is passed to UnityAds.initialize in onCreate, and adPlacementId is the placement
     * that showRewardedAd checks and shows.
     */
    private boolean testMode = true;
    private String adPlacementId = "rewardedVideo";
    /**
     * Created at construction so that onActivityResult can feed it results. This is how the
     * Facebook login callback registered in onCreate receives its outcome.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * This stays "" until a Google or Facebook login succeeds, so getLoginData returns "" before
     * then. signOutAll resets it to "".
     */
    private String loginData = "";
    /**
     * Stays null until onCreate, and startGoogleSignIn, signOutAll and revokeAccess all
     * dereference it.
     */
    private GoogleSignInClient googleSignInClient = null;
    /**
     * Assigned in onCreate, and trackCustomEvent and trackPurchase depend on it being set.
     */
    AppEventsLogger logger = null;
    /**
     * Registered in onCreate and unregistered in onDestroy. It is reset to null afterwards so the
     * guarded unregister runs at most once.
     */
    private WondBootReceiver  batteryReceiver = null;
    /**
     * Holds the last signed-in Google account found at onCreate, which is used to prefill
     * loginData without sending a login callback.
     */
    private GoogleSignInAccount googleAccount = null;
    private IntentFilter batteryFilter = null;
/**************************************************************************
                 Revoke Google account Access
 **************************************************************************/
    private void revokeAccess() {
        // Called only after signOut completes, and the empty listener means the revoke outcome is
        // not checked.
        googleSignInClient.revokeAccess()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
    }
/***********************************************
Rewarded Ad callback
************************************************/
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String s) {
        }

        @Override
        public void onUnityAdsStart(String s) {
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            // COMPLETED sends "earned" to adModCallBack, while ERROR and SKIPPED both send
            // "close". Any other finish state sends nothing.
            if (finishState.equals(UnityAds.FinishState.COMPLETED))
                SdkHandler.getInstance().getSdk().adModCallBack("earned");
            else if (finishState.equals(UnityAds.FinishState.ERROR))
                SdkHandler.getInstance().getSdk().adModCallBack("close");
            else if (finishState.equals(UnityAds.FinishState.SKIPPED))
                SdkHandler.getInstance().getSdk().adModCallBack("close");
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }
    @Override
    public void sendStatusData(int code, String param) {
        // The message carries what=4002 and param, and the code argument is not included.
        // handleMessage is called directly, so it runs synchronously on the caller's thread.
        Message message = Message.obtain();
        message.what = 4002;
        message.obj = param;
        SdkHandler.getInstance().handleMessage(message);
    }
/*************************************************************************
splash image rendering function
*************************************************************************/

        @SuppressLint("NewApi")
        public void showSplashImages(int h, int gap, String topImg, String bottomImg) {
            // Each image is h pixels tall, and the bottom one is pushed down by a top margin of
            // gap. Both images sit in separate full-size containers stacked in the inherited frame
            // layout. For example, with h=400 and gap=600 the top image covers rows 0–400 and the
            // bottom image covers rows 600–1000.
            LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            topParams.topMargin = 0;
            LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            bottomParams.topMargin = gap;
            LinearLayout topContainer = new LinearLayout(this);
            topContainer.setOrientation(LinearLayout.VERTICAL);
            topContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            LinearLayout bottomContainer = new LinearLayout(this);
            bottomContainer.setOrientation(LinearLayout.VERTICAL);
            bottomContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            ImageView topImage = new ImageView(this);
            topImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            topImage.setAdjustViewBounds(true);
            // The opaque gray background fills any space the FIT_CENTER bitmap leaves inside the
            // image's bounds.
            topImage.setBackgroundColor(0xff777777);
            topImage.setImageBitmap(SdkUtils.loadBitmap(this, topImg));
            topImage.setLayoutParams(topParams);
            ImageView bottomImage = new ImageView(this);
            bottomImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            bottomImage.setAdjustViewBounds(true);
            bottomImage.setBackgroundColor(0xff777777);
            bottomImage.setImageBitmap(SdkUtils.loadBitmap(this, bottomImg));
            bottomImage.setLayoutParams(bottomParams);
            topContainer.addView(topImage);
            bottomContainer.addView(bottomImage);
            mFrameLayout.addView(topContainer);
            mFrameLayout.addView(bottomContainer);
        }


/**********************************************
Open Rewarded Ad
**********************************************/
    public void showRewardedAd()
    {
        // When the placement is not ready, nothing is shown and no adModCallBack is sent, so the
        // game receives no reply.
        if (UnityAds.isReady(adPlacementId)) {
            UnityAds.show(this, adPlacementId);
        }
    }
/*************************************************
send analytics data
*************************************************/
    public void sendAnalyticsEvent(String event, String params) {
        SdkBridge.getInstance().sendAnalyticsEvent(event, params);

    }
    public void sendTrackingEvent(String event, String params) {
        SdkBridge.getInstance().sendTrackingEvent(event, params);

    }
    public void reportMessage(String keyword, String restext, String param) {
        // The activity passed on comes from SdkHandler, not from this instance.
        AnalyticsManager.getInstance().reportMessage(SdkHandler.getInstance().getActivity(), keyword, restext, param);

    }
/************************************************
facebook login
**************************************************/
    public String loginWithFacebook() {
        // Returns "" at once, because the result arrives later through onActivityResult, then
        // callbackManager, then the onSuccess callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList
                    ("public_profile"));
        return "";
    }
    public String getLoginData() {
        return loginData;
    }

    // Posts the data to the handler as message 4001
    public void sendData(String param) {
        // Sends what=4001 with param, dispatched synchronously through handleMessage in the same
        // way as sendStatusData.
        Message message = Message.obtain();
        message.what = 4001;
        message.obj = param;
        SdkHandler.getInstance().handleMessage(message);
    }

  @Override
    public void onSdkStatus(int reqType) {
    }

    public void onSdkCallback(int retType) {
    }

    public void onExtraAction() {

    }

    public void handleAction(int type) {
        // Type 1 runs the onExtraAction hook, which is empty here, and type 2 shows a rewarded ad.
        // Any other value is ignored.
        if (type == 1) {
            onExtraAction();
        } else if (type == 2) {
            showRewardedAd();
        }
    }
/*******************************************************
Google sign in
***********************************************/
    public String startGoogleSignIn() {
        // Request code 0 matches the Google branch in onActivityResult.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 0);
        return "";
    }
/**************************************************+
    Sign out of Facebook and Google
*******************************************************/
    public String signOutAll() {
        // Facebook logout and clearing loginData happen immediately, while the Google signOut and
        // the revoke that follows it finish asynchronously after the "" is returned.
        if (LoginManager.getInstance() != null)
            LoginManager.getInstance().logOut();
        loginData = "";
        googleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        revokeAccess();
                    }
                });
        return "";
    }
/*********************************************
Google sign-in result, in onActivityResult
************************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to super, SdkHandler, SdkBridge and then the Facebook callbackManager,
        // whatever the request code.
        super.onActivityResult(requestCode, resultCode, intent);
        SdkHandler.getInstance().onActivityResult(requestCode, resultCode, intent);
        SdkBridge.getInstance().onActivityResult(requestCode, resultCode, intent);
        callbackManager.onActivityResult(requestCode, resultCode, intent);
        // Only request code 0 is parsed as a Google sign-in result.
        if (requestCode == 0) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                // getResult throws ApiException when sign-in fails or is cancelled. The catch then
                // sends "" to SDKLoginCallback, so an empty string signals failure to the game.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("dname", account.getDisplayName());
                paramMap.put("id", account.getId());
                // The photo key is always present, holding "" when the account has no photo URL.
                if (account.getPhotoUrl() != null)
                    paramMap.put("photo", account.getPhotoUrl().toString());
                else
                    paramMap.put("photo", "");
                loginData = SdkUtils.toJson(paramMap);
                SdkHandler.getInstance().getSdk().SDKLoginCallback(loginData);
            } catch (ApiException e) {
                e.printStackTrace();
                SdkHandler.getInstance().getSdk().SDKLoginCallback("");
            }
    }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkHandler.getInstance().onConfigurationChanged(newConfig);
    }




    public void trackCustomEvent(String evtKey,String evtValue,String evtType)
    {
        Map<String,Object> eventValue = new HashMap<String,Object>();
        // AppsFlyer logs an event named evtValue with {evtKey: evtType}, while Facebook logs
        // evtKey with value 0. For example, ("level","win","game") produces AppsFlyer event "win"
        // with {"level":"game"} and Facebook event "level" with fb_currency "win".
        eventValue.put(evtKey,evtType);
        AppsFlyerLib.getInstance().trackEvent(getApplicationContext(),evtValue,eventValue);
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency",evtValue);
        parameters.putString("fb_content_type",evtType);
        logger.logEvent(evtKey,0,parameters );
    }
    public void trackPurchase(int jbcoins,int amount,String productId,String orderId,String receiptId) {
        // amount serves as both revenue and quantity, and the currency is fixed to INR. With
        // amount=99, AppsFlyer gets af_revenue 99 and af_quantity 99.
        Map<String,Object> eventValue = new HashMap<String,Object>();
        eventValue.put("af_receipt_id",receiptId);
        eventValue.put("af_content_id",productId);
        eventValue.put("af_revenue",amount);
        eventValue.put("af_currency","INR");
        eventValue.put("af_quantity",amount);
        eventValue.put("order_id",orderId);
        AppsFlyerLib.getInstance().trackEvent(getApplicationContext(),"af_purchase",eventValue);

        //Facebook Purchase
        Bundle params1 = new Bundle();
        // With amount=99 this yields [{"id": "num", "quantity": 99}].
        params1.putString("fb_content", "[{\"id\": \"num\", \"quantity\": " + amount + "}]");
        params1.putString("fb_content_type", "product");
        params1.putString("fb_currency", "INR");
        // The same params1 bundle is reused for both the custom event and logPurchase, so both
        // carry identical content fields.
        logger.logEvent("purchaseEvent", amount, params1);

        logger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance("INR"), params1);
    }

    @Override
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    protected void onCreate(final Bundle savedInstanceState) {

        Log.i("BaseActivity", "BaseActivity OnCreate");

        // super.onCreate runs first, so the Cocos2dx setup is done before the receivers and SDKs
        // below start.
        super.onCreate(savedInstanceState);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestProfile()
                    .build();

            batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            batteryReceiver = new WondBootReceiver();

            registerReceiver(batteryReceiver, batteryFilter);
        SdkBridge.getInstance().init(this);
            googleSignInClient = GoogleSignIn.getClient(this, gso);
            googleAccount = GoogleSignIn.getLastSignedInAccount(this);
            // Restores loginData from a previously signed-in Google account, so getLoginData can
            // return data before any new login in this session.
            if (googleAccount != null) {
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("dname", googleAccount.getDisplayName());
                paramMap.put("id", googleAccount.getId());
                if (googleAccount.getPhotoUrl() != null)
                    paramMap.put("photo", googleAccount.getPhotoUrl().toString());
                else
                    paramMap.put("photo", "");
                loginData = SdkUtils.toJson(paramMap);
            }

        // The listener is added before initialize, so finish events from the first ad are
        // delivered.
        UnityAds.addListener(new UnityAdsListener());
        UnityAds.initialize(this, gameId, testMode);
        logger = AppEventsLogger.newLogger(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);

        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.kpcps.wdrummy",
                    PackageManager.GET_SIGNATURES);
            // Logs the Base64 SHA digest of each signing certificate of the named package. Both
            // lookup and algorithm exceptions are swallowed without logging.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {
                            boolean hasToken = loginResult.getAccessToken() != null;
                            Profile profile = Profile.getCurrentProfile();
                            // A success without an access token or a current Profile produces no
                            // callback and leaves loginData unchanged.
                            if (hasToken && profile != null) {
                                String profileId = profile.getId();
                                String profileName = profile.getName();
                                String photoUrl = profile.getProfilePictureUri(100, 100).toString();
                                Map<String, String> paramMap = new HashMap<>();
                                paramMap.put("dname", profileName);
                                paramMap.put("id", profileId);
                                if (photoUrl != null) {
                                    Log.i("facebook", "getPhotoUrl === " + photoUrl);
                                    paramMap.put("photo", photoUrl);
                                } else {
                                    paramMap.put("photo", "");
                                }
                                loginData = SdkUtils.toJson(paramMap);
                                SdkHandler.getInstance().getSdk().SDKLoginCallback(loginData);

                                }
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(FacebookException e) {
                            // Errors are only printed, and onCancel is empty, so in neither case
                            // does the game receive a login callback.
                            e.printStackTrace();
                        }
                    });


    }
    /*********************************************************
    Activity life cycle
    ******************************************************/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister happens after super.onDestroy, and the null guard avoids unregistering a
        // receiver twice.
        if (batteryReceiver != null)
        {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
        SdkHandler.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one rather than the
        // launch intent.
        this.setIntent(intent);
        SdkHandler.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkHandler.getInstance().onPause();
    }

    @Override
    @SuppressLint( "Override" )
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Forwards only to SdkHandler and does not call super.
        SdkHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

    @Override
    protected void onRestart() {
        // This and the following lifecycle overrides call super first and then notify SdkHandler,
        // keeping the SDK one step behind the activity's own state change.
        super.onRestart();
        SdkHandler.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkHandler.getInstance().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkHandler.getInstance().onStart();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onStop() {
        super.onStop();
        SdkHandler.getInstance().onStop();
    }

}
