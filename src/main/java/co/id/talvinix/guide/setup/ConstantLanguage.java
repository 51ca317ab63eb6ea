/*
 * Provides the settings and social-sharing labels in one of two languages, chosen once in the
 * constructor from the stored language preference. Callers build an instance and read the getters.
 * A preference changed afterwards is not seen by an existing object, so a new one must be
 * constructed. Setters only replace the in-memory label.
 */
package co.id.talvinix.guide.setup;

import android.content.Context;

public class ConstantLanguage {

    /**
     * Both constructor branches assign all fourteen label fields, so no getter returns null right
     * after construction.
     */
    private String settingTitle;
    private String playTalbiyahOnStart;
    private String viewTextArabic;
    private String viewTextTransliterasi;
    private String viewTextTranslasi;
    private String textTextTitle;

    private String textLanguage;
    private String playingAudioTranslation;
    private String audioReciter;
    private String country;
    private String socialMedia_Atas;
    private String socialMedia_Bawah;
    /**
     * Restore-purchase result messages. They have getters but no setters, so only the constructor
     * sets them.
     */
    private String restorePurchase_not_purchased;
    private String restorePurchase_success_restore;

    /**
     * The first line of this pair holds the app description used for social sharing; the second
     * holds the request to share it.
     */
    public String getSocialMedia_Atas() {
        return socialMedia_Atas;
    }

    public void setSocialMedia_Atas(String socialMedia_Atas) {
        this.socialMedia_Atas = socialMedia_Atas;
    }

    public String getSocialMedia_Bawah() {
        return socialMedia_Bawah;
    }

    public void setSocialMedia_Bawah(String socialMedia_Bawah) {
        this.socialMedia_Bawah = socialMedia_Bawah;
    }

    /**
     * Package-private code of the branch actually taken, "id" or "en". Any stored preference other
     * than "id" maps to "en" here.
     */
    String language;

    public ConstantLanguage(Context ctx){

        // Compared ignoring case: a stored "ID" or "id" selects Indonesian, while "en" or "ar"
        // falls through to English.
        if(SharedPreferencesHelper.getLanguage(ctx).equalsIgnoreCase("id")){ //indonesia
            language = "id";
            this.settingTitle = "Pengaturan";
            this.playTalbiyahOnStart = "Mainkan Talbiah pada Menu Utama";
            this.viewTextArabic = "Tulisan Arab";
            this.viewTextTransliterasi = "Tulisan Transliterasi" ;
            this.viewTextTranslasi = "Tulisan Translasi";
            this.textTextTitle = "Tampilkan Tulisan" ;
            this.textLanguage = "Bahasa Tulisan";
            this.playingAudioTranslation = "Mainkan Audio Translasi";
            this.audioReciter = "Suara Reciter";
            this.country = "Negara";
            this.socialMedia_Atas = "Labbaik Aplikasi yang sangat membantu dalam perjalanan haji atau umrah" ;
            this.socialMedia_Bawah = "Bantu kami mengenalkan aplikasi ini" ;
            this.restorePurchase_not_purchased ="Anda belum membeli suara reciter. Untuk membeli, pilih 'Buy' pada salah satu bahasa." ;
            this.restorePurchase_success_restore = "Anda berhasil mengembalikan suara reciter yang telah dibeli" ;
        }else{ //english
            language = "en";
            this.settingTitle = "Setting";
            this.playTalbiyahOnStart = "Play Talbiah on Start Page";
            this.viewTextArabic = "Text Arabic";
            this.viewTextTransliterasi = "Text Transliteration" ;
            this.viewTextTranslasi = "Text Translation";
            this.textLanguage = "Text Language" ;
            this.textTextTitle = "Show Text";
            this.playingAudioTranslation = "Play Audio Translation";
            this.audioReciter = "Audio Reciter";
            this.country = "Country";
            this.socialMedia_Atas = "Labbaik Application that very helpful on Hajj or Umrah Trip";
            this.socialMedia_Bawah = "Help us to spread this application";
            this.restorePurchase_not_purchased = "You are not yet purchased Audio Reciter. For purchase,please choose 'Buy' on one of the language";
            this.restorePurchase_success_restore = "Success restoring purchased audio reciter";
        }
    }

    public String getRestorePurchase_not_purchased() {
        return restorePurchase_not_purchased;
    }

    public String getRestorePurchase_success_restore() {
        return restorePurchase_success_restore;
    }

    public String getTextTextTitle() {
        return textTextTitle;
    }

    public void setTextTextTitle(String textTextTitle) {
        this.textTextTitle = textTextTitle;
    }

    public String getPlayTalbiyahOnStart() {
        return playTalbiyahOnStart;
    }

    public void setPlayTalbiyahOnStart(String playTalbiyahOnStart) {
        this.playTalbiyahOnStart = playTalbiyahOnStart;
    }

    public String getViewTextArabic() {
        return viewTextArabic;
    }

    public void setViewTextArabic(String viewTextArabic) {
        this.viewTextArabic = viewTextArabic;
    }

    public String getViewTextTransliterasi() {
        return viewTextTransliterasi;
    }

    public void setViewTextTransliterasi(String viewTextTransliterasi) {
        this.viewTextTransliterasi = viewTextTransliterasi;
    }

    public String getViewTextTranslasi() {
        return viewTextTranslasi;
    }

    public void setViewTextTranslasi(String viewTextTranslasi) {
        this.viewTextTranslasi = viewTextTranslasi;
    }

    public String getTextLanguage() {
        return textLanguage;
    }

    public void setTextLanguage(String textLanguage) {
        this.textLanguage = textLanguage;
    }

    public String getPlayingAudioTranslation() {
        return playingAudioTranslation;
    }

    public void setPlayingAudioTranslation(String playingAudioTranslation) {
        this.playingAudioTranslation = playingAudioTranslation;
    }

    public String getAudioReciter() {
        return audioReciter;
    }

    public void setAudioReciter(String audioReciter) {
        this.audioReciter = audioReciter;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getSettingTitle() {
        return settingTitle;
    }

    public void setSettingTitle(String settingTitle) {
        this.settingTitle = settingTitle;
    }
}
