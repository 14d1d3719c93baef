/*
 * Mutable, Serializable pair of a relationId and the value strings chosen for it. The no-arg
 * constructor and setters fill it step by step, while the two-argument constructor builds it in
 * one call.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The value(s) the seller chose for one category attribute, keyed by the attribute's relation id.
 */
public class AttributeValueBean implements Serializable {

    @SerializedName("relationId")
    private long relationId;

    /**
     * May hold one string or several. When the bean is Java-serialized, the List instance itself
     * must also be serializable.
     */
    @SerializedName("values")
    private List<String> values;

    public long getRelationId() {
        return relationId;
    }

    public void setRelationId(long relationId) {
        this.relationId = relationId;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

/**
 * A no-arg constructor Gson can use. relationId starts at 0 and values at null.
 */
public AttributeValueBean() {
}

public AttributeValueBean(long relationId, List<String> values) {
    this.relationId = relationId;
    this.values = values;
}
}
