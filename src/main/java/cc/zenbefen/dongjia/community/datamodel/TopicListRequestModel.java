/*
 * Topic list request body with a page number and a page size, both 0 until set and serialized by
 * Gson as they stand.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 话题 (圈子) 列表请求
 */
public class TopicListRequestModel {

    @Expose
    @SerializedName("page")
    private int page;

    @Expose
    @SerializedName("limit")
    private int limit;

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
