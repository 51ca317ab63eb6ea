/*
 * Sends a password-reset request for an email through the Retrofit API and folds the outcome into
 * one view callback carrying a success flag, a message and a code.
 */
package co.id.talvinix.guide.ui.login;

import co.id.talvinix.guide.data.model.api.BaseResponse;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenter {

    private ForgotPasswordView view;
    private LabbaikApi api;

    public ForgotPasswordPresenter(ForgotPasswordView view) {
        this.view = view;
        api = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }

    public void resetPassword(String email) {
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so the view may touch widgets.
        api.resetPassword("YOUR_API_KEY", email).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // Success needs an HTTP 2xx, a parsed body and a body code of 200. A 2xx whose
                // body has another code takes the second branch with that code. An HTTP 500 has no
                // parsed body, so it reaches the third branch and reports 500.
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 200) {
                    view.onResetPassword(true, response.body().getMessage(), response.body().getCode());
                } else if (response.body() != null) {
                    view.onResetPassword(false, response.body().getMessage(), response.body().getCode());
                } else {
                    view.onResetPassword(false, "External Error", response.code());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                t.printStackTrace();
                // Network or parsing failures have no response, so a fixed message and code 404
                // are reported.
                view.onResetPassword(false, "External Error", 404);
            }
        });
    }

    public interface ForgotPasswordView {
        void onResetPassword(boolean success, String msg, int code);
    }
}
