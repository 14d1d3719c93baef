package cc.zenbefen.dongjia.ui.activity.order.showoff.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where the show-off activity opens, as its config names it: the route type (count) and its
 * address (detail), for Router.build(type, addr).
 */
public class RouteInfo {

    @SerializedName("count")
    private int path;
    @SerializedName("detail")
    private String params;

    public int getPath() {
        return path;
    }

    public String getParams() {
        return params;
    }
}
