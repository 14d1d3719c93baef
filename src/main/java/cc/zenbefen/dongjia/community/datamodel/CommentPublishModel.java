/*
 * Request body for publishing a comment. The type code picks what the comment is attached to, and
 * the article, dynamic, video and courses factories set it. Content, extId, pid and an image list
 * are filled through setters before sending.
 */
package cc.zenbefen.dongjia.community.datamodel;

import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentPublishModel {
    /**
     * The type codes are private, so outside code gets them only through the factories or by
     * passing a raw int to the public constructor.
     */
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_VIDEO = 10;
    private static final int TYPE_DYNAMIC = 8;
    private static final int TYPE_COURSES = 11;
    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("content")
    @Expose
    private String content = "";

    /**
     * Defaults to -1 and is sent as -1 unless setExtId is called.
     */
    @SerializedName("extId")
    @Expose
    private long extId = -1;

    @SerializedName("pid")
    @Expose
    private long pid;
    /**
     * Starts empty so the body carries an empty array rather than nothing when no images are
     * attached.
     */
    @SerializedName("imageList")
    @Expose
    private List<CommonImageModel> imageList = new ArrayList<>();

    public static CommentPublishModel article() {
        return new CommentPublishModel(TYPE_ARTICLE);
    }

    public static CommentPublishModel dynamic() {
        return new CommentPublishModel(TYPE_DYNAMIC);
    }

    public static CommentPublishModel video() {
        return new CommentPublishModel(TYPE_VIDEO);
    }
    public static CommentPublishModel courses() {
        return new CommentPublishModel(TYPE_COURSES);
    }

    /**
     * Accepts any int without checking, unlike the factories, which restrict type to the four
     * codes above.
     */
    public CommentPublishModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getExtId() {
        return extId;
    }

    public void setExtId(long extId) {
        this.extId = extId;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public List<CommonImageModel> getImageList() {
        return imageList;
    }

    public void setImageList(List<CommonImageModel> imageList) {
        this.imageList = imageList;
    }
}
