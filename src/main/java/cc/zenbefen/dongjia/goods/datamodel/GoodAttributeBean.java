package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An attribute of a published work as the detail shows it.
 */
public class GoodAttributeBean implements Serializable {

    @SerializedName("relationId")
    private long relationId;

    @SerializedName("attributeName")
    private String attributeName;

    @SerializedName("values")
    private List<String> values;

    @SerializedName("unit")
    private String unit;

    public long getRelationId() {
        return relationId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public List<String> getValues() {
        return values;
    }

    public String getUnit() {
        return unit;
    }

/**
 * The values joined by "、", followed by the unit when there is one.
 */
public String toViewString() {
    StringBuilder sb = new StringBuilder();
    if (values != null) {
        for (String v : values) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(v);
        }
    }
    if (unit != null && !unit.isEmpty()) {
        sb.append(unit);
    }
    return sb.toString();
}
}
