/*
 * Fetches one article by id from the remote API and reports it to a DetailArticleView. A body with
 * code 200 counts as success. Otherwise the view gets the body's message, or a fixed text when
 * there is no body, along with a null article, and a network failure passes on the exception's
 * message.
 */
package co.id.talvinix.guide.ui.article;

import co.id.talvinix.guide.data.model.api.GetArticleResponse;
import co.id.talvinix.guide.data.model.db.Article;
import co.id.talvinix.guide.data.remote.LabbaikApi;
import co.id.talvinix.guide.data.remote.LabbaikApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailArticlePresenter {
    private DetailArticleView view;
    private LabbaikApi api;

    public DetailArticlePresenter(DetailArticleView view) {
        this.view = view;
        api = LabbaikApiClient.getClient().create(LabbaikApi.class);
    }

    /**
     * Returns at once, and the result arrives later through onGetDetail.
     */
    public void getDetail(int articleId) {
        api.getArticle("YOUR_API_KEY", articleId).enqueue(new Callback<GetArticleResponse>() {
            @Override
            public void onResponse(Call<GetArticleResponse> call, Response<GetArticleResponse> response) {
                if (response.body()!=null && response.body().getCode()==200)
                    view.onGetDetail(true, response.body().getMessage(), response.body().getArticle());
                else
                    view.onGetDetail(false, response.body() != null ? response.body().getMessage() : "Api Error", null);
            }

            @Override
            public void onFailure(Call<GetArticleResponse> call, Throwable t) {
                view.onGetDetail(false, t.getMessage(), null);
            }
        });
    }

    public interface DetailArticleView {
        void onGetDetail(boolean success, String message, Article article);
    }
}
