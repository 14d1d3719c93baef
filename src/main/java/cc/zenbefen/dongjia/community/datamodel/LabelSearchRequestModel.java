/*
 * Request body for a label search that carries only the title text, set before Gson serializes it.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 标签搜索的请求
 */
public class LabelSearchRequestModel {

    @Expose
    @SerializedName("title")
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }
}
