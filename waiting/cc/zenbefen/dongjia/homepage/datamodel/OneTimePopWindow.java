package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 只弹一次的合作方弹窗
 */
public class OneTimePopWindow {

    @SerializedName("id")
    private long id;

    @SerializedName("picUrl")
    private String picUrl;

    @SerializedName("jumpType")
    private int jumpType;

    @SerializedName("jumpAddr")
    private String jumpAddr;

    @SerializedName("buttonDisable")
    private boolean buttonDisable;

    public long getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpAddr() {
        return jumpAddr;
    }

    public boolean isButtonDisable() {
        return buttonDisable;
    }
}
