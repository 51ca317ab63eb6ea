/*
 * The reply's "data" array becomes a list of Guidance rows under the field guidanceList. With no
 * "data" key the list stays null.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.Guidance;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class GuidanceResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private List<Guidance> guidanceList;
    //endregion

    //region GETTER & SETTER

    public List<Guidance> getGuidanceList() {
        return guidanceList;
    }

    public void setGuidanceList(List<Guidance> guidanceList) {
        this.guidanceList = guidanceList;
    }
    //endregion
}
