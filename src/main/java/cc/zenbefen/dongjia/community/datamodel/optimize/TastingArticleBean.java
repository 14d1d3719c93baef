/*
 * A recent tasting article as Gson parses it: the post id, title, cover, creation time and a
 * nested author object. All fields are read-only through getters. title starts as "" when its key
 * is absent, while cover and user stay null.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 最近的品鉴文章
 */
public class TastingArticleBean {

    @Expose
    @SerializedName("postId")
    private long postId;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("createTime")
    private long createTime;

    @Expose
    @SerializedName("user")
    private TastingArticleBean.User user;

    public long getPostId() {
        return postId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public TastingArticleBean.User getUser() {
        return user;
    }

    /**
     * Nested author block of the article; only its name key is mapped, and it is null when
     * missing.
     */
    public static class User {

        @Expose
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
