/*
 * Read-only Gson model of a subject block. Its fields map one to one to JSON keys and have no
 * setters, so values come only from parsing or reflection.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 类目页的专题块：点击按 type/addr 跳转
 */
public class SubjectItem {

    @SerializedName("unid")
    private long unid;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("cover")
    private String cover;

    /**
     * A primitive int, so a missing key gives 0 while addr stays null.
     */
    @SerializedName("type")
    private int type;

    @SerializedName("addr")
    private String addr;

    public long getUnid() {
        return unid;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover() {
        return cover;
    }

    public int getType() {
        return type;
    }

    public String getAddr() {
        return addr;
    }
}
