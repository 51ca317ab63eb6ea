/*
 * A news article held in memory rather than in Realm. It is Serializable, so an instance can be
 * put into an Intent or Bundle extra, and unknown JSON keys are skipped.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Article implements Serializable {
    /**
     * A plain field, not a primary key, so two articles may share an id. A missing "id" reads as
     * 0.
     */
    private int id;
    private String title;
    private String category;
    /**
     * HTML.
     */
    private String excerpt;
    /**
     * HTML.
     */
    private String content;
    /**
     * image and url are kept as the server's text and are neither checked nor parsed.
     */
    private String image;
    private String url;
    /**
     * Kept as the server's text, and may be null.
     */
    private String published_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Jackson takes the key "published_at" from this getter's name, underscore included.
     */
    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }
}
