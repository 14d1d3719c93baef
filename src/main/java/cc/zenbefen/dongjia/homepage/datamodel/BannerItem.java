/*
 * Gson-mapped banner, read-only once parsed.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 类目页的横幅或活动图：点击按 type/addr 跳转
 */
public class BannerItem {

    @SerializedName("id")
    private long id;

    @SerializedName("cover")
    private String cover;

    @SerializedName("type")
    private int type;

    @SerializedName("addr")
    private String addr;

    public long getId() {
        return id;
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

    /**
     * Older live home: the banner's link, as type and addr.
     */
    public int getLinkType() {
        // getLinkType and getLinkValue alias getType and getAddr over the same fields, so both
        // naming schemes read identical values.
        return type;
    }

    public String getLinkValue() {
        return addr;
    }
}
