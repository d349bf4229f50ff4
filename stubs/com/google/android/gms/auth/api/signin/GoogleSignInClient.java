// Stand-in for Google sign-in's client: the sign-in screen is an intent started for result.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        GoogleSignIn.forget(context);
        return new Task<>(null, null);
    }

    /**
     * This only clears the stored account, as signOut does, and no granted access is revoked.
     */
    public Task<Void> revokeAccess() {
        return signOut();
    }
}
