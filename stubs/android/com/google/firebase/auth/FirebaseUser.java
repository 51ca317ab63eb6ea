/* Stand-in for Firebase Auth's signed-in account (firebase-auth is not served); see FirebaseAuth. */
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Unlike Firebase's abstract class, this holds fixed account fields only, with no profile updates
 * or ID tokens.
 */
public class FirebaseUser {
    final String provider;
    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    FirebaseUser(String provider, String uid, String displayName, String email, Uri photoUrl) {
        this.provider = provider;
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
