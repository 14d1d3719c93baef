/*
 * Models a reply reference read by Gson, with numeric ids, a like type and two codes kept as text
 * that the getters turn into ints.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 讨论回复
 */
public class ReplyInfo implements Serializable{

    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_DYNAMIC = 4;
    public static final int TYPE_VIDEO = 5;

    @SerializedName("pid")
    public long pid;

    @SerializedName("rid")
    public long rid; // 回复讨论的rid

    /**
     * The initializer holds under Gson because the class has an implicit no-arg constructor that
     * Gson calls, so with the key absent the value stays -1.
     */
    @SerializedName("collectLikeType")
    public int collectLikeType = -1;

    @SerializedName("postType")
    private String postType; // 帖子类型，1:文章，4:动态，5:视频

    @SerializedName("replyType")
    private String replyType; // 回复类型

    /**
     * Parses the text code, e.g. "4" gives 4 and matches TYPE_DYNAMIC; null or "abc" make parseInt
     * throw, the stack trace is printed and -1 comes back.
     */
    public int getPostType() {
        try {
            return Integer.parseInt(postType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int getReplyType() {
        try {
            return Integer.parseInt(replyType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
