package cc.zenbefen.dongjia.ui.activity.order.showoff.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where the show-off activity opens, as its config names it: the route type (count) and its
 * address (detail), for Router.route(type, addr).
 */
public class ShowOffActivityInfo {

    @SerializedName("count")
    private int target;
    @SerializedName("detail")
    private String params;

    public int getTarget() {
        return target;
    }

    public String getParams() {
        return params;
    }
}
