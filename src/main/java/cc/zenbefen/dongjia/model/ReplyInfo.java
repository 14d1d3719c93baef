/*
 * Carries a reply's ids and its post and reply types. The types arrive as strings and are parsed
 * to int on read; a null or unparsable value prints a stack trace and yields -1.
 */
package cc.zenbefen.dongjia.model;

import java.io.Serializable;

public class ReplyInfo implements Serializable {

    public static final int TYPE_ARTICLE = 1;// 文章
    public static final int TYPE_NEW_THINGS = 4;// 新鲜事

    public long pid;
    public long rid;
    private String postType;
    private String replyType;
    public int collectLikeType = -1;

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
