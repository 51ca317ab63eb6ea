/*
 * The reply's "data" array becomes a list of Preparation rows under the field preparationList.
 * With no "data" key the list stays null.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.Preparation;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PreparationResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private List<Preparation> preparationList;
    //endregion

    //region GETTER & SETTER

    public List<Preparation> getPreparationList() {
        return preparationList;
    }

    public void setPreparationList(List<Preparation> preparationList) {
        this.preparationList = preparationList;
    }
    //endregion
}
