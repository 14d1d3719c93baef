/*
 * User recommended on the follow page, parsed from JSON with an id, username, avatar, craftsman
 * title, description and a flag saying whether the user is a craftsman; only username defaults to
 * the empty string.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 关注页推荐的用户
 */
public class FollowedFeedRecommendUserItemModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("username")
    private String username = "";

    @Expose
    @SerializedName("avatar")
    private String avatar;

    @Expose
    @SerializedName("craftsmanTitle")
    private String craftsmanTitle;

    @Expose
    @SerializedName("desc")
    private String desc;

    /**
     * Read from the isCraftsman key and returned by isCraftsman(); it reads false when the key is
     * absent.
     */
    @Expose
    @SerializedName("isCraftsman")
    private boolean isCraftsman;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCraftsmanTitle() {
        return craftsmanTitle;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isCraftsman() {
        return isCraftsman;
    }
}
