/*
 * Runs email login and then a chain of startup downloads, and reports each outcome to a
 * LoginOldView. login stores the returned user and token in Paper. gettingStartup reads the token
 * and, when local data is missing, starts at getCity. The chain then covers guidance,
 * preparations, doa packages, FAQs, prohibitions, doas, doa details, perform modes, place
 * categories, additionals and finally languages. Each step saves its data (perform modes to Paper,
 * the rest through RealmController), reports a numbered progress message and starts the next step.
 * Any failure reports successful false and ends the chain.
 */
package co.id.talvinix.guide.ui.login;

import android.util.Log;

import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.api.AdditionalResponse;
import co.id.talvinix.guide.data.model.api.DoaDetailsResponse;
import co.id.talvinix.guide.data.model.api.DoaPackageResponse;
import co.id.talvinix.guide.data.model.api.DoaResponse;
import co.id.talvinix.guide.data.model.api.FaqResponse;
import co.id.talvinix.guide.data.model.api.GetCitiesResponse;
import co.id.talvinix.guide.data.model.api.GuidanceResponse;
import co.id.talvinix.guide.data.model.api.LanguageResponse;
import co.id.talvinix.guide.data.model.api.LoginResponse;
import co.id.talvinix.guide.data.model.api.PerformModeResponse;
import co.id.talvinix.guide.data.model.api.PlaceCategoryResponse;
import co.id.talvinix.guide.data.model.api.PreparationResponse;
import co.id.talvinix.guide.data.model.api.ProhibitionResponse;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;
import co.id.talvinix.guide.utils.Logger;

import io.paperdb.Paper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginOldPresenter {

    /**
     * Receives every login and startup report from the asynchronous callbacks.
     */
    private LoginOldView view;
    /**
     * Holds null until gettingStartup reads key_token; every step except getGuidance sends this
     * value.
     */
    private String token;
    private LabbaikApi api = null;

    public LoginOldPresenter(LoginOldView view) {
        this.view = view;
        api = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }

    public void login(String email, String password) {
        // Enqueued asynchronously; the outcome reaches the view only through this callback.
        api.loginEmail("YOUR_API_KEY", email, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                Log.i("resp 1 ", "" + response.isSuccessful());

                // Success has two levels: isSuccessful checks for an HTTP 2xx status, and the
                // body's code must also be 200. E.g. HTTP 200 with body code 401 reports the
                // body's own message.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        // Both values are written before the view is told, because the view's next
                        // call, gettingStartup, reads key_token.
                        Paper.book().write("key_user", response.body().getData().getUser());
                        Paper.book().write("key_token", response.body().getData().getToken());
                        view.onLogedin(true, "successful");
                    } else {
                        view.onLogedin(false, response.body().getMessage());
                    }
                } else {
                    // A non-2xx HTTP status; no body is read, only a fixed message is sent.
                    view.onLogedin(false, "API Error");
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                t.printStackTrace();
                // Reached when no response exists at all, e.g. no connectivity.
                view.onLogedin(false, "Internet Error");
            }
        });
    }

    /**
     * An empty cities or languages table means first run (languages are the chain's last step, so
     * an unfinished chain runs again). Otherwise every download is skipped and completion is
     * reported with "0".
     */
    public void gettingStartup() {
        token = Paper.book().read("key_token");
        if (RealmController.getInstance().getCities().size() == 0
                || RealmController.getInstance().getLanguages().size() == 0) {
            getCity();
        } else {
            // isSuccess true with message "0" sends the activity straight to MainActivity without
            // any download.
            view.onGettingStartup(true, true, "0");
        }
    }

    private void getCity() {
        api.getCities(token).enqueue(new Callback<GetCitiesResponse>() {
            @Override
            public void onResponse(Call<GetCitiesResponse> call, Response<GetCitiesResponse> response) {
                if (response.body() != null) {
                    Logger.i("onGettingStartup",""+response.body().toString());
                    Logger.i("onGettingStartup",""+response.body().getCode());
                    if (response.body().getCode() == 200) {
                        // Not rolled back if a later step fails. The next gettingStartup then
                        // runs the whole chain again.
                        RealmController.getInstance().addOrUpdateCities(response.body().getCities());
                        // A progress report: successful true with isSuccess false tells the view
                        // to keep waiting. The message counts steps, from "1" here to "12" in
                        // getLanguages.
                        view.onGettingStartup(true, false, "1");
                        // The next step starts only from this success branch, so steps run one at
                        // a time in this fixed order.
                        getGuidance();
                    } else {
                        // A body is present but its code is not 200. The chain stops, and
                        // LoginOldActivity then deletes the stored token and user.
                        view.onGettingStartup(false, false, "Error != 200");
                    }
                } else {
                    // Retrofit leaves body null for a non-2xx status, where the content is in
                    // errorBody, and for an empty response.
                    view.onGettingStartup(false, false, "Error Null");
                }
            }

            @Override
            public void onFailure(Call<GetCitiesResponse> call, Throwable t) {
                Logger.i("onGettingStartup",""+t.getMessage());
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error Failure");
            }
        });
    }

    private void getGuidance() {
        // Reads key_token directly instead of the field; both hold the same stored value.
        String token = Paper.book().read("key_token");
        api.getGuidances(token).enqueue(new Callback<GuidanceResponse>() {
            @Override
            public void onResponse(Call<GuidanceResponse> call, Response<GuidanceResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        RealmController.getInstance().replaceGuidances(response.body().getGuidanceList());
                        view.onGettingStartup(true, false, "2");
                        getPreparation();
                    } else {
                        view.onGettingStartup(false, false, "Error");
                    }
                } else {
                    view.onGettingStartup(false, false, "Error");
                }
            }

            @Override
            public void onFailure(Call<GuidanceResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    private void getPreparation() {
        api.getPreparations(token).enqueue(new Callback<PreparationResponse>() {
            @Override
            public void onResponse(Call<PreparationResponse> call, Response<PreparationResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        RealmController.getInstance().replacePreparations(response.body().getPreparationList());
                        view.onGettingStartup(true, false, "3");
                        getDoaPackageList();
                    } else {
                        view.onGettingStartup(false, false, "Error");
                    }
                } else {
                    view.onGettingStartup(false, false, "Error");
                }
            }

            @Override
            public void onFailure(Call<PreparationResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    private void getDoaPackageList() {
        api.getDoaPackages(token).enqueue(new Callback<DoaPackageResponse>() {
            @Override
            public void onResponse(Call<DoaPackageResponse> call, Response<DoaPackageResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        RealmController.getInstance().replaceDoaPackage(response.body().getPackageList());
                        view.onGettingStartup(true, false, "4");
                        getFAQ();
                    } else {
                        view.onGettingStartup(false, false, "Error");
                    }
                } else {
                    view.onGettingStartup(false, false, "Error");
                }
            }

            @Override
            public void onFailure(Call<DoaPackageResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    private void getFAQ() {
        api.getFaqs(token).enqueue(new Callback<FaqResponse>() {
            @Override
            public void onResponse(Call<FaqResponse> call, Response<FaqResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        RealmController.getInstance().replaceFaq(response.body().getFaqList());
                        view.onGettingStartup(true, false, "5");
                        getProhibition();
                    } else {
                        view.onGettingStartup(false, false, "Error");
                    }
                } else {
                    view.onGettingStartup(false, false, "Error");
                }
            }

            @Override
            public void onFailure(Call<FaqResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    private void getProhibition() {
        api.getProhibitions(token).enqueue(new Callback<ProhibitionResponse>() {
            @Override
            public void onResponse(Call<ProhibitionResponse> call, Response<ProhibitionResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        RealmController.getInstance().addOrReplaceProhibition(response.body().getProhibitions());
                        view.onGettingStartup(true, false, "6");
                        getDefaultDoaList();
                    } else {
                        view.onGettingStartup(false, false, "Error");
                    }
                } else {
                    view.onGettingStartup(false, false, "Error");
                }
            }

            @Override
            public void onFailure(Call<ProhibitionResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    private void getDefaultDoaList() {
        // Uses the package id saved under key_doa_package, or 3 when none is stored.
        // getDefaultDoaDetailList reads the same key, so doas and their details are saved under
        // one package id.
        int package_id = Paper.book().read("key_doa_package", 3);
        api.getDoa(token, package_id).enqueue(new Callback<DoaResponse>() {
            @Override
            public void onResponse(Call<DoaResponse> call, Response<DoaResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        // package_id is effectively final, which lets the anonymous callback
                        // capture it.
                        RealmController.getInstance().replaceDoas(response.body().getDoaList(), package_id);
                        view.onGettingStartup(true, false, "7");
                        getDefaultDoaDetailList();
                    } else {
                        view.onGettingStartup(false, false, "Error");
                    }
                } else {
                    view.onGettingStartup(false, false, "Error");
                }
            }

            @Override
            public void onFailure(Call<DoaResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    private void getDefaultDoaDetailList() {
        int package_id = Paper.book().read("key_doa_package", 3);
        api.getDoaDetails(token, package_id)
                .enqueue(new Callback<DoaDetailsResponse>() {
                    @Override
                    public void onResponse(Call<DoaDetailsResponse> call, Response<DoaDetailsResponse> response) {
                        if (response.body() != null) {
                            if (response.body().getCode() == 200) {
                                RealmController.getInstance().replaceDoaDetails(response.body().getDoaDetailsList(), package_id);
                                view.onGettingStartup(true, false, "8");
                                getDefaultPerformModeList();
                            } else {
                                // Unlike most steps, this one forwards the server's own message
                                // when the code is not 200.
                                view.onGettingStartup(false, false, response.body().getMessage());
                            }
                        } else {
                            try {
                                // The error body is logged for diagnosis; reading it can throw
                                // IOException, which is caught so the failure report below is
                                // still sent.
                                Logger.d("getDefaultDoaDetailList",response.errorBody().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            view.onGettingStartup(false, false, "Error");
                        }
                    }

                    @Override
                    public void onFailure(Call<DoaDetailsResponse> call, Throwable t) {
                        view.onGettingStartup(false, false, "Error");
                    }
                });
    }

    private void getDefaultPerformModeList() {
        api.getPerformModes(token).enqueue(new Callback<PerformModeResponse>() {
            @Override
            public void onResponse(Call<PerformModeResponse> call, Response<PerformModeResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        // Perform modes are saved in Paper under key_perform_mode, not through
                        // RealmController.
                        Paper.book().write("key_perform_mode", response.body().getPerformModes());
                        view.onGettingStartup(true, false, "9");
                        getPlaceCategory();
                    } else {
                        view.onGettingStartup(false, false, "Error");
                    }
                } else {
                    view.onGettingStartup(false, false, "Error");
                }
            }

            @Override
            public void onFailure(Call<PerformModeResponse> call, Throwable t) {
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    /**
     * Public, unlike the earlier steps; a direct call runs only the tail of the chain (categories,
     * additionals, languages) with whatever token the field holds.
     */
    public void getPlaceCategory() {
        api.getPlaceCategory(token).enqueue(new Callback<PlaceCategoryResponse>() {
            @Override
            public void onResponse(Call<PlaceCategoryResponse> call, Response<PlaceCategoryResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        RealmController.getInstance().addOrUpdateCategories(response.body().getCategoryList());
                        view.onGettingStartup(true, false, "10");
                        getAdditional();
                    } else {
                        view.onGettingStartup(false, false, "Error");
                    }
                } else {
                    view.onGettingStartup(false, false, "Error");
                }
            }

            @Override
            public void onFailure(Call<PlaceCategoryResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    public void getAdditional() {
        api.getAdditional(token).enqueue(new Callback<AdditionalResponse>() {
            @Override
            public void onResponse(Call<AdditionalResponse> call, Response<AdditionalResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        RealmController.getInstance().addOrUpdateAdditional(response.body().getAdditionals());
                        view.onGettingStartup(true, false, "11");
                        getLanguages();
                    } else {
                        view.onGettingStartup(false, false, "Error");
                    }
                } else {
                    view.onGettingStartup(false, false, "Error");
                }
            }

            @Override
            public void onFailure(Call<AdditionalResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    public void getLanguages() {
        api.getLanguages(token).enqueue(new Callback<LanguageResponse>() {
            @Override
            public void onResponse(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        RealmController.getInstance().addOrUpdateLanguage(response.body().getLanguageList());
                        // The only report with isSuccess true; LoginOldActivity opens MainActivity
                        // when it arrives.
                        view.onGettingStartup(true, true, "12");
                    } else {
                        view.onGettingStartup(false, false, "Error");
                    }
                } else {
                    view.onGettingStartup(false, false, "Error");
                }
            }

            @Override
            public void onFailure(Call<LanguageResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    /**
     * LoginOldActivity implements this. onLogedin fires once for each login call. onGettingStartup
     * fires once per finished step and once on a failure, so a full run delivers twelve calls, and
     * only the last has success_or_empty true.
     */
    public interface LoginOldView {

        void onLogedin(boolean successful, String message);

        void onGettingStartup(boolean successful, boolean success_or_empty, String message);
    }
}
