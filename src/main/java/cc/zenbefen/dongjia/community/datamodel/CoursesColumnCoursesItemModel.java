/*
 * Maps one course listed inside a column as read-only Gson fields. Strings default to empty and
 * numbers to 0.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 专栏中的课程
 */
public class CoursesColumnCoursesItemModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("cover")
    private String cover = "";

    /**
     * 1: 音频, 2: 视频, 3: 图文
     */
    @Expose
    @SerializedName("type")
    private int type;

    /**
     * 1: 可试看
     */
    @Expose
    @SerializedName("preview")
    private int preview;

    /**
     * 时长 (毫秒)
     */
    @Expose
    @SerializedName("lengthOfTime")
    private long lengthOfTime;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getType() {
        return type;
    }

    public int getPreview() {
        return preview;
    }

    public long getLengthOfTime() {
        return lengthOfTime;
    }
}
