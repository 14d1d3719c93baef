/*
 * Gson-mapped model of the older home popup ad; its fields have no setters and are filled only by
 * deserialization.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 旧版首页广告弹窗：图片、点击链接及其参数、是否隐藏关闭按钮
 */
public class Advertisement {

    @SerializedName("id")
    private long id;

    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("linkUrl")
    private String linkUrl;

    @SerializedName("linkExtra")
    private String linkExtra;

    /**
     * A missing closeHidden key leaves it false, so the close button stays visible by default.
     */
    @SerializedName("closeHidden")
    private boolean closeHidden;

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkExtra() {
        return linkExtra;
    }

    public boolean isCloseHidden() {
        return closeHidden;
    }
}
