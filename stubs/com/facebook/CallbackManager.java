// Stand-in for the Facebook SDK's callback manager: it hands the login screen's reply to the
// callback that LoginManager registered.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null)
            return false;
        if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            // The profile comes straight from the reply's extras; the real SDK loads it from
            // Facebook after login.
            Profile.setCurrentProfile(new Profile(data.getStringExtra("id"), data.getStringExtra("name")));
            loginCallback.onSuccess(new LoginResult(data.getStringExtra("token") == null ? null : new AccessToken()));
        } else {
            loginCallback.onError(new FacebookException("login failed: " + resultCode));
        }
        return true;
    }
}
