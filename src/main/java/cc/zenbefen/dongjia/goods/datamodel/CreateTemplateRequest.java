package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of v4/item/publish/template/add: a publish template made from a category and its
 * attribute values.
 */
public class CreateTemplateRequest {
    @SerializedName("name")
    private String name;

    @SerializedName("categoryId")
    private long categoryId;

    @SerializedName("attributes")
    private List<AttributeValueBean> attributes;

    public CreateTemplateRequest(List<AttributeValueBean> attributes, long categoryId, String name) {
        this.name = name;
        this.categoryId = categoryId;
        this.attributes = attributes;
    }
}
