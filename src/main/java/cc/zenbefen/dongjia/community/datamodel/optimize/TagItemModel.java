/*
 * A post tag filled by Gson from id and title; title starts as "" and keeps it when the key is
 * absent.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 帖子标签
 */
public class TagItemModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title = "";

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
