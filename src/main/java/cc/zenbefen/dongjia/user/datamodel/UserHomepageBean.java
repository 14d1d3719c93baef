/*
 * Holds the header fields a shop homepage shows: names, images, brief, city, follower count,
 * enterprise flag, tags and a shop banner. Every field comes from Gson and there are no setters,
 * so the object stays as parsed.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Header of a craftsman's shop homepage.
 */
public class UserHomepageBean implements Serializable {

    @SerializedName("username")
    private String username;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("background")
    private String background;

    @SerializedName("title")
    private String title;

    @SerializedName("brief")
    private String brief;

    @SerializedName("city")
    private String city;

    /**
     * An int that is 0 both when the key is absent and when the seller has no fans.
     */
    @SerializedName("fansCount")
    private int fansCount;

    @SerializedName("enterpriseAuth")
    private boolean enterpriseAuth;

    /**
     * Null, not empty, when the response has no "tagList"; CraftsmanTag must be Serializable for
     * this bean to serialize.
     */
    @SerializedName("tagList")
    private List<CraftsmanTag> tagList;

    /**
     * A nested UserShopBannerBean, null when the key is absent.
     */
    @SerializedName("shopBanner")
    private UserShopBannerBean shopBanner;

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackground() {
        return background;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getCity() {
        return city;
    }

    public int getFansCount() {
        return fansCount;
    }

    public boolean isEnterpriseAuth() {
        return enterpriseAuth;
    }

    public List<CraftsmanTag> getTagList() {
        return tagList;
    }

    public UserShopBannerBean getShopBanner() {
        return shopBanner;
    }
}
