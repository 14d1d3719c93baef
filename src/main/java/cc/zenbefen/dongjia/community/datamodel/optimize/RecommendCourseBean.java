/*
 * Holds one recommended course as Gson reads it from JSON: each field takes the key named in its
 * @SerializedName, and the getters only read the values back. A missing key leaves id and count at
 * 0 and the strings null.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 推荐的课程
 */
public class RecommendCourseBean {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("lecturer")
    private String lecturer;

    /**
     * 课程节数
     */
    @Expose
    @SerializedName("count")
    private int count;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getLecturer() {
        return lecturer;
    }

    public int getCount() {
        return count;
    }
}
