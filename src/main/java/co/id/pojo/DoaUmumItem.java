package co.id.pojo;

/**
 * One audio file of a download batch, by the address it was fetched from.
 */
public class DoaUmumItem {
    public DoaUmumItem(String url) {
    }
}
