/*
 * Here "data" is a single object, bound to one Article rather than to a list.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.Article;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetArticleResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private Article article;
    //endregion

    //region GETTER & SETTER

    public Article getArticle() {
        // Null when the reply carries no "data".
        return article;
    }

    public void setArticle(Article article) {
        this.article = article;
    }
    //endregion
}
