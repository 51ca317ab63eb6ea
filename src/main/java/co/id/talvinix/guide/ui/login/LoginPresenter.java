/*
 * Downloads the app's startup reference data from the remote API as a strict chain of asynchronous
 * calls. The chain runs cities, guidances, preparations, doa packages, FAQs, prohibitions, doas
 * and doa details for the stored package, perform modes, place categories, additionals and
 * languages. Each success callback stores its result, mostly through RealmController (perform
 * modes go to Paper), reports progress to LoginView.onGettingStartup with the step number "1" to
 * "12", and only then starts the next call. Any HTTP error, non-200 body code or network failure
 * reports successful=false and ends the chain there. The token field is assigned only in
 * gettingStartup, so that method must run before any step uses it.
 */
package co.id.talvinix.guide.ui.login;

import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.api.AdditionalResponse;
import co.id.talvinix.guide.data.model.api.DoaDetailsResponse;
import co.id.talvinix.guide.data.model.api.DoaPackageResponse;
import co.id.talvinix.guide.data.model.api.DoaResponse;
import co.id.talvinix.guide.data.model.api.FaqResponse;
import co.id.talvinix.guide.data.model.api.GetCitiesResponse;
import co.id.talvinix.guide.data.model.api.GuidanceResponse;
import co.id.talvinix.guide.data.model.api.LanguageResponse;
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

public class LoginPresenter {

    private LoginView view;
    private LabbaikApi api;
    /**
     * Session token read from Paper under "key_token" in gettingStartup; every request except
     * getGuidance's sends this field.
     */
    private String token;

    public LoginPresenter(LoginView view) {
        this.view = view;
        // Retrofit builds an implementation of LabbaikApi from the shared client; each method
        // below enqueues one of its calls.
        this.api = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }

    /**
     * Entry point for the view: either starts the download chain at getCity or reports the cached
     * state at once, with no network call.
     */
    public void gettingStartup() {
        token = Paper.book().read("key_token");
        // Startup data is downloaded when no cities or no languages (the chain's last step) are
        // cached yet, so an unfinished chain runs again
        if (RealmController.getInstance().getCities().size() == 0
                || RealmController.getInstance().getLanguages().size() == 0) {
            getCity();
        }
        else {
            // Message "0" with finished=true tells the view that cached data is used, which keeps
            // it apart from the step numbers "1" to "12" the chain reports.
            view.onGettingStartup(true, true, "0");
        }
    }

    private void getCity() {
        // First step of the chain; enqueue runs the request asynchronously and the result arrives
        // in one of the two callbacks below.
        api.getCities(token).enqueue(new Callback<GetCitiesResponse>() {
            @Override
            public void onResponse(Call<GetCitiesResponse> call, Response<GetCitiesResponse> response) {
                if (response.isSuccessful()) {
                    // Two checks are needed: isSuccessful covers only the HTTP status (2xx), while
                    // getCode is the status the server puts inside the body.
                    if (response.body().getCode() == 200) {
                        RealmController.getInstance().addOrUpdateCities(response.body().getCities());
                        view.onGettingStartup(true, false, "1");
                        // The next step is started only from this success branch, so the requests
                        // run strictly one after another and a failure anywhere stops all later
                        // steps.
                        getGuidance();
                    }
                    else
                        view.onGettingStartup(false, false, "Error");
                } else
                    view.onGettingStartup(false, false, "Error");
            }

            @Override
            public void onFailure(Call<GetCitiesResponse> call, Throwable t) {
                // Concatenating "" gives Logger a String even when the throwable has no message; a
                // null message is logged as "null".
                Logger.i("onGettingStartup", t.getMessage() + "");
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error Failure");
            }
        });
    }

    private void getGuidance() {
        // This local copy shadows the field and re-reads the token from Paper, so this step does
        // not depend on the field's value.
        String token = Paper.book().read("key_token");
        api.getGuidances(token).enqueue(new Callback<GuidanceResponse>() {
            @Override
            public void onResponse(Call<GuidanceResponse> call, Response<GuidanceResponse> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    RealmController.getInstance().replaceGuidances(response.body().getGuidanceList());
                    view.onGettingStartup(true, false, "2");
                    getPreparation();
                } else
                    view.onGettingStartup(false, false, "Error");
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
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    RealmController.getInstance().replacePreparations(response.body().getPreparationList());
                    view.onGettingStartup(true, false, "3");
                    getDoaPackageList();
                } else
                    view.onGettingStartup(false, false, "Error");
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
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    RealmController.getInstance().replaceDoaPackage(response.body().getPackageList());
                    view.onGettingStartup(true, false, "4");
                    getFAQ();
                } else
                    view.onGettingStartup(false, false, "Error");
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
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    RealmController.getInstance().replaceFaq(response.body().getFaqList());
                    view.onGettingStartup(true, false, "5");
                    getProhibition();
                } else
                    view.onGettingStartup(false, false, "Error");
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
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    RealmController.getInstance().addOrReplaceProhibition(response.body().getProhibitions());
                    view.onGettingStartup(true, false, "6");
                    getDefaultDoaList();
                } else
                    view.onGettingStartup(false, false, "Error");
            }

            @Override
            public void onFailure(Call<ProhibitionResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    private void getDefaultDoaList() {
        // The package id comes from Paper key "key_doa_package" and defaults to 3 when nothing is
        // stored; getDefaultDoaDetailList reads the same key, so both steps request the same
        // package.
        final int package_id = Paper.book().read("key_doa_package", 3);
        api.getDoa(token, package_id).enqueue(new Callback<DoaResponse>() {
            @Override
            public void onResponse(Call<DoaResponse> call, Response<DoaResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        // The package id is passed along so the stored doas are tied to the
                        // package that was actually requested.
                        RealmController.getInstance().replaceDoas(response.body().getDoaList(), package_id);
                        view.onGettingStartup(true, false, "7");
                        getDefaultDoaDetailList();
                    } else
                        view.onGettingStartup(false, false, "Error");
                } else
                    view.onGettingStartup(false, false, "Error");
            }

            @Override
            public void onFailure(Call<DoaResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    private void getDefaultDoaDetailList() {
        final int package_id = Paper.book().read("key_doa_package", 3);
        api.getDoaDetails(token, package_id).enqueue(new Callback<DoaDetailsResponse>() {
            @Override
            public void onResponse(Call<DoaDetailsResponse> call, Response<DoaDetailsResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        RealmController.getInstance().replaceDoaDetails(response.body().getDoaDetailsList(), package_id);
                        view.onGettingStartup(true, false, "8");
                        getDefaultPerformModeList();
                    } else
                        view.onGettingStartup(false, false, response.body().getMessage());

                } else {
                    try {
                        // The error body is read only for logging; an IOException while reading it
                        // is printed, and "Error" is still reported afterwards.
                        Logger.d("getDefaultDoaDetailList", response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    view.onGettingStartup(false, false, "Error");
                }
            }

            @Override
            public void onFailure(Call<DoaDetailsResponse> call, Throwable t) {
                // This failure path reports the error without logging the throwable.
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    private void getDefaultPerformModeList() {
        api.getPerformModes(token).enqueue(new Callback<PerformModeResponse>() {
            @Override
            public void onResponse(Call<PerformModeResponse> call, Response<PerformModeResponse> response) {
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    // Perform modes are written to Paper under "key_perform_mode" rather than to
                    // RealmController.
                    Paper.book().write("key_perform_mode", response.body().getPerformModes());
                    view.onGettingStartup(true, false, "9");
                    getPlaceCategory();
                } else
                    view.onGettingStartup(false, false, "Error");
            }

            @Override
            public void onFailure(Call<PerformModeResponse> call, Throwable t) {
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    /**
     * Public, but it uses the token field, which only gettingStartup assigns; called on its own it
     * continues the chain from step "10".
     */
    public void getPlaceCategory() {
        api.getPlaceCategory(token).enqueue(new Callback<PlaceCategoryResponse>() {
            @Override
            public void onResponse(Call<PlaceCategoryResponse> call, Response<PlaceCategoryResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        RealmController.getInstance().addOrUpdateCategories(response.body().getCategoryList());
                        view.onGettingStartup(true, false, "10");
                        getAdditional();
                    }
                    else
                        view.onGettingStartup(false, false, "Error");
                }
                else
                    view.onGettingStartup(false, false, "Error");
            }

            @Override
            public void onFailure(Call<PlaceCategoryResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    public void getAdditional(){
        api.getAdditional(token).enqueue(new Callback<AdditionalResponse>() {
            @Override
            public void onResponse(Call<AdditionalResponse> call, Response<AdditionalResponse> response) {
                if (response.isSuccessful()){
                    if (response.body().getCode() == 200){
                        RealmController.getInstance().addOrUpdateAdditional(response.body().getAdditionals());
                        view.onGettingStartup(true,false,"11");
                        getLanguages();
                    } else
                        view.onGettingStartup(false,false,"Error");
                } else
                    view.onGettingStartup(false,false,"Error");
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
                if (response.isSuccessful() && response.body().getCode() == 200) {
                    RealmController.getInstance().addOrUpdateLanguage(response.body().getLanguageList());
                    // The only step that reports finished=true; the view treats "12" as a
                    // completed download.
                    view.onGettingStartup(true, true, "12");
                } else
                    view.onGettingStartup(false, false, "Error");
            }

            @Override
            public void onFailure(Call<LanguageResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGettingStartup(false, false, "Error");
            }
        });
    }

    /**
     * Progress contract: successful=false means the chain has stopped. finished=true comes only
     * from the last step or from the cached path. The message is either a step number or error
     * text.
     */
    public interface LoginView {
        void onGettingStartup(boolean successful, boolean finished, String message);
    }

}
