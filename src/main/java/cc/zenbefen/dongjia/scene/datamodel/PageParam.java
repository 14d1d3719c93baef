/*
 * Wraps a page number as a JSON object with one page field; of and the public constructor build
 * the same object, and no range check is made.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class PageParam {

    @SerializedName("page")
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public PageParam(int page) {
        this.page = page;
    }

    public static PageParam of(int page) {
        return new PageParam(page);
    }
}
