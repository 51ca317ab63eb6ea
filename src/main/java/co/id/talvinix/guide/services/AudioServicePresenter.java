/*
 * Asks the remote API whether a given file may be used, sending the token saved in the Paper
 * store, and reports the outcome through one listener. The listener is fixed at construction. Each
 * checkTrial call queues its own asynchronous request, whose result arrives later through
 * onDataChecked.
 */
package co.id.talvinix.guide.services;

import co.id.talvinix.guide.data.model.api.BaseResponse;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import io.paperdb.Paper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudioServicePresenter {

    /**
     * Receives one result per checkTrial call: a success flag, a message and a code.
     */
    public interface AudioServiceListener {
        void onDataChecked(boolean isSuccess, String message, int code);
    }

    private LabbaikApi api;
    private AudioServiceListener listener;

    public AudioServicePresenter(AudioServiceListener listener) {
        this.listener = listener;
        api = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }

    public void checkTrial(int fileId) {
        String token = Paper.book().read("key_token");
        api.checkFreeDoa(token, fileId)
                .enqueue(new Callback<BaseResponse>() {
                    @Override
                    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                        // A body code of 200 means success, and any other body code is passed on
                        // unchanged with success false. A missing body and a network failure both
                        // become false, "Error" and 404, so the listener cannot tell them apart
                        // from a 404 sent by the server.
                        if (response.body() != null) {
                            if (response.body().getCode() == 200) {
                                listener.onDataChecked(true, response.body().getMessage(), response.body().getCode());
                            } else {
                                listener.onDataChecked(false, response.body().getMessage(), response.body().getCode());
                            }
                        } else {
                            listener.onDataChecked(false, "Error", 404);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable throwable) {
                        listener.onDataChecked(false, "Error", 404);
                    }
                });
    }


}
