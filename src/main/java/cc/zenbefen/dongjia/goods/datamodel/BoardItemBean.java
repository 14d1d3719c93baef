/*
 * Read-only Gson model of a board with id, title and addr. It has no setters or constructor, so
 * only deserialization fills it.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * The board a sold-out curated work belongs to (v4/activity/board/base).
 */
public class BoardItemBean {
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("addr")
    private String addr;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAddr() {
        return addr;
    }
}
