/*
 * Holds an article being published or edited, and also serves as the saved draft, as Gson-mapped
 * fields keyed by their serialized names. Callers fill it through the setters. getContentStr turns
 * the content list into JSON text. topicId and topicType have setters but no getters, so their
 * values leave this class only when the whole object is serialized.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章发布 (编辑) 提交模型, 也作为草稿内容保存
 */
public class ArticlePublishModel {

    @Expose
    @SerializedName("articleId")
    private long articleId;

    /**
     * 帖子类型, 文章为1
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("cover")
    private List<PicModel> cover = new ArrayList<>();

    @Expose
    @SerializedName("content")
    private List<ArticleContentModel> content = new ArrayList<>();

    @Expose
    @SerializedName("topicId")
    private long topicId;

    @Expose
    @SerializedName("topicType")
    private int topicType;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<PicModel> getCover() {
        return cover;
    }

    public void setCover(List<PicModel> cover) {
        this.cover = cover;
    }

    public List<ArticleContentModel> getContent() {
        return content;
    }

    public void setContent(List<ArticleContentModel> content) {
        this.content = content;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    /**
     * This is the boxed overload for callers holding a nullable id. A primitive long argument
     * binds to the long overload above, and a literal null can only reach this one. A non-null
     * value such as 42L is stored as 42.
     */
    public void setTopicId(Long topicId) {
        // null 表示不发布到圈子
        this.topicId = topicId == null ? 0 : topicId;
    }

    /**
     * 内容的 JSON 文本, 与详情接口的 content 字段相同
     */
    public String getContentStr() {
        // A fresh plain Gson is used, and it does not apply the @Expose filter, so each item's
        // fields are written whether or not they carry @Expose. An empty list gives "[]", and a
        // list set to null gives the text "null".
        return new Gson().toJson(content);
    }
}
