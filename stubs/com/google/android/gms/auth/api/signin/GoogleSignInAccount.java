// Stand-in for Google sign-in's account.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String displayName;
    private final String id;
    private final Uri photoUrl;

    GoogleSignInAccount(String displayName, String id, Uri photoUrl) {
        this.displayName = displayName;
        this.id = id;
        this.photoUrl = photoUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
