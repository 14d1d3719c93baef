/*
 * Tells whether the nickname may be changed now: canModify is the verdict and modifyTimeLimitTip
 * is the text that goes with it. The getters return the fields unchanged, so a missing tip reads
 * as null.
 */
package cc.zenbefen.dongjia.setting.datamodel;

import com.google.gson.annotations.SerializedName;

public class NicknameModifyLimit {

    @SerializedName("canModify")
    private boolean canModify;
    @SerializedName("modifyTimeLimitTip")
    private String modifyTimeLimitTip;

    public boolean isCanModify() {
        return canModify;
    }

    public void setCanModify(boolean canModify) {
        this.canModify = canModify;
    }

    public String getModifyTimeLimitTip() {
        return modifyTimeLimitTip;
    }

    public void setModifyTimeLimitTip(String modifyTimeLimitTip) {
        this.modifyTimeLimitTip = modifyTimeLimitTip;
    }
}
