/*
 * Carries one live id under the JSON key liveId; the public constructor and fromLiveId produce the
 * same object, and the setter lets the id be changed later.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class LiveIdQuery {

    @SerializedName("liveId")
    private long liveId;

    public LiveIdQuery(long liveId) {
        this.liveId = liveId;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public static LiveIdQuery fromLiveId(long liveId) {
        return new LiveIdQuery(liveId);
    }
}
