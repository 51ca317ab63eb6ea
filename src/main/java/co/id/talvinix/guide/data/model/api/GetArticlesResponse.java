/*
 * Holds one page of articles. "data" fills the list, while "page" and "page_total" are read under
 * their own key names.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.Article;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GetArticlesResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private List<Article> articles;
    /**
     * page_total binds through the getter name getPage_total, so the JSON key keeps its
     * underscore.
     */
    private int page;
    private int page_total;
    //endregion

    //region GETTER & SETTER

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }
    //endregion
}
