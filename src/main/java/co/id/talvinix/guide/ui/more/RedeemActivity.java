/*
 * Lets the user type a redeem code and send it, with the stored token, to the remote API. A
 * success marks the stored user as PREMIUM and shows a confirmation dialog. Any other outcome
 * writes an error onto the send button. A text watcher enables the button only when the code is
 * longer than two characters. onCreate must bind the views before initWidget runs, because the
 * listeners read the bound fields. The loading indicator is shown before the request and hidden in
 * both callback paths.
 */
package co.id.talvinix.guide.ui.more;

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
import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;
import co.id.talvinix.guide.ui.custom.BasicDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RedeemActivity extends BaseActivity
{

    @BindView(R.id.et_code) EditText et_code;
    @BindView(R.id.b_send) Button b_send;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_redeem);
        // Binding must come before initWidget, since initWidget dereferences et_code and b_send
        // straight away.
        ButterKnife.bind(this);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Redeem Code", null);
        initWidget();
    }

    private void initWidget() {
        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();

                // The token is read from Paper under "key_token", and the code text is sent
                // exactly as typed, with no trimming. enqueue returns at once, and the result
                // arrives later in one of the two callbacks below.
                LabbaikApiClient.getApi().enterRedeemCode((String) Paper.book().read("key_token"), et_code.getText().toString()).enqueue(new Callback<BaseResponse2<Object>>() {
                    @Override
                    public void onResponse(Call<BaseResponse2<Object>> call, Response<BaseResponse2<Object>> response) {
                        hideLoading();
                        // isSuccessful only covers the HTTP status. The body's own code must also
                        // be 200, so a 2xx reply with any other code shows the server's message
                        // instead.
                        if(response.isSuccessful())
                        {
                            if(response.body().getCode() == 200)
                                makePremiumUser();
                            else
                                redemError(response.body().getMessage());
                        }
                        else
                        {
                            redemError("API Error");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse2<Object>> call, Throwable t) {
                        hideLoading();
                        // Transport failures arrive here rather than in onResponse, so they get a
                        // fixed message and no server text.
                        redemError("Internet Error");
                    }
                });
            }
        });

        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "ab" has length 2, so the button stays disabled; "abc" has length 3, so
                // it is enabled. Both branches reset the label to redeem_now and reset the
                // background. Editing the text is therefore the only way to clear an error that
                // redemError wrote onto the button.
                if (et_code.getText().length() > 2) {
                    b_send.setText(getResources().getString(R.string.redeem_now));
                    b_send.setEnabled(true);
                    b_send.setClickable(true);
                    b_send.setBackgroundResource(R.drawable.rf_enabled);
                } else {
                    b_send.setText(getResources().getString(R.string.redeem_now));
                    b_send.setEnabled(false);
                    b_send.setClickable(false);
                    b_send.setBackgroundResource(R.drawable.rf_disabled);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * The PREMIUM status is changed only in the local Paper copy of the user under "key_user".
     * Nothing else is sent to the server here.
     */
    private void makePremiumUser() {
        User user = Paper.book().read("key_user");
        user.setStatus("PREMIUM");
        Paper.book().write("key_user", user);

        BasicDialog dialog = new BasicDialog(this);
        dialog.setTitle(getResources().getString(R.string.dialog_premium_success_title));
        dialog.setContent(getResources().getString(R.string.dialog_premium_success_c));
        // OK dismisses the dialog first and then calls onBackPressed, so a successful redeem
        // always ends by leaving this screen.
        dialog.setOK(getResources().getString(R.string.dialog_premium_success_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.setImageResource(R.drawable.img_premium_activated);
        dialog.setCancelable(false);
        dialog.setImageResource(R.drawable.ic_earphone_must);
        dialog.show();
    }

    /**
     * Disables the button and puts the message in its label on the error colour. The button stays
     * disabled until the next text change re-runs the watcher.
     */
    private void redemError(String error) {
        b_send.setEnabled(false);
        b_send.setClickable(false);
        b_send.setText(error);
        b_send.setBackgroundColor(getResources().getColor(R.color.error));
    }
}
