/*
 * Search box text: Gson fills _default from the JSON key default, a reserved word in Java.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 搜索框信息（默认）
 */
public class Search implements Serializable {
    @SerializedName("default")
    public String _default;

    public String placeholder;
}
