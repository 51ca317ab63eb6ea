/*
 * The reply's "data" array becomes a list of Prohibition rows under the field prohibitions. With
 * no "data" key the list stays null.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.Prohibition;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ProhibitionResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private List<Prohibition> prohibitions;
    //endregion

    //region GETTER & SETTER

    public List<Prohibition> getProhibitions() {
        return prohibitions;
    }

    public void setProhibitions(List<Prohibition> prohibitions) {
        this.prohibitions = prohibitions;
    }
    //endregion
}
