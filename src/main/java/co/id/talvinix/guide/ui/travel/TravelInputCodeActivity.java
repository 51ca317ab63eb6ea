/*
 * Collects a travel code and checks it with the server before moving on to passport entry. The
 * Next button is enabled only while the code is longer than five characters. Tapping it shows a
 * loading state and sends the stored token with the code. On a body code of 200 it opens
 * TravelInputPassportActivity for a result, passing the returned name and logo and the typed code.
 * When that screen reports RESULT_OK, this one passes RESULT_OK up and closes, so the caller gets
 * one result for the two-step flow. Errors are shown as the button's own text.
 */
package co.id.talvinix.guide.ui.travel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.api.InputCodeResponse;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.paperdb.Paper;

import java.io.IOException;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelInputCodeActivity extends BaseActivity{

    @BindView(R.id.travel_closeImv) ImageView closeImv;
    @BindView(R.id.travel_travelCodeEdt) EditText travelCodeEdt;
    @BindView(R.id.travel_nextBtn) Button nextBtn;
    @BindView(R.id.travel_ilustrationImv) ImageView iv_ilustration;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_travel_input_code);
        ButterKnife.bind(this);

        // Records this screen under the name "Travel Input Code" for analytics.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Travel Input Code", null);
        initWidget();
    }

    private void initWidget(){
        closeImv.setOnClickListener(view -> finish());
        TextWatcher categoryWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The check reads the field rather than charSequence. Example: "ABC12" (5
                // characters) keeps the button disabled and "ABC123" (6) enables it. Both branches
                // reset the label, which also clears any message error() put there.
                if(travelCodeEdt.getText().length() > 5){
                    nextBtn.setEnabled(true);
                    nextBtn.setClickable(true);
                    nextBtn.setBackgroundResource(R.color.enabled);
                    nextBtn.setText(getResources().getString(R.string.travel_verify));
                }
                else{
                    nextBtn.setEnabled(false);
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.color.disabled);
                    nextBtn.setText(getResources().getString(R.string.travel_verify));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        };

        travelCodeEdt.addTextChangedListener(categoryWatcher);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both callbacks call hideLoading first, so the indicator is taken down on every
                // reply or failure.
                showLoading();
                String token = Paper.book().read("key_token");
                LabbaikApiClient.getApi().inputTravelCode(token, travelCodeEdt.getText().toString())
                        .enqueue(new Callback<BaseResponse2<InputCodeResponse>>() {
                            @Override
                            public void onResponse(Call<BaseResponse2<InputCodeResponse>> call, Response<BaseResponse2<InputCodeResponse>> response) {
                                hideLoading();
                                if (response.isSuccessful()) {

                                    // Only a body code of 200 counts as success; any other code
                                    // puts the server's message on the button.
                                    if (response.body().getCode() == 200) { //Success
                                        Intent intent = new Intent(TravelInputCodeActivity.this, TravelInputPassportActivity.class);
                                        intent.putExtra("name", response.body().getData().getName());
                                        // The code is read from the field when the reply arrives,
                                        // not when the button was tapped.
                                        intent.putExtra("code", travelCodeEdt.getText().toString());
                                        intent.putExtra("image", response.body().getData().getLogo());
                                        // 112 is the request code onActivityResult checks for to
                                        // recognise the passport screen's result.
                                        startActivityForResult(intent, 112);

                                    } else error(response.body().getMessage());

                                } else {
                                    // On a non-2xx reply the raw error body text goes to onError;
                                    // the button shows "API Error" only if reading that body
                                    // fails.
                                    try {
                                        onError(response.errorBody().string());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        error("API Error");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse2<InputCodeResponse>> call, Throwable t) {
                                hideLoading();
                                error("Internet Error");
                            }
                        });
            }
        });

        // Hides the illustration while the soft keyboard is open, to give the input and button
        // room.
        KeyboardVisibilityEvent.setEventListener(TravelInputCodeActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                iv_ilustration.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }
        });

        // Focuses the field and forces the soft keyboard open, so typing can start at once.
        travelCodeEdt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the passport step closes this screen. A cancelled passport step
        // leaves the user here to try another code.
        if (resultCode == RESULT_OK && requestCode == 112){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Disables the button and shows the message in the error colour; the next edit of the field
     * restores the normal state according to the length rule.
     */
    private void error(String s){
        nextBtn.setEnabled(false);
        nextBtn.setClickable(false);
        nextBtn.setText(s);
        nextBtn.setBackgroundColor(getResources().getColor(R.color.error));
    }
}
