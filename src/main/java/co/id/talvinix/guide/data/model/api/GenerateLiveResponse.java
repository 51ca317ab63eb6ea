package co.id.talvinix.guide.data.model.api;

/**
 * The "data" of the generate-note and generate-live replies.
 */
public class GenerateLiveResponse extends BaseData {
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
