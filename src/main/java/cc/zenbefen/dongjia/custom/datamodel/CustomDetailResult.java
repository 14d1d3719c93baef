/*
 * Reuses SubmitCustomParam's nested Materials and Attributes types, so what is read here has the
 * same shape as what is sent on submit; either field is null when its key is absent.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 已提交定制的原料和属性，用于再次编辑
 */
public class CustomDetailResult implements Serializable {
    @SerializedName("materials")
    private SubmitCustomParam.Materials materials;
    @SerializedName("attributes")
    private List<SubmitCustomParam.Attributes> attributes;

    public SubmitCustomParam.Materials getMaterials() {
        return materials;
    }

    public List<SubmitCustomParam.Attributes> getAttributes() {
        return attributes;
    }
}
