/* Stand-in for Firebase Auth's Facebook provider (firebase-auth is not served): a credential from Facebook's access token. */
package com.google.firebase.auth;

public class FacebookAuthProvider {
    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}
