/*
 * Fetches four kinds of feed content (widgets, information entries, live media and popular
 * articles) through the API interface and reports each result to a FeedFragmentView. Each get
 * method starts one asynchronous Retrofit call. The view receives a success flag, a message, a
 * list and a code: the body's own code, 402 when no body was parsed, or 405 when the call itself
 * failed. Paper storage supplies the token and user state and keeps copies of the widget and
 * live-media lists, while information entries are filtered and then stored through
 * RealmController.
 */
package co.id.talvinix.guide.ui.feed;

import co.id.talvinix.guide.data.local.RealmController;
import co.id.talvinix.guide.data.model.api.GetArticlesResponse;
import co.id.talvinix.guide.data.model.api.GetInformationResponse;
import co.id.talvinix.guide.data.model.api.GetMediaLiveResponse;
import co.id.talvinix.guide.data.model.api.GetWidgetResponse;
import co.id.talvinix.guide.data.model.db.Article;
import co.id.talvinix.guide.data.model.db.Information;
import co.id.talvinix.guide.data.model.db.MitraTravel;
import co.id.talvinix.guide.data.model.db.PrayerTimeWidget;
import co.id.talvinix.guide.data.model.db.User;
import co.id.talvinix.guide.data.model.db.VideoLive;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import io.paperdb.Paper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedFragmentPresenter {

    private FeedFragmentView view;
    private LabbaikApi labbaikApi;

    public FeedFragmentPresenter(FeedFragmentView view) {
        this.view = view;
        // Retrofit builds the API implementation once here, and all four get methods reuse it.
        labbaikApi = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }

    public void getWidget() {
        // The token is read fresh on each call, so a token saved after construction is used; a
        // missing key gives null and the request is still sent.
        String token = Paper.book().read("key_token");
        labbaikApi.getWidget(token).enqueue(new Callback<GetWidgetResponse>() {
            @Override
            public void onResponse(Call<GetWidgetResponse> call, Response<GetWidgetResponse> response) {
                // Retrofit leaves the body null for a non-2xx HTTP response, so the error body
                // text becomes the message instead.
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        // success
                        Paper.book().write("key_wheater", response.body().getWidgetList());
                        view.onGetWidget(true, response.body().getMessage(), response.body().getWidgetList(), response.body().getCode());
                    } else {
                        // response code not 200
                        view.onGetWidget(false, response.body().getMessage(), null, response.body().getCode());

                    }
                } else {
                    // response error
                    try {
                        // If reading the error body itself fails, a fixed "Error" message is sent
                        // with the same 402 code.
                        view.onGetWidget(false, response.errorBody().string(), null, 402);
                    } catch (IOException e) {
                        view.onGetWidget(false, "Error", null, 402);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetWidgetResponse> call, Throwable t) {
                // Reached when no response arrived at all, such as a network or conversion
                // failure, and reported with code 405.
                t.printStackTrace();
                // internet error
                view.onGetWidget(false, t.getMessage(), null, 405);
            }
        });
    }

    public void getInformation() {
        String token = Paper.book().read("key_token");
        labbaikApi.getInformation(token).enqueue(new Callback<GetInformationResponse>() {
            @Override
            public void onResponse(Call<GetInformationResponse> call, Response<GetInformationResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        // Filtering runs before storing, so RealmController and the view get the
                        // same trimmed list, which is the response's own list changed in place.
                        List<Information> filteredInfo = getFilteredInfo(response.body().getInformationList());
                        RealmController.getInstance().addOrReplaceInfo(filteredInfo);
                        view.onGetInformation(true, response.body().getMessage(), filteredInfo, response.body().getCode());
                    } else {
                        view.onGetInformation(false, response.body().getMessage(), null, response.body().getCode());
                    }
                } else {
                    try {
                        view.onGetInformation(false, response.errorBody().string(), null, 402);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Unlike getWidget, this passes the IOException's own message to the view.
                        view.onGetInformation(false, e.getMessage(), null, 402);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetInformationResponse> call, Throwable t) {
                t.printStackTrace();
                view.onGetInformation(false, t.getMessage(), null, 405);
            }
        });
    }

    public void getVideoLive() {
        // Cached items are shown at once when present, so the view can be called twice: once from
        // the cache and again when the call finishes. The empty-list default keeps data non-null
        // for the callbacks below.
        List<VideoLive> data = Paper.book().read("key_media_live", new ArrayList<>());
        if (data.size() > 0) {
            view.onGetVideoLive(true, "sukses", data, 200);
        }

        String token = Paper.book().read("key_token");
        labbaikApi.getMediaLive(token).enqueue(new Callback<GetMediaLiveResponse>() {
            @Override
            public void onResponse(Call<GetMediaLiveResponse> call, Response<GetMediaLiveResponse> response) {
                // This branch checks the HTTP status rather than a null body; the body code then
                // decides whether the cache is refreshed.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200 ) {
                        Paper.book().write("key_media_live", response.body().getVideoLives());
                        view.onGetVideoLive(true, "sukses", response.body().getVideoLives(), response.body().getCode());
                    } else {
                        // A non-200 body code still reports success, but with the cached list,
                        // which may be empty.
                        view.onGetVideoLive(true, "sukses", data, response.body().getCode());
                    }
                } else {
                    // HTTP errors and failed calls also hand back the cached list, so the view can
                    // keep old data while getting a false status.
                    view.onGetVideoLive(false, "API Error",  data, 402);
                }
            }

            @Override
            public void onFailure(Call<GetMediaLiveResponse> call, Throwable t) {
                view.onGetVideoLive(false, "internet error", data, 405);
            }
        });
    }

    public void getArticles() {
        // No stored token is read here; the call passes a fixed key string.
        labbaikApi.getPopularArticles("YOUR_ARTICLES_API_KEY").enqueue(new Callback<GetArticlesResponse>() {
            @Override
            public void onResponse(Call<GetArticlesResponse> call, Response<GetArticlesResponse> response) {
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        // success
                        view.onGetArticles(true, response.body().getMessage(), response.body().getArticles(), response.body().getCode());
                    } else {
                        // response code not 200
                        view.onGetArticles(false, response.body().getMessage(), null, response.body().getCode());

                    }
                } else {
                    // response error
                    try {
                        view.onGetArticles(false, response.errorBody().string(), null, 402);
                    } catch (IOException e) {
                        view.onGetArticles(false, e.getMessage(), null, 402);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetArticlesResponse> call, Throwable t) {
                t.printStackTrace();
                // internet error
                view.onGetArticles(false, t.getMessage(), null, 405);
            }
        });

    }

    // drops the first entry for paid, partner-travel or trial users
    private List<Information> getFilteredInfo(List<Information> icon_infos) {
        User user = Paper.book().read("key_user");
        // An empty list is returned as is, which also keeps remove(0) below from throwing.
        if (icon_infos.size() == 0) {
            return icon_infos;
        }
        MitraTravel m = Paper.book().read("mitra_travel", null);
        // Since && binds tighter than ||, the first entry is dropped when the user exists and
        // their status is not FREE (ignoring case), or any mitra_travel record is stored, or the
        // user has a trial activated. For example, a FREE user with no record and no trial keeps
        // all three entries of a three-item list.
        if (user != null && !user.getStatus().equalsIgnoreCase("FREE") || m != null || (user != null && user.isIs_trial_activated())) {
            // This removes from the caller's list itself; no copy is made.
            icon_infos.remove(0);
        }
        return icon_infos;
    }


    /**
     * Implemented by the screen. Failures usually pass a null list, but onGetVideoLive gets the
     * cached list instead.
     */
    public interface FeedFragmentView {

        void onGetWidget(boolean status, String msg, List<PrayerTimeWidget> prayerTimeWidgets, int responseCode);

        void onGetInformation(boolean status, String msg, List<Information> informations, int responseCode);

        void onGetVideoLive(boolean status, String msg, List<VideoLive> videoLives, int responseCode);

        void onGetArticles(boolean status, String msg, List<Article> articles, int responseCode);
    }

}
