/*
 * Wrapper whose only field is the "concern" object, so the items are reached through
 * getConcern().getItems() after a null check.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import com.google.gson.annotations.SerializedName;

public class FollowResponseBean {

    @SerializedName("concern")
    private ConcernBean concern;

    public ConcernBean getConcern() {
        return concern;
    }

    public void setConcern(ConcernBean concern) {
        this.concern = concern;
    }
}
