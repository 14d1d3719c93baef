/*
 * Gson fills each field from the JSON key of the same name. title, desc and titleImage are read
 * through getters, while detail and link are public fields read directly.
 */
package cc.zenbefen.dongjia.hanfu.model;

import com.google.gson.annotations.SerializedName;

/**
 * 图鉴中的一项: 标题, 简介, 标题图 (assets 路径), 详情文字与详情链接
 */
public class CardItem {

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("titleImage")
    private String titleImage;

    @SerializedName("detail")
    public String detail;

    /**
     * Either a JSON asset path or a web URL; HomeFragment chooses between them by the ".json"
     * ending.
     */
    @SerializedName("link")
    public String link;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitleImage() {
        return titleImage;
    }
}
