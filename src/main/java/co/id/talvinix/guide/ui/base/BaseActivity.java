/*
 * Base activity that implements the MvpView callbacks: it keeps one progress dialog at a time,
 * reports errors as a short snackbar on the content view, and hides the soft keyboard on request.
 * Subclasses add Rx subscriptions to compositeDisposable. Those subscriptions are cleared, and any
 * showing dialog is cancelled, in onDestroy. attachBaseContext wraps the context with the saved
 * locale and the Calligraphy font wrapper, and fixes the font scale at 1.0 so the system text size
 * setting does not change layouts.
 */
package co.id.talvinix.guide.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import co.id.talvinix.guide.utils.LocaleManager;
import co.id.talvinix.guide.utils.Util;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.disposables.CompositeDisposable;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity implements MvpView {
    /**
     * Set to this in onCreate, so it is null before that point.
     */
    public Activity activity;
    private ProgressDialog mProgressDialog;
    /**
     * clear() in onDestroy disposes every subscription added here but leaves the container able to
     * take new ones.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    public static final int TYPE_ERROR = 0, TYPE_SUCCESS = 1, TYPE_WARNING = 2;
    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending streams from delivering results into a
        // destroyed activity.
        compositeDisposable.clear();
        hideLoading();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    public void showLoading() {
        // Cancelling first means repeated calls replace the dialog instead of stacking a new one
        // over an old one whose reference would be lost.
        hideLoading();
        mProgressDialog = Util.showLoadingDialog(this);

    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog has been shown yet or the current one is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.cancel();
        }
    }

    @Override
    public void onError(@StringRes int resId) {
        onError(getString(resId));
    }

    @Override
    public void onError(String message) {
        showSnackBar(message);
    }

    @Override
    public boolean isNetworkConnected() {
        return Util.isNetworkConnected(getApplicationContext());
    }

    @Override
    public void hideKeyboard() {
        View view = this.getCurrentFocus();
        // With no focused view there is no window token to pass, so the call is skipped.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleManager.setLocale(newBase)));
        // The override copies newBase's configuration and changes only fontScale, so large system
        // text sizes are ignored.
        Configuration override = new Configuration(newBase.getResources().getConfiguration());
        override.fontScale = 1.0f;
        applyOverrideConfiguration(override);
    }
}
