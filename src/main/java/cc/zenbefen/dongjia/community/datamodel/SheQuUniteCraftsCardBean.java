/*
 * Craftsman card parsed from JSON. It holds the craftsman id, name, avatar, label, brief, item
 * count and city. It also holds a list of Item entries that each carry only a cover image. The
 * getters return the parsed values and nothing here sets them.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 匠人联盟卡片
 */
public class SheQuUniteCraftsCardBean {

    @Expose
    @SerializedName("craftsmanId")
    private long craftsmanId;

    /**
     * name, avatar, label and city default to empty strings when absent, while brief stays null.
     */
    @Expose
    @SerializedName("craftsmanName")
    private String craftsmanName = "";

    @Expose
    @SerializedName("avatar")
    private String avatar = "";

    @Expose
    @SerializedName("label")
    private String label = "";

    @Expose
    @SerializedName("brief")
    private String brief;

    /**
     * itemCount comes from the JSON on its own and is not counted from itemList, so the two can
     * differ.
     */
    @Expose
    @SerializedName("itemCount")
    private int itemCount;

    @Expose
    @SerializedName("city")
    private String city = "";

    @Expose
    @SerializedName("itemList")
    private List<SheQuUniteCraftsCardBean.Item> itemList;

    public long getCraftsmanId() {
        return craftsmanId;
    }

    public String getCraftsmanName() {
        return craftsmanName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getLabel() {
        return label;
    }

    public String getBrief() {
        return brief;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getCity() {
        return city;
    }

    public List<SheQuUniteCraftsCardBean.Item> getItemList() {
        return itemList;
    }

    public static class Item {

        @Expose
        @SerializedName("cover")
        private String cover;

        public String getCover() {
            return cover;
        }
    }
}
