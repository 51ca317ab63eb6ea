/*
 * Coordinates the main screen's server calls and local caching. getProfile first re-sends any
 * store purchase left pending in the Paper book, then reloads the profile; refreshProfile and
 * freeTrial report back through MainActivityView. The remaining get methods each read the stored
 * token, fetch one kind of content and, only when the body is present with code 200, save it to
 * Realm through RealmController or to a Paper key; their failures are logged or ignored and never
 * reach the view. Every request is enqueued, so results arrive later in callbacks, and several
 * methods can be in flight at once.
 */
package co.id.talvinix.guide.ui.main;

import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.api.AdditionalResponse;
import co.id.talvinix.guide.data.model.api.BaseResponse;
import co.id.talvinix.guide.data.model.api.DoaDetailsResponse;
import co.id.talvinix.guide.data.model.api.DoaPackageResponse;
import co.id.talvinix.guide.data.model.api.DoaResponse;
import co.id.talvinix.guide.data.model.api.FaqResponse;
import co.id.talvinix.guide.data.model.api.GetCitiesResponse;
import co.id.talvinix.guide.data.model.api.GetMediaLiveResponse;
import co.id.talvinix.guide.data.model.api.GetProfileResponse;
import co.id.talvinix.guide.data.model.api.GuidanceResponse;
import co.id.talvinix.guide.data.model.api.LanguageResponse;
import co.id.talvinix.guide.data.model.api.PerformModeResponse;
import co.id.talvinix.guide.data.model.api.PlaceCategoryResponse;
import co.id.talvinix.guide.data.model.api.PreparationResponse;
import co.id.talvinix.guide.data.model.api.ProhibitionResponse;
import co.id.talvinix.guide.data.model.api.TemplateCommentResponse;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import io.paperdb.Paper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivityPresenter {

    /**
     * Callbacks the hosting screen implements; code carries the server's code field, the HTTP
     * status when there is no body, or a fixed negative or sentinel value for network failures.
     */
    public interface MainActivityView {

        void onGotProfile(boolean success, String message, int code);

        void onFreeTrial(boolean success, String message, int code);

        void onPurchased(boolean success, String message, String purchase, int code);
    }

    /**
     * Held for the presenter's lifetime and called from every callback, so late responses still
     * reach it after the screen is gone.
     */
    private MainActivityView view;

    /**
     * Built once per presenter from the shared client and reused by every request below.
     */
    private LabbaikApi api;

    public MainActivityPresenter(MainActivityView view) {
        this.view = view;
        api = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }


    /**
     * Pending-purchase retry comes first, so a purchase whose confirmation never reached the
     * server is resent before the profile is read.
     */
    public void getProfile() {
        String pending_purchase = Paper.book().read("key_pending_purchase", "");
        int purchasePackage = Paper.book().read("key_pending_purchase_package",  3);
        // An empty string is the default from the read above, meaning nothing is pending, so only
        // the profile is reloaded.
        if (pending_purchase.equals("")) {
            refreshProfile( false);
        } else {
            String token = Paper.book().read("key_token", "");
            // The stored purchase string is sent as-is with the stored package id and a fixed
            // store tag; the token falls back to empty when absent.
            api.purchase(token, purchasePackage, pending_purchase, "PLAYSTORE").enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    if (response.body() != null && response.body().getCode() == 200) {

                        // Clearing the key only after a 200 means any other outcome keeps the
                        // purchase for the next getProfile call.
                        Paper.book().delete("key_pending_purchase");
                        // refreshProfile is asynchronous, so onPurchased below normally fires
                        // before onGotProfile does.
                        refreshProfile(false);

                        view.onPurchased(true, response.body().getMessage(), pending_purchase, response.body().getCode());
                    } else {
                        refreshProfile(false);

                        // Writing the same value back keeps the key present, so the purchase is
                        // retried on the next getProfile call.
                        Paper.book().write("key_pending_purchase", pending_purchase);

                        // Error responses carry no body, so fall back to the HTTP status code
                        int code = response.body() != null ? response.body().getCode() : response.code();
                        try {
                            // errorBody().string() reads the response stream and can throw
                            // IOException, which the catch turns into a generic message with the
                            // same code.
                            view.onPurchased(false, response.body() != null ? response.body().getMessage()  : response.errorBody().string(), pending_purchase, code);
                        } catch (IOException e) {
                            view.onPurchased(false,"Unknown Error", pending_purchase, code);
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable e) {
                    // On a network failure the profile is still reloaded, and -1 marks the failure
                    // as having no server response at all.
                    refreshProfile( false);
                    view.onPurchased(false,"Internet Error", pending_purchase, -1);
                }
            });
        }
    }

    /**
     * Cities are merged into Realm rather than replaced; a non-200 or empty body leaves the stored
     * cities untouched.
     */
    public void getCities() {
        String token = Paper.book().read("key_token", "");
        api.getCities(token).enqueue(new Callback<GetCitiesResponse>() {
            @Override
            public void onResponse(Call<GetCitiesResponse> call, Response<GetCitiesResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    RealmController.getInstance().addOrUpdateCities(response.body().getCities());
                }
            }

            @Override
            public void onFailure(Call<GetCitiesResponse> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Unlike getCities, the token is read without a default here and in the methods below.
     */
    public void getVideoLive() {
        String token = Paper.book().read("key_token");
        api.getMediaLive(token).enqueue(new Callback<GetMediaLiveResponse>() {
            @Override
            public void onResponse(Call<GetMediaLiveResponse> call, Response<GetMediaLiveResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // Live media goes to Paper rather than Realm, overwriting whatever list was
                    // stored under this key before.
                    Paper.book().write("key_media_live", response.body().getVideoLives());
                }
            }

            @Override
            public void onFailure(Call<GetMediaLiveResponse> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void getPlaceCategory() {
        String token = Paper.book().read("key_token");
        api.getPlaceCategory(token).enqueue(new Callback<PlaceCategoryResponse>() {
            @Override
            public void onResponse(Call<PlaceCategoryResponse> call, Response<PlaceCategoryResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    RealmController.getInstance().addOrUpdateCategories(response.body().getCategoryList());
                }
            }

            @Override
            public void onFailure(Call<PlaceCategoryResponse> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void getDoaPackage() {
        String token = Paper.book().read("key_token");
        api.getDoaPackages(token).enqueue(new Callback<DoaPackageResponse>() {
            @Override
            public void onResponse(Call<DoaPackageResponse> call, Response<DoaPackageResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // The "replace" calls here and below swap the stored set for the server's
                    // list, whereas the addOrUpdate calls merge into it.
                    RealmController.getInstance().replaceDoaPackage(response.body().getPackageList());
                }
            }

            @Override
            public void onFailure(Call<DoaPackageResponse> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void getGuidances() {
        String token = Paper.book().read("key_token");
        api.getGuidances(token).enqueue(new Callback<GuidanceResponse>() {
            @Override
            public void onResponse(Call<GuidanceResponse> call, Response<GuidanceResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    RealmController.getInstance().replaceGuidances(response.body().getGuidanceList());
                }
            }

            @Override
            public void onFailure(Call<GuidanceResponse> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void getPreparation() {
        String token = Paper.book().read("key_token");
        api.getPreparations(token).enqueue(new Callback<PreparationResponse>() {
            @Override
            public void onResponse(Call<PreparationResponse> call, Response<PreparationResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    RealmController.getInstance().replacePreparations(response.body().getPreparationList());
                }
            }

            @Override
            public void onFailure(Call<PreparationResponse> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void getFaq() {
        String token = Paper.book().read("key_token");
        api.getFaqs(token).enqueue(new Callback<FaqResponse>() {
            @Override
            public void onResponse(Call<FaqResponse> call, Response<FaqResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    RealmController.getInstance().replaceFaq(response.body().getFaqList());
                }
            }

            @Override
            public void onFailure(Call<FaqResponse> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void getProhibition() {
        String token = Paper.book().read("key_token");
        api.getProhibitions(token).enqueue(new Callback<ProhibitionResponse>() {
            @Override
            public void onResponse(Call<ProhibitionResponse> call, Response<ProhibitionResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    RealmController.getInstance().addOrReplaceProhibition(response.body().getProhibitions());
                }
            }

            @Override
            public void onFailure(Call<ProhibitionResponse> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void getDoas() {
        String token = Paper.book().read("key_token");
        // The package id comes from the selected package stored in Paper, falling back to 3 when
        // none has been chosen, and is passed to Realm with the list so prayers are stored under
        // that package.
        int package_id = Paper.book().read("key_doa_package", 3);
        api.getDoa(token, package_id).enqueue(new Callback<DoaResponse>() {
            @Override
            public void onResponse(Call<DoaResponse> call, Response<DoaResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    RealmController.getInstance().replaceDoas(response.body().getDoaList(), package_id);
                }
            }

            @Override
            public void onFailure(Call<DoaResponse> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Uses the same stored package id and fallback as getDoas, so the details and the list are
     * fetched for the same package.
     */
    public void getDoaDetails() {
        String token = Paper.book().read("key_token");
        int package_id = Paper.book().read("key_doa_package", 3);
        api.getDoaDetails(token, package_id).enqueue(new Callback<DoaDetailsResponse>() {
            @Override
            public void onResponse(Call<DoaDetailsResponse> call, Response<DoaDetailsResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    RealmController.getInstance().replaceDoaDetails(response.body().getDoaDetailsList(), package_id);
                }
            }

            // Failures here are dropped without logging, so a failed details fetch leaves no
            // trace.
            @Override
            public void onFailure(Call<DoaDetailsResponse> call, Throwable e) {
            }
        });
    }

    public void getTemplateComment() {
        String token = Paper.book().read("key_token");
        api.getTemplateComment(token).enqueue(new Callback<TemplateCommentResponse>() {
            @Override
            public void onResponse(Call<TemplateCommentResponse> call, Response<TemplateCommentResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // The template list is cached whole in Paper, replacing the previous value
                    // under this key.
                    Paper.book().write("key_template_comment", response.body().getTemplateCommentList());
                }
            }

            @Override
            public void onFailure(Call<TemplateCommentResponse> call, Throwable e) {

            }
        });
    }

    public void getDefaultPerformModeList() {
        String token = Paper.book().read("key_token");
        api.getPerformModes(token).enqueue(new Callback<PerformModeResponse>() {
            @Override
            public void onResponse(Call<PerformModeResponse> call, Response<PerformModeResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    // Perform modes are cached in Paper under their own key; a failure leaves the
                    // previous list in place.
                    Paper.book().write("key_perform_mode", response.body().getPerformModes());
                }
            }

            @Override
            public void onFailure(Call<PerformModeResponse> call, Throwable e) {

            }
        });
    }

    public void getAdditional() {
        String token = Paper.book().read("key_token");
        api.getAdditional(token).enqueue(new Callback<AdditionalResponse>() {
            @Override
            public void onResponse(Call<AdditionalResponse> call, Response<AdditionalResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    RealmController.getInstance().addOrUpdateAdditional(response.body().getAdditionals());
                }
            }

            @Override
            public void onFailure(Call<AdditionalResponse> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void getLanguages() {
        String token = Paper.book().read("key_token");
        api.getLanguages(token).enqueue(new Callback<LanguageResponse>() {
            @Override
            public void onResponse(Call<LanguageResponse> call, Response<LanguageResponse> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    RealmController.getInstance().addOrUpdateLanguage(response.body().getLanguageList());
                }
            }

            @Override
            public void onFailure(Call<LanguageResponse> call, Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * When the flag is true, the received user is marked PREMIUM before being saved, overriding
     * the server's status in the local copy.
     */
    private void refreshProfile(boolean pending_purchase) {
        String token = Paper.book().read("key_token", "");
        api.getProfile(token).enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response) {
                // isSuccessful covers HTTP 2xx only; inside that branch the body is read without a
                // null check.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        User user = response.body().getData().getUser();
                        if (pending_purchase) {
                            user.setStatus("PREMIUM");
                        }
                        // Saving under key_user replaces the local copy, including any PREMIUM
                        // status set earlier by makePremiumUser.
                        Paper.book().write("key_user", user);

                        view.onGotProfile(true, response.body().getMessage(), response.body().getCode());

                    } else {
                        // A 2xx response whose body code is not 200 counts as a failure and passes
                        // the server's own message and code through.
                        view.onGotProfile(false, response.body().getMessage(), response.body().getCode());
                    }
                } else {
                    try {
                        // Non-2xx responses have no parsed body, so the raw error text and the
                        // HTTP status are passed on instead.
                        view.onGotProfile(false, response.errorBody().string(), response.code());
                    } catch (IOException e) {
                        view.onGotProfile(false, "Error", response.code());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable e) {
                e.printStackTrace();
                // -1 tells the view that no response arrived, as in getProfile.
                view.onGotProfile(false, "Internet Error", -1);
            }
        });
    }

    /**
     * Requests a trial through the same purchase endpoint, with package 0 and TRIAL as both
     * purchase value and store tag.
     */
    public void freeTrial() {
        String token = Paper.book().read("key_token");
        api.purchase(token, 0, "TRIAL", "TRIAL").enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        // The view is told first, then the local user is upgraded at once, and
                        // then the profile is refetched so the server's record replaces the local
                        // change.
                        view.onFreeTrial(true, response.body().getMessage(), 200);

                        makePremiumUser();
                        refreshProfile( false);

                    } else {
                        view.onFreeTrial(false, response.body().getMessage(), response.body().getCode());
                    }
                } else {
                    // Every non-2xx response is reported with the fixed code 402 rather than the
                    // actual HTTP status.
                    view.onFreeTrial(false, "Error", 402);
                }

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable e) {
                // Network failures are reported with the fixed code 405, not -1 as in the profile
                // calls.
                view.onFreeTrial(false, "Internet Error", 405);
            }
        });
    }

    /**
     * Changes only the copy cached in Paper, so the app sees premium status before the profile
     * refresh returns.
     */
    private void makePremiumUser() {
        User user = Paper.book().read("key_user");
        user.setStatus("PREMIUM");
        Paper.book().write("key_user", user);
    }

}
