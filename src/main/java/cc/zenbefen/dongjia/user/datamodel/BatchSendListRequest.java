/*
 * Carries the two values of a list request, lastTime and limit, which Gson writes under the same
 * JSON keys; callers build it through the constructor or the create factory.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

public class BatchSendListRequest {

    @SerializedName("lastTime")
    private long lastTime;

    @SerializedName("limit")
    private int limit;

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public BatchSendListRequest(long lastTime, int limit) {
        this.lastTime = lastTime;
        this.limit = limit;
    }

    /**
     * Forwards both arguments unchanged, so no range check is made on limit or lastTime.
     */
    public static BatchSendListRequest create(long lastTime, int limit) {
        return new BatchSendListRequest(lastTime, limit);
    }
}
