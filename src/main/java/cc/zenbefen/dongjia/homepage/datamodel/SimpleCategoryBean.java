/*
 * Read-only Gson model of a category entry. Every field comes from the JSON key of the same name,
 * and none has a setter.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 类目（导航一级类目或子类目）
 */
public class SimpleCategoryBean {

    @SerializedName("id")
    private long id;

    @SerializedName("categoryId")
    private long categoryId;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    /**
     * 6 直接跳转，7 匠人
     */
    @SerializedName("categoryType")
    private Integer categoryType;

    /**
     * A primitive int, so a missing key reads as 0. categoryType, by contrast, is boxed and reads
     * as null when absent.
     */
    @SerializedName("addrType")
    private int addrType;

    /**
     * Read together with addrType, and ParentCategory exposes the pair as its action type and
     * value.
     */
    @SerializedName("addrUrl")
    private String addrUrl;

    public long getId() {
        return id;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public Integer getCategoryType() {
        return categoryType;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddrUrl() {
        return addrUrl;
    }
}
