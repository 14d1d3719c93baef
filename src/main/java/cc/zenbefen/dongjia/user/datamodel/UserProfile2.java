package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserProfile2 implements Serializable {

    @SerializedName("uid")
    private int uid;

    @SerializedName("username")
    private String username;

    @SerializedName("brief")
    private String brief;

    @SerializedName("pgc")
    private PgcDetail pgc;

    @SerializedName("shopBanner")
    private String shopBanner;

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

    public String getShopBanner() {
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
}
