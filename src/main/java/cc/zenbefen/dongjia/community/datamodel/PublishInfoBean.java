/*
 * Publish entry info read from JSON: a hint text, plus a flag that says whether an article may be
 * published; the flag reads false when the key is absent.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 发布入口的信息: 提示文字与是否可以发文章
 */
public class PublishInfoBean {

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("canPublishArticle")
    private boolean canPublishArticle;

    public String getContent() {
        return content;
    }

    public boolean isCanPublishArticle() {
        return canPublishArticle;
    }
}
