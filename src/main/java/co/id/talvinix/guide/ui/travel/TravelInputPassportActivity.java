/*
 * Second step of joining a travel partner: it takes the travel code and partner name from the
 * starting intent, asks for a passport number, and sends the token, code and passport to the
 * server. The Next button uses the same rule as the code screen and needs more than five
 * characters. A reply with body code 200 and non-null data stores the returned MitraTravel in
 * Paper, sets a warning flag, deletes any stored itinerary, returns RESULT_OK and closes. Any
 * other outcome keeps the screen open and shows the message on the button.
 */
package co.id.talvinix.guide.ui.travel;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.id.talvinix.guide.R;
import co.id.talvinix.guide.data.model.api.BaseResponse2;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.ui.base.BaseActivity;

import io.paperdb.Paper;

import java.io.IOException;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TravelInputPassportActivity extends BaseActivity {

    @BindView(R.id.travel_backImv) ImageView backImv;
    @BindView(R.id.travel_travelCodeEdt) EditText travelCodeEdt;
    @BindView(R.id.travel_ilustrationImv) ImageView iv_ilustration;
    @BindView(R.id.travel_nextBtn) Button nextBtn;
    @BindView(R.id.travel_TravelTitleTxv) TextView tv_title;

    private String code;
    private String name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_travel_input_passport);
        ButterKnife.bind(this);

        // These extras come from TravelInputCodeActivity: code is sent again with the passport,
        // and name is added to the title.
        code = getIntent().getStringExtra("code");
        getIntent().getStringExtra("image");
        name = getIntent().getStringExtra("name");
        initWidget();
    }

    private void initWidget() {
        // Adds the partner name on a new line below the title text that the layout already holds.
        tv_title.setText(tv_title.getText().toString() + "\n" + name);

        // Back goes through onBackPressed, which closes without setting RESULT_OK, so the code
        // screen stays open.
        backImv.setOnClickListener(v -> onBackPressed());

        TextWatcher categoryWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Here the field holds the passport number; six or more characters enable the
                // button.
                if(travelCodeEdt.getText().length() > 5){
                    nextBtn.setEnabled(true);
                    nextBtn.setClickable(true);
                    nextBtn.setBackgroundResource(R.color.enabled);
                    nextBtn.setText(getResources().getString(R.string.next));
                }
                else{
                    nextBtn.setEnabled(false);
                    nextBtn.setClickable(false);
                    nextBtn.setBackgroundResource(R.color.disabled);
                    nextBtn.setText(getResources().getString(R.string.next));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        };

        travelCodeEdt.addTextChangedListener(categoryWatcher);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLoading();
                String token = Paper.book().read("key_token");
                // Sends the code received from the previous screen together with the typed
                // passport number.
                LabbaikApiClient.getApi().inputPassport(token, code, travelCodeEdt.getText().toString())
                        .enqueue(new Callback<BaseResponse2<MitraTravel>>() {
                            @Override
                            public void onResponse(Call<BaseResponse2<MitraTravel>> call, Response<BaseResponse2<MitraTravel>> response) {
                                hideLoading();
                                if (response.isSuccessful()) {

                                    // Data must also be non-null, because it is what gets stored;
                                    // a 200 with no data falls to the error branch.
                                    if (response.body().getCode() == 200 && response.body().getData() != null) { //Success
                                        // setResult comes before finish, so the code screen
                                        // receives RESULT_OK and closes too.
                                        Paper.book().write("mitra_travel", response.body().getData());
                                        Paper.book().write("travel_enable_info_warning", true);
                                        Paper.book().delete("key_itinerary");
                                        setResult(RESULT_OK);
                                        // The keyboard is hidden before finishing, so it does not
                                        // stay up over the previous screen.
                                        hideKeyboard();
                                        finish();

                                    } else error(response.body().getMessage());

                                } else {
                                    // Unlike the code screen, the raw error body text is shown on
                                    // the button itself.
                                    try {
                                        error(response.errorBody().string());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        error("API Error");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseResponse2<MitraTravel>> call, Throwable t) {
                                hideLoading();
                                error("Internet Error");
                            }
                        });
            }
        });

        KeyboardVisibilityEvent.setEventListener(TravelInputPassportActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                iv_ilustration.setVisibility(isOpen ? View.GONE : View.VISIBLE);
            }
        });

        travelCodeEdt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Disables the button and shows the message in the error colour until the next edit re-applies
     * the length rule.
     */
    private void error(String s){
        nextBtn.setEnabled(false);
        nextBtn.setClickable(false);
        nextBtn.setText(s);
        nextBtn.setBackgroundColor(getResources().getColor(R.color.error));
    }
}
