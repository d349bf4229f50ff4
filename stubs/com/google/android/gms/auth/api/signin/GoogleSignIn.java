// Stand-in for Google sign-in: the signed-in account is kept in the app's preferences, as the
// sign-in screen's reply (extras displayName, id, photoUrl) gives it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    private static final String[] KEYS = {"displayName", "id", "photoUrl"};
    private static Context app;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        app = activity.getApplicationContext();
        return new GoogleSignInClient(app);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Unlike the library, a reply that carries an id needs getClient to have run first, since
        // only getClient sets app.
        if (data == null || data.getStringExtra("id") == null)
            return new Task<>(null, new ApiException("sign-in cancelled or failed"));
        SharedPreferences.Editor editor = prefs(app).edit();
        for (String key : KEYS)
            editor.putString(key, data.getStringExtra(key));
        editor.apply();
        return new Task<>(getLastSignedInAccount(app), null);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString("id", null);
        String photo = prefs.getString("photoUrl", null);
        return id == null ? null : new GoogleSignInAccount(prefs.getString("displayName", null), id,
                photo == null ? null : Uri.parse(photo));
    }

    static void forget(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("google_signin", Context.MODE_PRIVATE);
    }
}
