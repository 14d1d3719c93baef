/*
 * A recommended circle filled by Gson from id, title and description. Both strings start as "",
 * which stays when the key is absent; an explicit JSON null still sets them to null.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 推荐的圈子
 */
public class RecommendTopicBean {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("description")
    private String description = "";

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
