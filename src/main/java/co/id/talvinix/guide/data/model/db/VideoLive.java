/*
 * Describes one live video as an id, a title, a video id and a thumbnail, filled by Jackson from
 * JSON. Being Serializable, it can be stored or passed as one object.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoLive implements Serializable {
    private int id;
    private String title;
    /**
     * The YouTube video id.
     */
    private String url;
    /**
     * The thumbnail is taken from JSON as given; it is not derived from the video id here.
     */
    private String thumbnail;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
