/*
 * Fetches article lists from the remote API and reports the results to a view through callbacks.
 * The constructor builds the Retrofit service once. getPopular and getRecent each enqueue an
 * asynchronous call, and each callback branch calls the matching view method with a success flag,
 * a message and, on success, the list. getRecent passes its replace flag through unchanged, so the
 * view decides whether the page replaces or extends what it shows.
 */
package co.id.talvinix.guide.ui.article;

import co.id.talvinix.guide.data.model.api.GetArticlesResponse;
import co.id.talvinix.guide.data.model.db.Article;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ArticleActivityPresenter {
    private ArticleAtivityView view;
    private LabbaikApi labbaikApi;

    public ArticleActivityPresenter(ArticleAtivityView view) {
        this.view = view;
        // Builds the service from the shared client. The view is held for the presenter's lifetime
        // and is the single receiver of results.
        labbaikApi = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }

    public void getPopular() {
        labbaikApi.getPopularArticles("YOUR_API_KEY").enqueue(new Callback<GetArticlesResponse>() {
            @Override
            public void onResponse(Call<GetArticlesResponse> call, Response<GetArticlesResponse> response) {
                // A missing body, or any code other than 200 inside the body, is reported as a
                // failure with a fixed message and no list.
                if (response.body() == null || response.body().getCode()!=200) {
                    view.onGotPopular(false, "Api Error", null);
                } else
                    view.onGotPopular(true, response.body().getMessage(), response.body().getArticles());
            }

            @Override
            public void onFailure(Call<GetArticlesResponse> call, Throwable t) {
                view.onGotPopular(false, t.getMessage(), null);
            }
        });
    }

    public void getRecent(int page, int limit, boolean replace) {
        labbaikApi.getArticles("YOUR_API_KEY", page, limit).enqueue(new Callback<GetArticlesResponse>() {
            @Override
            public void onResponse(Call<GetArticlesResponse> call, Response<GetArticlesResponse> response) {
                // isSuccessful only covers the HTTP status. The code field inside the body is
                // checked separately on the next line.
                if (response.isSuccessful()){
                    if (response.body().getCode()==200)
                        view.onGotRecent(true, response.body().getMessage(), response.body().getArticles(), replace, response.body().getPage(), response.body().getPage_total());
                    else
                        view.onGotRecent(false, response.body().getMessage(), null, replace, page, page);
                } else
                    view.onGotRecent(false, "API error", null, replace, page, page);

            }

            @Override
            public void onFailure(Call<GetArticlesResponse> call, Throwable t) {
                // A network failure sends the exception message, the requested page and a total of
                // 1.
                view.onGotRecent(false, t.getMessage(), null, replace, page, 1);
            }
        });
    }

    /**
     * Retrofit on Android delivers enqueue callbacks on the main thread, so implementations may
     * touch views directly.
     */
    public interface ArticleAtivityView {
        void onGotPopular(boolean success, String message, List<Article> popularArticles);

        void onGotRecent(boolean success, String message, List<Article> recentArticles, boolean replace, int page, int totalPage);
    }
}
