/*
 * Lets the user request a password reset by email. The send button is enabled only while the email
 * field has text. A tap shows the loading indicator and passes the text to
 * ForgotPasswordPresenter. Its network callback comes back through onResetPassword, which hides
 * the indicator and either shows a confirmation dialog that closes the screen or reports the
 * error.
 */
package co.id.talvinix.guide.ui.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ForgotPasswordActivity extends BaseActivity implements ForgotPasswordPresenter.ForgotPasswordView {

    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.b_send)
    Button b_login;

    private ForgotPasswordPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forgot_password);
        // Binding must follow setContentView and precede initWidget, because initWidget
        // dereferences et_email and b_login, which ButterKnife fills from the inflated layout.
        ButterKnife.bind(this);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Forgot Password", null);
        // The presenter keeps this activity as its view and calls onResetPassword once per
        // request.
        presenter = new ForgotPasswordPresenter(this);
        initWidget();
    }

    private void initWidget() {
        b_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The text is sent as typed, checked only by the watcher's non-empty rule. The
                // showLoading above is undone only in onResetPassword.
                presenter.resetPassword(et_email.getText().toString());
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s, which holds the same text. Empty input disables
                // the button and swaps to the disabled background, so a blank email cannot be
                // submitted.
                if (et_email.getText().length() > 0) {
                    b_login.setEnabled(true);
                    b_login.setClickable(true);
                    b_login.setBackgroundResource(R.drawable.rf_enabled);
                } else {
                    b_login.setEnabled(false);
                    b_login.setClickable(false);
                    b_login.setBackgroundResource(R.drawable.rf_disabled);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //ignore
            }
        };
        et_email.addTextChangedListener(textWatcher);
    }

    @Override
    public void onResetPassword(boolean success, String msg, int code) {
        hideLoading();
        if (success) {
            final BasicDialog dialog = new BasicDialog(this);
            dialog.setImageResource(R.drawable.img_email);
            dialog.setTitle(getResources().getString(R.string.login_forgot_dialog_title));
            dialog.setContent(getResources().getString(R.string.login_forgot_dialog_content));
            dialog.setOK(getResources().getString(R.string.login_forgot_dialog_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Closing the dialog also finishes the activity, returning to whatever screen
                    // opened it.
                    finish();
                }
            });
            dialog.show();
        } else onError(msg);
    }
}
