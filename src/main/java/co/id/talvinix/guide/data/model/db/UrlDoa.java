package co.id.talvinix.guide.data.model.db;

/**
 * One audio file to download. It is built on the device, never parsed from JSON.
 */
public class UrlDoa {
    private String fileName;
    private String path;
    private String url;

    public UrlDoa(String fileName, String path, String url) {
        this.fileName = fileName;
        this.path = path;
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
