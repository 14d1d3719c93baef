/*
 * Pairs a title with an attribute list typed as SubmitCustomParam.Attributes, matching what was
 * submitted, and a CostItem list; all three are null when their keys are absent.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 定制单：提交的属性和匠人的报价
 */
public class ReceiptInfo implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("attributes")
    private List<SubmitCustomParam.Attributes> attributes;
    @SerializedName("costs")
    private List<CostItem> costs;

    public String getTitle() {
        return title;
    }

    public List<SubmitCustomParam.Attributes> getAttributes() {
        return attributes;
    }

    public List<CostItem> getCosts() {
        return costs;
    }
}
