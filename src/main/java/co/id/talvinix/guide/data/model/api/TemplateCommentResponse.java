/*
 * Parsed response whose JSON "data" array is read into TemplateComment entries, with the remaining
 * members inherited from BaseResponse.
 */
package co.id.talvinix.guide.data.model.api;

import co.id.talvinix.guide.data.model.db.TemplateComment;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TemplateCommentResponse extends BaseResponse {
    //region PRIVATE FIELD

    //region JSON PROPERTY
    @JsonProperty("data")
    private List<TemplateComment> templateCommentList;
    //endregion

    //endregion

    //region GETTER & SETTER
    public List<TemplateComment> getTemplateCommentList() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // response.
        return templateCommentList;
    }

    public void setTemplateCommentList(List<TemplateComment> templateCommentList) {
        this.templateCommentList = templateCommentList;
    }
    //endregion
}
