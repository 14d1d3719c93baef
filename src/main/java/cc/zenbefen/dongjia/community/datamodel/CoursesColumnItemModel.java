/*
 * Maps one course column in a list as read-only Gson fields. Its keys and defaults match
 * CollectedCoursesItemModel and CoursesModel.Column, but it is a separate class, so changes are
 * not shared with them.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 课程专栏
 */
public class CoursesColumnItemModel {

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
