/*
 * Parsed API response whose JSON "data" array is read into a list of Doa entries; other members
 * come from BaseResponse.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.Doa;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class DoaResponse extends BaseResponse{
    @JsonProperty("data")
    private List<Doa> doaList;

    public List<Doa> getDoaList() {
        return doaList;
    }

    public void setDoaList(List<Doa> doaList) {
        this.doaList = doaList;
    }
}
