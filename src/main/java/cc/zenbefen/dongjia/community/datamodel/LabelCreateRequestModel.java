/*
 * Request body for creating a label, filled through the two setters and serialized by Gson; title
 * stays null and type stays 0 until they are set.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 发布标签的请求
 */
public class LabelCreateRequestModel {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("type")
    private int type;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
