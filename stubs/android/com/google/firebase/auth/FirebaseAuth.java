/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth is not served). No sign-in service
 * is rebuilt: it trusts the credential that the host's Google or Facebook sign-in handed the app and
 * signs in the account that the credential's token names (see AuthCredential). Accounts are kept
 * for the life of the process, one per e-mail address and tied to the provider that made it, as in
 * a project that allows one account per address.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        JSONObject claims = credential.claims();
        if (claims == null || claims.optString("email").isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."));
        }
        String email = claims.optString("email");
        FirebaseUser user = accounts.get(email);
        if (user == null) {
            String picture = claims.optString("picture");
            user = new FirebaseUser(credential.provider, UUID.randomUUID().toString().replace("-", ""),
                    claims.optString("name", null), email, picture.isEmpty() ? null : Uri.parse(picture));
            accounts.put(email, user);
        } else if (!user.provider.equals(credential.provider)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL",
                    "An account already exists with the same email address but different sign-in credentials."));
        }
        currentUser = user;
        notifyListeners();
        return Tasks.forResult(new AuthResult() {
        });
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) listener.onAuthStateChanged(this);
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }
}
