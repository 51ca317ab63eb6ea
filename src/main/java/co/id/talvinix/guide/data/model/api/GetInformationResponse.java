/*
 * The reply's "data" array becomes a list of Information entries, held in the field
 * informationList. The JSON key comes from @JsonProperty, not from the field name, and a missing
 * key leaves the list null.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.Information;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GetInformationResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private List<Information> informationList;
    //endregion

    //region GETTER & SETTER

    public List<Information> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<Information> informationList) {
        this.informationList = informationList;
    }
    //endregion
}
