/*
 * The reply's "data" array becomes a list of Language rows under the field languageList. With no
 * "data" key the list stays null.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.Language;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class LanguageResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private List<Language> languageList;
    //endregion

    //region GETTER & SETTER

    public List<Language> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<Language> languageList) {
        this.languageList = languageList;
    }
    //endregion
}
