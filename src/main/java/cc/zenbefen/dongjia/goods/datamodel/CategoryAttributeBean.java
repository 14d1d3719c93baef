package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One attribute a category asks for when publishing (v4/category/attribute/list): optionType 3
 * is free text; many is how many enum values may be picked.
 */
public class CategoryAttributeBean implements Serializable {

    /**
     * Free text (optionType 3) with many at most this takes one input box, above it two (a range).
     */
    public static final int INPUT_TYPE_MANY_ONE = 1;

    @SerializedName("relationId")
    private long relationId;

    @SerializedName("attributeName")
    private String attributeName;

    @SerializedName("required")
    private boolean required;

    @SerializedName("number")
    private boolean number;

    @SerializedName("optionType")
    private int optionType;

    @SerializedName("many")
    private int many;

    @SerializedName("unit")
    private String unit;

    @SerializedName("enumList")
    private List<String> enumList;

    public long getRelationId() {
        return relationId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isNumber() {
        return number;
    }

    public int getOptionType() {
        return optionType;
    }

    public int getMany() {
        return many;
    }

    public String getUnit() {
        return unit;
    }

    public List<String> getEnumList() {
        return enumList;
    }
}
