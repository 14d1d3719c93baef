/*
 * Request body for loading one article detail: the article's id plus an int reply value, written
 * out under the keys articleId and reply.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticleDetailRequestModel {

    @SerializedName("articleId")
    @Expose
    private long articleId;

    /**
     * Sent as a plain int; nothing in this class limits its range.
     */
    @SerializedName("reply")
    @Expose
    private int reply;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }
}
