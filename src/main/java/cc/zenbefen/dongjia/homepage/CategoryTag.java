/*
 * Discover-page tag, built in code or read by Gson from the keys title, subtitle and type. The
 * fields have getters only, so a tag does not change after creation; HomePageTab reuses subtitle
 * as its name and type as its tag id.
 */
package cc.zenbefen.dongjia.homepage;

import com.google.gson.annotations.SerializedName;

/**
 * 发现页标签：标题、副标题和页面类型（0 优选，1/3 直播，2/4 内容）；可由设置里的标签列表 JSON 解析
 */
public class CategoryTag {
    @SerializedName("title")
    private String title;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("type")
    private int type;

    public CategoryTag(String title, String subtitle, int type) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getType() {
        return type;
    }
}
