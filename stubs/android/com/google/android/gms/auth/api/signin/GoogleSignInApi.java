/*
 * Stand-in for play-services-auth's GoogleSignInApi (see Auth). Google's account picker belongs to
 * the Play services host program: the sign-in intent goes to it, and it answers with the account
 * chosen under the library's extra "googleSignInAccount", or without one when the user cancels.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    /** Play services' status code for a cancelled sign-in. */
    private static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra("googleSignInAccount");
        return new GoogleSignInResult(account, account != null ? Status.RESULT_SUCCESS : new Status(SIGN_IN_CANCELLED, "Sign in cancelled"));
    }

    /** The account is the host's to keep; this client holds none, so signing out always succeeds. */
    public PendingResult<Status> signOut(GoogleApiClient client) {
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
