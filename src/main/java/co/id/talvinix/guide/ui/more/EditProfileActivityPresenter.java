/*
 * Sends a profile edit to the server and, after a successful edit, fetches the profile again to
 * refresh the stored user. editProfile reads the token from the Paper book, builds an optional
 * multipart avatar part from the URI's path, and enqueues the change request. Every outcome,
 * including network failure, is reported to the view through onProfileChanged. Only a body with
 * code 200 counts as success, and only then does refreshProfile run and overwrite "key_user".
 */
package co.id.talvinix.guide.ui.more;

import android.net.Uri;

import co.id.talvinix.guide.data.model.api.BaseResponse;
import co.id.talvinix.guide.data.model.api.GetProfileResponse;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.utils.Logger;
import co.id.talvinix.guide.utils.Util;

import io.paperdb.Paper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileActivityPresenter {

    private LabbaikApi api;
    private EditProfileView view;

    public EditProfileActivityPresenter(EditProfileView view) {
        this.view = view;
        api = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }

    public void editProfile(String name, Uri uri) {
        Logger.e("editProfile ", "name " + name);

        // Read with no default, unlike refreshProfile, which falls back to an empty token.
        String token = Paper.book().read("key_token");

        MultipartBody.Part avatar = null;
        // With no URI, the avatar part stays null and only the name is added to the request.
        if (uri != null) {
            // The URI's path is read as a local file path, and the part is named "avatar" with
            // that file's name.
            File filePath = new File(uri.getPath());
            RequestBody fileRequest = RequestBody.create(MediaType.parse("multipart/form-data"), filePath);
            avatar = MultipartBody.Part.createFormData("avatar", filePath.getName(), fileRequest);
        }

        api.changeProfile(token, Util.createRequestBody(name), avatar).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A null body, as Retrofit gives for an unsuccessful HTTP reply, reports the fixed
                // message "Error"; a body with a non-200 code reports the server's own message.
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        view.onProfileChanged(true, response.body().getMessage());

                        // The view hears of success before the refresh completes, so right after
                        // onProfileChanged the stored user may still hold the old name.
                        refreshProfile();
                    } else {
                        view.onProfileChanged(false, response.body().getMessage());
                    }
                } else {
                    view.onProfileChanged(false, "Error");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                view.onProfileChanged(false, "Error");
                t.printStackTrace();
            }
        });
    }

    private void refreshProfile() {
        String token = Paper.book().read("key_token", "");
        api.getProfile(token).enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        Paper.book().write("key_user", response.body().getData().getUser());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable t) {
                t.printStackTrace();
                // A failed refresh leaves the stored user as it was. The edit itself was already
                // reported to the view, so the failure is only logged.
                Logger.e("refreshProfile ", "failed " + t.getMessage());
            }
        });
    }

    public interface EditProfileView {
        void onProfileChanged(boolean isSuccess, String message);
    }
}
