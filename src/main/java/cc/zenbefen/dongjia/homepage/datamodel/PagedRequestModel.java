/*
 * Gson request body of a page id and a page number. The no-argument constructor leaves both at 0,
 * and the other sets both once, with no setters afterwards.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 分页请求：页面（tab）id 与页码
 */
public class PagedRequestModel {

    @SerializedName("pageId")
    private long pageId;

    @SerializedName("page")
    private int page;

    public PagedRequestModel() {
    }

    public PagedRequestModel(long pageId, int page) {
        this.pageId = pageId;
        this.page = page;
    }

    public long getPageId() {
        return pageId;
    }

    public int getPage() {
        return page;
    }
}
