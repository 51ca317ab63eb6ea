/*
 * Shows an email-and-password sign-in screen and passes the input to LoginOldPresenter, which
 * answers through the LoginOldView callbacks. A successful login starts the presenter's startup
 * download chain. MainActivity opens only when that chain reports completion. A failed startup
 * erases the stored token and user.
 */
package co.id.talvinix.guide.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.main.MainActivity;
import co.id.talvinix.guide.utils.Logger;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

public class LoginOldActivity extends BaseActivity implements LoginOldPresenter.LoginOldView {

    @BindView(R.id.et_email) EditText et_email;
    @BindView(R.id.et_password) AppCompatEditText et_password;
    @BindView(R.id.b_login) Button b_login;

    private LoginOldPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_old);
        // Needs the layout set just before, and must run before initWidget, which uses the bound
        // fields.
        ButterKnife.bind(this);

        presenter = new LoginOldPresenter(this);
        // The analytics field is declared outside this class; it must be set here because the
        // login click handler logs through it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(LoginOldActivity.this, "Login Old", null);

        initWidget();
    }

    private void initWidget() {
        b_login.setOnClickListener(view -> {
            mFirebaseAnalytics.logEvent("loginold_login", null);
            showLoading();
            presenter.login(et_email.getText().toString(), et_password.getText().toString());
        });

        // One watcher serves both fields and checks both lengths on every change, so the button is
        // enabled only while neither field is empty; e.g. email "a" with an empty password stays
        // disabled. Resetting the text to the title also clears a message left by loginError.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (et_email.getText().length() > 0 && et_password.getText().length() > 0) {
                    b_login.setEnabled(true);
                    b_login.setClickable(true);
                    b_login.setText(getResources().getString(R.string.login_title));
                    b_login.setBackgroundColor(getResources().getColor(R.color.enabled));
                } else {
                    b_login.setEnabled(false);
                    b_login.setClickable(false);
                    b_login.setText(getResources().getString(R.string.login_title));
                    b_login.setBackgroundColor(getResources().getColor(R.color.disabled));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        et_email.addTextChangedListener(tw);
        et_password.addTextChangedListener(tw);
    }

    @Override
    public void onLogedin(boolean successful, String message) {
        hideLoading();
        if (successful) {
            // A successful login goes straight into the startup download, so the loading indicator
            // is shown again at once.
            showLoading();
            presenter.gettingStartup();
        } else {
            loginError(message);
        }
    }

    @Override
    public void onGettingStartup(boolean successful, boolean isSuccess, String message) {
        Logger.d("onGettingStartup",message);
        // Runs on every progress report; steps "1" to "11" arrive with successful true and
        // isSuccess false and only hide the indicator.
        hideLoading();
        if (successful) {
            if (isSuccess) {
                // Clears this task's activity stack, so Back from MainActivity does not return to
                // the login screens.
                finishAffinity();
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            onError(message);
            // Removes what login stored, so after a failed startup the user has to log in again.
            Paper.book().delete("key_token");
            Paper.book().delete("key_user");
        }
    }

    @OnClick(R.id.tv_forgot_password) void tv_forgot_password() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
    }

    @OnClick(R.id.iv_back) void iv_back() {
        onBackPressed();
    }

    /**
     * The error replaces the button title; the next edit to either field lets the text watcher
     * restore the title.
     */
    private void loginError(String message) {
        b_login.setEnabled(false);
        b_login.setClickable(false);
        b_login.setText(message);
        b_login.setBackgroundColor(getResources().getColor(R.color.error));
    }

}
