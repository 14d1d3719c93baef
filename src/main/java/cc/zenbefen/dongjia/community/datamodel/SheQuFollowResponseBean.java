/*
 * Gson wrapper around the concern object; getConcern returns null when the response lacks that
 * key.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.SerializedName;

public class SheQuFollowResponseBean {

    @SerializedName("concern")
    private SheQuFollowConcernBean concern;

    public SheQuFollowConcernBean getConcern() {
        return concern;
    }

    public void setConcern(SheQuFollowConcernBean concern) {
        this.concern = concern;
    }
}
