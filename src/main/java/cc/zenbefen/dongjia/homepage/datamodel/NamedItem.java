/*
 * Read-only Gson model: id and name come only from the matching JSON keys, since neither has a
 * setter.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 带名称的类目页签
 */
public class NamedItem {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
