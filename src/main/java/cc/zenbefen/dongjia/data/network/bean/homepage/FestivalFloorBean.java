/*
 * Gson target for one floor section: background color and title image as strings, a numeric
 * "style", an "unid" identifier and a list of FestivalFloorItemBean entries. HomepageRecommendBean
 * holds one under "activityFestivalFloor".
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FestivalFloorBean {

    @SerializedName("bgColor")
    private String bgColor;
    /**
     * Integer rather than int, so a missing "style" key stays null and must be checked before
     * unboxing.
     */
    @SerializedName("style")
    private Integer style;
    @SerializedName("titleImg")
    private String titleImg;
    @SerializedName("unid")
    private Long unid;
    /**
     * Null when the key is absent; an empty JSON array instead gives an empty list.
     */
    @SerializedName("items")
    private List<FestivalFloorItemBean> items;

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public Integer getStyle() {
        return style;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public Long getUnid() {
        return unid;
    }

    public void setUnid(Long unid) {
        this.unid = unid;
    }

    public List<FestivalFloorItemBean> getItems() {
        return items;
    }

    public void setItems(List<FestivalFloorItemBean> items) {
        this.items = items;
    }
}
