/*
 * Holds a full publish template read from JSON by Gson, with getters only. It pairs a category,
 * with the same return and freight fields as ReturnPolicyBean, with a list of nested AttributeBean
 * entries, each holding a relationId and its chosen values.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A publish template in full (v4/item/publish/template/detail): the category it publishes in, with
 * its rules, and the attribute values it fills in.
 */
public class ServiceBean {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("categoryId")
    private long categoryId;

    /**
     * The JSON key is categoryNameList, but the field and getter are named categoryNames.
     */
    @SerializedName("categoryNameList")
    private List<String> categoryNames;

    /**
     * forceToReturn and forceToBurden are false when the JSON leaves them out.
     */
    @SerializedName("forceToReturn")
    private boolean forceToReturn;

    @SerializedName("forceToBurden")
    private boolean forceToBurden;

    @SerializedName("burdenDesc")
    private String burdenDesc;

    @SerializedName("burdenDialogDesc")
    private String burdenDialogDesc;

    /**
     * attributes is null when the template carries no attributes key.
     */
    @SerializedName("attributes")
    private List<AttributeBean> attributes;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public List<String> getCategoryNames() {
        return categoryNames;
    }

    public boolean isForceToReturn() {
        return forceToReturn;
    }

    public boolean isForceToBurden() {
        return forceToBurden;
    }

    public String getBurdenDesc() {
        return burdenDesc;
    }

    public String getBurdenDialogDesc() {
        return burdenDialogDesc;
    }

    public List<AttributeBean> getAttributes() {
        return attributes;
    }

    /**
     * AttributeBean uses the same relationId and values keys as GoodAttributeBean, but it has no
     * attributeName or unit.
     */
    public static class AttributeBean {
        @SerializedName("relationId")
        private long relationId;

        @SerializedName("values")
        private List<String> values;

        public long getRelationId() {
            return relationId;
        }

        public List<String> getValues() {
            return values;
        }
    }
}
