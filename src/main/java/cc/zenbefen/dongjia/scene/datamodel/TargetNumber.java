/*
 * Names a target by its type and id and attaches a number string to it, sent or read under the
 * JSON keys targetType, targetId and number. All three values are set together through the
 * constructor, and the setters allow each one to be replaced later; none of them is checked here.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class TargetNumber {

    @SerializedName("targetType")
    private int targetType;

    @SerializedName("targetId")
    private long targetId;

    @SerializedName("number")
    private String number;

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

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public TargetNumber(int targetType, long targetId, String number) {
        this.targetType = targetType;
        this.targetId = targetId;
        this.number = number;
    }
}
