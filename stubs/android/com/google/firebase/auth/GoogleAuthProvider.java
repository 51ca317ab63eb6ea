/* Stand-in for Firebase Auth's Google provider (firebase-auth is not served): a credential from Google's ID token. */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}
