/*
 * The reply's "data" array becomes a list of FAQ rows. The list stays null when "data" is missing
 * from the reply.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.FAQ;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class FaqResponse extends BaseResponse {
    //region PRIVATE FIELD
    @JsonProperty("data")
    private List<FAQ> faqList;
    //endregion

    //region GETTER & SETTER

    public List<FAQ> getFaqList() {
        return faqList;
    }

    public void setFaqList(List<FAQ> faqList) {
        this.faqList = faqList;
    }
    //endregion
}
