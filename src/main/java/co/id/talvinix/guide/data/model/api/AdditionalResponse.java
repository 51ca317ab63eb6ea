/*
 * Jackson binds the reply's "data" array to the list of Additional rows. A reply without "data"
 * leaves the list null.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.Additional;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class AdditionalResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private List<Additional> additionals;
    //endregion

    //region GETTER & SETTER

    public List<Additional> getAdditionals() {
        return additionals;
    }

    public void setAdditionals(List<Additional> additionals) {
        this.additionals = additionals;
    }
    //endregion
}
