/*
 * Maps a course column's detail response into read-only Gson fields: display text, a share link, a
 * course count and three flags. The desc field is not parsed here; it stays raw JSON text for
 * callers to decode.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 课程专栏详情
 */
public class ColumnDetailModel {

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("cover")
    private String cover = "";

    @Expose
    @SerializedName("brief")
    private String brief = "";

    @Expose
    @SerializedName("lecturer")
    private String lecturer = "";

    @Expose
    @SerializedName("cocreator")
    private String cocreator = "";

    @Expose
    @SerializedName("shareUrl")
    private String shareUrl = "";

    @Expose
    @SerializedName("courseCount")
    private int courseCount;

    /**
     * A missing key leaves this false, and the same holds for collect and purchased. So an absent
     * key reads as not free, not collected and not purchased.
     */
    @Expose
    @SerializedName("free")
    private boolean free;

    @Expose
    @SerializedName("collect")
    private boolean collect;

    @Expose
    @SerializedName("purchased")
    private boolean purchased;

    /**
     * 专栏介绍, 内容项列表的 JSON 文本
     */
    @Expose
    @SerializedName("desc")
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getBrief() {
        return brief;
    }

    public String getLecturer() {
        return lecturer;
    }

    public String getCocreator() {
        return cocreator;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public String getDesc() {
        return desc;
    }
}
