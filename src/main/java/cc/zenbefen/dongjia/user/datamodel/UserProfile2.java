/*
 * Holds the seller profile shown in a homepage header: name, brief, images, city, counts, level,
 * VIP and medal flags, enterprise flag, tags, a shop banner and a PgcDetail. It has getters and no
 * setters, so it stays as parsed.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfile2 implements Serializable {

    /**
     * An int here, so values up to 2147483647 fit; comparing it with the long uid of UserProfile
     * or UserCard widens it automatically.
     */
    @SerializedName("uid")
    private int uid;

    @SerializedName("username")
    private String username;

    @SerializedName("brief")
    private String brief;

    /**
     * A nested object, null when absent; Java serialization of this profile also writes it, so
     * PgcDetail has to be Serializable.
     */
    @SerializedName("pgc")
    private PgcDetail pgc;

    @SerializedName("shopBanner")
    private UserShopBannerBean shopBanner;

    @SerializedName("userMedalAvailable")
    private boolean userMedalAvailable;

    @SerializedName("fansCount")
    private int fansCount;

    @SerializedName("followCount")
    private int followCount;

    @SerializedName("background")
    private String background;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("vipVisible")
    private boolean vipVisible;

    @SerializedName("level")
    private int level;

    /**
     * Unlike UserProfile, there is no empty-string default here, so a missing title reads as null.
     */
    @SerializedName("title")
    private String title;

    @SerializedName("city")
    private String city;

    @SerializedName("enterpriseAuth")
    private boolean enterpriseAuth;

    /**
     * Null rather than empty when the key is missing, so check it before iterating.
     */
    @SerializedName("tagList")
    private List<CraftsmanTag> tagList;

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getBrief() {
        return brief;
    }

    public PgcDetail getPgc() {
        return pgc;
    }

    public UserShopBannerBean getShopBanner() {
        return shopBanner;
    }

    public boolean isUserMedalAvailable() {
        return userMedalAvailable;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public String getBackground() {
        return background;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isVipVisible() {
        return vipVisible;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getCity() {
        return city;
    }

    public boolean isEnterpriseAuth() {
        return enterpriseAuth;
    }

    public List<CraftsmanTag> getTagList() {
        return tagList;
    }
}
