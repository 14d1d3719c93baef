package cc.zenbefen.dongjia.publish.model.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One attribute a category asks for when publishing, with the values filled in so far. Types 1
 * and 2 are chosen from the enums (many is how many may be chosen), type 3 is typed in (many 1
 * gives one value, above 1 a min and max). required is 1 for a required attribute.
 */
public class Attribute implements Serializable {

    private static final BigDecimal LIMIT = new BigDecimal(999999999);

    private long attributeId;
    private String attributeName;
    private int type;
    private int many;
    private int required;
    private boolean number;
    private String unit;
    private List<String> enums = new ArrayList<>();
    private List<String> values = new ArrayList<>();

    public long getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(long attributeId) {
        this.attributeId = attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMany() {
        return many;
    }

    public void setMany(int many) {
        this.many = many;
    }

    public int getRequired() {
        return required;
    }

    public void setRequired(int required) {
        this.required = required;
    }

    public boolean isNumber() {
        return number;
    }

    public void setNumber(boolean number) {
        this.number = number;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<String> getEnums() {
        return enums;
    }

    public void setEnums(List<String> enums) {
        this.enums = enums;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }

    /**
     * 0 valid, 1 empty and optional, 2 required but empty, 3 min not below max, 4 beyond the
     * limit, 5 not a number. The same rules as the publish screen's attribute check.
     */
    public int checkValuesValid() {
        int skip = required == 1 ? 2 : 1;
        if (values == null || values.isEmpty()) {
            return skip;
        }
        if (values.size() == 1) {
            String value = values.get(0);
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
                return skip;
            }
            if (number) {
                try {
                    if (new BigDecimal(value.trim()).abs().compareTo(LIMIT) > 0) {
                        return 4;
                    }
                } catch (NumberFormatException e) {
                    return 5;
                }
            }
            return 0;
        }
        String min = values.get(0);
        String max = values.get(1);
        if ((TextUtils.isEmpty(min) || TextUtils.isEmpty(min.trim()))
                && (TextUtils.isEmpty(max) || TextUtils.isEmpty(max.trim()))) {
            return skip;
        }
        if (number) {
            try {
                BigDecimal minValue = new BigDecimal(min.trim());
                BigDecimal maxValue = new BigDecimal(max.trim());
                if (minValue.compareTo(maxValue) >= 0) {
                    return 3;
                }
                if (minValue.abs().compareTo(LIMIT) > 0 || maxValue.abs().compareTo(LIMIT) > 0) {
                    return 4;
                }
            } catch (NumberFormatException | NullPointerException e) {
                return 5;
            }
        }
        return 0;
    }
}
