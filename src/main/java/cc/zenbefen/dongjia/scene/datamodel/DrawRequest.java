/*
 * Wraps one draw id as a JSON object with a drawId field; the private constructor leaves of as the
 * way to build one from outside the class.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class DrawRequest {

    @SerializedName("drawId")
    private long drawId;

    public long getDrawId() {
        return drawId;
    }

    public void setDrawId(long drawId) {
        this.drawId = drawId;
    }

    private DrawRequest(long drawId) {
        this.drawId = drawId;
    }

    public static DrawRequest of(long drawId) {
        return new DrawRequest(drawId);
    }
}
