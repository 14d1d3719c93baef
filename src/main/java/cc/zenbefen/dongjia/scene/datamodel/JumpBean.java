/*
 * Holds a jump target read by Gson, an int jumpType and a jumpAddr string, both stored and
 * returned without validation.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class JumpBean {

    @SerializedName("jumpType")
    private int jumpType;
    @SerializedName("jumpAddr")
    private String jumpAddr;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpAddr() {
        return jumpAddr;
    }

    public void setJumpAddr(String jumpAddr) {
        this.jumpAddr = jumpAddr;
    }
}
