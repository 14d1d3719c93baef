/*
 * Maps a single course's detail response: its own read-only fields, plus the column it belongs to
 * in a nested Column. The desc field carries the course content list as JSON text for callers to
 * parse. courseColumnVO has no default, so it is null when the response has no such object.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 课程详情
 */
public class CoursesModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("brief")
    private String brief = "";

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

    @Expose
    @SerializedName("purchased")
    private boolean purchased;

    /**
     * 课程内容项列表的 JSON 文本
     */
    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("courseColumnVO")
    private CoursesModel.Column courseColumnVO;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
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

    public boolean isPurchased() {
        return purchased;
    }

    public String getDesc() {
        return desc;
    }

    public CoursesModel.Column getCourseColumnVO() {
        return courseColumnVO;
    }

    /**
     * Has the same keys and defaults as CoursesColumnItemModel. It is nested here so Gson can map
     * the courseColumnVO object directly.
     */
    public static class Column {

        @Expose
        @SerializedName("id")
        private long id;

        @Expose
        @SerializedName("title")
        private String title = "";

        @Expose
        @SerializedName("cover")
        private String cover = "";

        @Expose
        @SerializedName("courseCount")
        private int courseCount;

        @Expose
        @SerializedName("lecturer")
        private String lecturer = "";

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getCourseCount() {
            return courseCount;
        }

        public String getLecturer() {
            return lecturer;
        }
    }
}
