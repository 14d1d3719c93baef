/*
 * Response model for publishing an article, mapping the returned articleId.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArticlePublishResponseModel {
    /**
     * Stays -1 if the response has no articleId key, since Gson runs this class's no-argument
     * constructor and its initializers.
     */
    @SerializedName("articleId")
    @Expose
    private long articleId = -1;

    public ArticlePublishResponseModel() {
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

}
