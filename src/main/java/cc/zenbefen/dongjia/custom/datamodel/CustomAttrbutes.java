/*
 * Holds one attribute of a custom-order form as Gson reads it. There are no setters, so values
 * come only from the JSON.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 定制需求的一项属性（表单项）
 * type: 1 单选 2 多选 3 输入 4 日期；inputLimit: 1 文字 2 数字；options 为单选、多选的选项
 */
public class CustomAttrbutes implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;
    /**
     * Held as a string whatever the type code is.
     */
    @SerializedName("value")
    private String value;
    @SerializedName("unit")
    private String unit;
    /**
     * Stays false when the JSON leaves it out.
     */
    @SerializedName("optional")
    private boolean optional;
    @SerializedName("inputLimit")
    private int inputLimit;
    /**
     * Null when the JSON carries no options list, so readers of getOptions must handle null.
     */
    @SerializedName("options")
    private List<String> options;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    public boolean isOptional() {
        return optional;
    }

    public int getInputLimit() {
        return inputLimit;
    }

    public List<String> getOptions() {
        return options;
    }
}
