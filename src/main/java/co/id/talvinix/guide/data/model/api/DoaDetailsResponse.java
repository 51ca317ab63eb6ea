/*
 * Parsed API response: the JSON "data" array becomes a list of DoaDetails records, alongside the
 * members inherited from BaseResponse.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.DoaDetails;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DoaDetailsResponse extends BaseResponse{
    @JsonProperty("data")
    private List<DoaDetails> doaDetailsList;

    public List<DoaDetails> getDoaDetailsList() {
        return doaDetailsList;
    }

    public void setDoaDetailsList(List<DoaDetails> doaDetailsList) {
        this.doaDetailsList = doaDetailsList;
    }
}
