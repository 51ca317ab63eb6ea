package co.id.pojo;

/**
 * One audio file of a download batch, by the address it was fetched from.
 */
public class DoaUmumItem {
    private String url;

    public DoaUmumItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
