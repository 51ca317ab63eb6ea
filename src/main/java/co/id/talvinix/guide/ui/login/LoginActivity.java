/*
 * Signs the user in with Google or Facebook, trades that provider's token for a Firebase session,
 * then logs the Firebase user into the app's backend. A tap on either frame starts the provider
 * flow, whose result arrives in onActivityResult (Google directly, Facebook through
 * callbackManager) and goes to loginFirebaseWithGoogle or loginFirebaseWithFacebook. Both continue
 * to loginLabbaik, which stores the returned user and token with Paper and calls
 * LoginPresenter.gettingStartup. The presenter answers through onGettingStartup, which opens
 * MainActivity or removes the stored session again.
 */
package co.id.talvinix.guide.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.api.LoginResponse;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;
import co.id.talvinix.guide.ui.main.MainActivity;
import co.id.talvinix.guide.ui.more.BasicInformationActivity;
import co.id.talvinix.guide.utils.Logger;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, LoginPresenter.LoginView {

    /**
     * Request code that onActivityResult uses to pick out the Google sign-in result. Every other
     * code goes to the Facebook callback manager.
     */
    private static final int RC_GOOGLE_SIGN_IN = 1;
    private static final int RC_FB_SIGN_IN = 2;

    @BindView(R.id.fl_fb)
    FrameLayout fl_fb;
    @BindView(R.id.fl_google)
    FrameLayout fl_google;
    @BindView(R.id.lb_fb)
    LoginButton lb_fb;

    private FirebaseAuth firebaseAuth;
    private FirebaseAuth.AuthStateListener authStateListener;
    private LoginPresenter presenter;
    private GoogleApiClient googleApiClient;
    private CallbackManager callbackManager;
    private LabbaikApi labbaikApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the Facebook SDK before setContentView inflates the LoginButton in the
        // layout.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
        presenter = new LoginPresenter(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Login", null);

        firebaseAuth = FirebaseAuth.getInstance();
        // Firebase calls this on registration and on every sign-in state change, including the
        // signOut calls made during each login below, so "Sign out" is logged routinely.
        authStateListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user == null) {
                Logger.d("Login Act", "Sign out");
            }
        };
        labbaikApi = LabbaikApiClient.getClient().create(LabbaikApi.class);

        // requestIdToken asks Google for an ID token for the web client id.
        // loginFirebaseWithGoogle needs that token to build the Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends unresolved connection failures to onConnectionFailed.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        fl_google.setOnClickListener(view -> googleSignIn());

        fl_fb.setOnClickListener(view -> {
            mFirebaseAnalytics.logEvent("login_facebook", null);
            // The frame forwards the tap to the SDK's LoginButton, whose login flow reports back
            // through callbackManager.
            lb_fb.performClick();
        });

        // Must exist before registerCallback. onActivityResult hands every non-Google result to
        // it.
        callbackManager = CallbackManager.Factory.create();

        lb_fb.setReadPermissions("email", "public_profile");
        lb_fb.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Clears any Firebase user and the SDK's Facebook session at once. The AccessToken
                // already held in loginResult is still used below to build the credential.
                facebookSignOut();
                // If the user declined email or public_profile, the login stops with only a log
                // entry, and no loading indicator or error is shown.
                if (loginResult.getAccessToken().getDeclinedPermissions().isEmpty()) {
                    loginFirebaseWithFacebook(loginResult.getAccessToken());
                } else {
                    Logger.d("Login Act", "FB Login : error ");
                }
            }

            @Override
            public void onCancel() {
                Logger.d("Login Act", "FB Login : cancel");

            }

            @Override
            public void onError(FacebookException exception) {
                Logger.d("Login Act", "FB Login : error " + exception.toString());
            }
        });

        // When the launching intent carries expired=true, a notice dialog is shown over the login
        // screen. Its OK button just dismisses it.
        if (getIntent().getBooleanExtra("expired", false)) {
            final BasicDialog dialog = new BasicDialog(this);
            dialog.setTitle(getResources().getString(R.string.login_dialog_expired_title));
            dialog.setContent(getResources().getString(R.string.login_dialog_expired_content));
            dialog.setOK(getResources().getString(R.string.login_dialog_expired_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            // getSignInResultFromIntent reads the Google account, including the ID token requested
            // above, from the returned intent. On failure only the status message is logged.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                loginFirebaseWithGoogle(account);
            } else
                Logger.w("Login Act", "onActivityResult " + result.getStatus().getStatusMessage());
        } else
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void loginFirebaseWithFacebook(AccessToken token) {
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        FirebaseUser user = firebaseAuth.getCurrentUser();
                        loginLabbaik(user);
                    } else {
                        if (task.getException() instanceof FirebaseAuthException) {
                            String errorCode = ((FirebaseAuthException) task.getException()).getErrorCode();
                            Log.w("Login Act", "Google error_code :" + errorCode);
                            // This code means the email is already linked in Firebase through
                            // another provider, so the Facebook path shows the hint to sign in
                            // with Google. Any other auth error code gets the generic failure
                            // text.
                            if (errorCode.equalsIgnoreCase("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL")) {
                                onError(getResources().getString(R.string.login_with_google_warn));
                            } else onError(getResources().getString(R.string.login_auth_failed));
                        } else onError(task.getException().getMessage());
                    }
                });
    }

    private void loginFirebaseWithGoogle(GoogleSignInAccount account) {
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // The user is read before googleSignOut clears the Firebase session, so
                        // loginLabbaik still receives the signed-in user's data.
                        FirebaseUser user = firebaseAuth.getCurrentUser();
                        googleSignOut();
                        loginLabbaik(user);
                    } else {
                        if (task.getException() instanceof FirebaseAuthException) {
                            String errorCode = ((FirebaseAuthException) task.getException()).getErrorCode();
                            Log.w("Login Act", "Google error_code :" + errorCode);
                            if (errorCode.equalsIgnoreCase("ERROR_ACCOUNT_EXISTS_WITH_DIFFERENT_CREDENTIAL")) {
                                // Mirrors the Facebook case: an email already tied to another
                                // provider gets the hint to use Facebook.
                                onError(getResources().getString(R.string.login_with_fb_warn));
                            } else onError(getResources().getString(R.string.login_auth_failed));
                        } else onError(task.getException().getMessage());
                    }
                });
    }

    private void googleSignIn() {
        mFirebaseAnalytics.logEvent("login_google", null);
        Intent i = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(i, RC_GOOGLE_SIGN_IN);
    }

    private void googleSignOut() {
        // Signs out of both Firebase and Google Sign-In. The result of the Google sign-out is
        // ignored.
        firebaseAuth.signOut();
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {

            }
        });
    }

    private void facebookSignOut() {
        firebaseAuth.signOut();
        LoginManager.getInstance().logOut();
    }

    private void loginLabbaik(FirebaseUser user) {
        // The indicator stays up on success through presenter.gettingStartup and is hidden in
        // onGettingStartup. The failure branches hide it here.
        showLoading();
        // Without a photo the avatar field is left out (Retrofit skips a null field).
        String photoUrl = user.getPhotoUrl() != null ? user.getPhotoUrl().toString() : null;
        // Sends the Firebase uid, display name, email and photo URL to the backend, which answers
        // with the app's own user and session token.
        labbaikApi.loginFirebase("YOUR_API_KEY", user.getUid(), user.getDisplayName(), user.getEmail(), photoUrl, 1, "06-07-1990").enqueue(new retrofit2.Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Both values are written before the startup step. onGettingStartup deletes
                    // them again if that step fails, so a failed startup leaves no stored session.
                    Paper.book().write("key_user", response.body().getData().getUser());
                    Paper.book().write("key_token", response.body().getData().getToken());
                    showLoading();
                    presenter.gettingStartup();
                } else {
                    onError("API Error");
                    hideLoading();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                hideLoading();
                onError(t.getMessage());
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the listener is registered only while the activity
        // is started.
        firebaseAuth.addAuthStateListener(authStateListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Logger.w("Login Act", "onConnectionFailed " + connectionResult);
    }

    @OnClick(R.id.tv_loginold)
    void loginold() {
        // Opens LoginOldActivity on top of this screen. This activity stays in the back stack.
        startActivity(new Intent(this, LoginOldActivity.class));
    }

    @OnClick(R.id.tv_privacy_policy)
    void tv_privacy_policy() {
        mFirebaseAnalytics.logEvent("login_privacy_policy", null);
        // Passes the title and body text as "title" and "content" extras to
        // BasicInformationActivity.
        Intent intent = new Intent(this, BasicInformationActivity.class);
        intent.putExtra("title", getString(R.string.more_privacy));
        intent.putExtra("content", getString(R.string.privacy_policy));
        startActivity(intent);
    }

    @OnClick(R.id.tv_term)
    void tv_term() {
        mFirebaseAnalytics.logEvent("login_term_condition", null);
        Intent intent = new Intent(this, BasicInformationActivity.class);
        intent.putExtra("title", getString(R.string.more_term));
        intent.putExtra("content", getString(R.string.dummy_verry_long_string));
        startActivity(intent);
    }

    private void checkLoggedIn() {
        // With a user stored under key_user, clears this task's activities and opens MainActivity.
        // Without one, nothing happens.
        User user = Paper.book().read("key_user", null);
        if (user != null) {
            finishAffinity();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Callback from LoginPresenter after gettingStartup. Success with isReady opens MainActivity.
     * Success without isReady only hides the indicator and keeps the user here. Failure shows the
     * message and deletes the token and user stored by loginLabbaik.
     */
    @Override
    public void onGettingStartup(boolean success, boolean isReady, String message) {
        hideLoading();
        Logger.d("onGettingStartup", message);
        if (success) {
            if (isReady) {
                // finishAffinity closes this activity and any below it in the task, so back from
                // MainActivity does not return to login.
                finishAffinity();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            onError(message);
            Paper.book().delete("key_token");
            Paper.book().delete("key_user");
        }
    }
}
