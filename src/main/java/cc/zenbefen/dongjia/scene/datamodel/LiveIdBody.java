/*
 * Wraps one live id as a JSON object with a liveId field; it can be built through the public
 * constructor or through the equivalent fromLiveId factory.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class LiveIdBody {

    @SerializedName("liveId")
    private long liveId;

    public LiveIdBody(long liveId) {
        this.liveId = liveId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public static LiveIdBody fromLiveId(long liveId) {
        return new LiveIdBody(liveId);
    }
}
