/*
 * Realm-persisted content for one doa entry, read from JSON with unknown keys ignored. It carries
 * the title, Arabic text, transliteration and translation, plus an audio URL for each of three
 * parts. doa_id is a plain int with no Realm link, so matching a detail to a Doa is done by value;
 * DoaWithDetail pairs the two in memory.
 */
package co.id.talvinix.guide.data.model.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
@JsonIgnoreProperties(ignoreUnknown = true)
public class DoaDetails extends RealmObject {
    /**
     * Primary key; Realm holds at most one row per detail_id, independent of doa_id, so one doa_id
     * may have many rows.
     */
    @PrimaryKey
    private int detail_id;
    private int doa_id;
    private String title;
    private String doa_name;
    private String arabic;
    private String transliteration;
    private String translation;
    /**
     * Each of the three audio fields holds its own URL string, one per spoken part: Arabic text,
     * title and translation.
     */
    private String url_audio_arabic;
    private String url_audio_title;
    private String url_audio_translation;
    /**
     * Stays "id" when the JSON omits language_code, because the initializer runs before Jackson
     * sets fields; an explicit JSON null still replaces it.
     */
    private String language_code = "id";
    /**
     * Text, unlike Doa.sort; ordering by it compares characters, so "10" comes before "9".
     */
    private String sort;

    public int getDetail_id() {
        return detail_id;
    }

    public void setDetail_id(int detail_id) {
        this.detail_id = detail_id;
    }

    public int getDoa_id() {
        return doa_id;
    }

    public void setDoa_id(int doa_id) {
        this.doa_id = doa_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDoa_name() {
        return doa_name;
    }

    public void setDoa_name(String doa_name) {
        this.doa_name = doa_name;
    }

    public String getArabic() {
        return arabic;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getUrl_audio_arabic() {
        return url_audio_arabic;
    }

    public void setUrl_audio_arabic(String url_audio_arabic) {
        this.url_audio_arabic = url_audio_arabic;
    }

    public String getUrl_audio_title() {
        return url_audio_title;
    }

    public void setUrl_audio_title(String url_audio_title) {
        this.url_audio_title = url_audio_title;
    }

    public String getUrl_audio_translation() {
        return url_audio_translation;
    }

    public void setUrl_audio_translation(String url_audio_translation) {
        this.url_audio_translation = url_audio_translation;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
