/*
 * Author of a recommended post, filled by Gson from id, username and avatar and read back through
 * getters; absent keys give 0 or null.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 推荐帖子的作者
 */
public class RecommendFeedUserBean {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("avatar")
    private String avatar;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }
}
