package co.id.talvinix.guide.setup;

public class StringHelpers {
    /** Audio file names hold spaces; a URL carries them as %20. */
    public static String urlEncodeSpace(String url) {
        return url.replace(" ", "%20");
    }
}
