package co.id.talvinix.model;

/**
 * One row of the prayer text database: a title, the Arabic script, its transliteration and its
 * translation. A query fills only the fields of its own table.
 */
public class DoaModel {
    private String name;
    private String doa;
    private String arabtext;
    private String indDoa;

    public DoaModel(String name, String doa, String arabtext, String indDoa) {
        this.name = name;
        this.doa = doa;
        this.arabtext = arabtext;
        this.indDoa = indDoa;
    }

    public String getName() { return name; }
    public String getDoa() { return doa; }
    public String getArabtext() { return arabtext; }
    public String getIndDoa() { return indDoa; }
}
