/*
 * Identifies a target by an integer type and a long id, serialized as targetType and targetId;
 * both are set in the constructor and can be changed through the setters.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class TargetRef {

    @SerializedName("targetType")
    private int targetType;

    @SerializedName("targetId")
    private long targetId;

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public TargetRef(int targetType, long targetId) {
        this.targetType = targetType;
        this.targetId = targetId;
    }
}
