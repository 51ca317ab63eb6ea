/*
 * Parsed response listing live video entries: Jackson reads the JSON "data" array into VideoLive
 * objects and skips keys this class does not map.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.VideoLive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMediaLiveResponse extends BaseResponse {
    @JsonProperty("data")
    private List<VideoLive> videoLives;

    public List<VideoLive> getVideoLives() {
        return videoLives;
    }

    /**
     * Jackson fills the list from the "data" key through the annotated field, independent of this
     * setter's name.
     */
    public void setCities(List<VideoLive> videoLives) {
        this.videoLives = videoLives;
    }
}
