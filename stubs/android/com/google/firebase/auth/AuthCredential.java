/*
 * Stand-in for Firebase Auth's credential (firebase-auth is not served): the provider and the token
 * that the provider's sign-in gave the app. The token is read as the JWT that a Google ID token is
 * (header.claims.signature, base64url); its claims sub, name, email and picture name the account.
 * The signature is not checked: no sign-in service is rebuilt, the host's sign-in is trusted.
 */
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class AuthCredential {
    final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    /** The token's claims, or null when the token is not a JWT. */
    JSONObject claims() {
        try {
            return new JSONObject(new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            return null;
        }
    }
}
