/*
 * Wraps one live id as a JSON object with a liveId field; the constructor is private, so code
 * outside the class builds instances only through of.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class LiveIdWrapper {

    @SerializedName("liveId")
    private long liveId;

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    private LiveIdWrapper(long liveId) {
        this.liveId = liveId;
    }

    public static LiveIdWrapper of(long liveId) {
        return new LiveIdWrapper(liveId);
    }
}
