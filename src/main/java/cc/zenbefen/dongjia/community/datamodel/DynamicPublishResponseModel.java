/*
 * Response to a publish call. articleId stays -1 when the reply has no articleId key, so -1 means
 * no id came back.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 发布话题返回模型
 */
public class DynamicPublishResponseModel {

    @Expose
    @SerializedName("articleId")
    private long articleId = -1;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

}
