/*
 * Wraps one page number that Gson writes under the key page; create only forwards to the
 * constructor, so any int, including 0 or a negative, passes through.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

public class MyAwardsRequest {

    @SerializedName("page")
    private int page;

    public MyAwardsRequest(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public static MyAwardsRequest create(int page) {
        return new MyAwardsRequest(page);
    }
}
