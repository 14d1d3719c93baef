/*
 * Root of the app configuration response. Gson fills the nested ext and imUrl objects
 * (ConfigSheQuBean and ConfigWebUrl), the contact strings and a login test switch. Getters return
 * stored values, except the name-change tip, which never comes back null. ext and imUrl are null
 * if their keys are missing, so a chained call such as getExt().getDefaultBrief() needs a check
 * first.
 */
package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

public class Configuration {
    @SerializedName("ext")
    private ConfigSheQuBean ext;
    @SerializedName("imUrl")
    private ConfigWebUrl imUrl;
    @SerializedName("phone")
    private String phone;
    @SerializedName("weixin")
    private String weixin;
    @SerializedName("userNameModifyTimeLimitTip")
    private String userNameModifyTimeLimitTip;
    @SerializedName("unloginABTestSwitch")
    private boolean unloginABTestSwitch;

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ConfigWebUrl getImUrl() {
        return imUrl;
    }

    public void setImUrl(ConfigWebUrl imUrl) {
        this.imUrl = imUrl;
    }

    public ConfigSheQuBean getExt() {
        return ext;
    }

    public void setExt(ConfigSheQuBean ext) {
        this.ext = ext;
    }

    public String getUserNameModifyTimeLimitTip() {
        return userNameModifyTimeLimitTip == null ? "" : userNameModifyTimeLimitTip;
    }

    public void setUserNameModifyTimeLimitTip(String userNameModifyTimeLimitTip) {
        this.userNameModifyTimeLimitTip = userNameModifyTimeLimitTip;
    }

    /**
     * Boxes the primitive, so this never returns null; the setter unboxes, so passing null throws
     * NullPointerException.
     */
    public Boolean getUnloginABTestSwitch() {
        return unloginABTestSwitch;
    }

    public void setUnloginABTestSwitch(Boolean unloginABTestSwitch) {
        this.unloginABTestSwitch = unloginABTestSwitch;
    }
}
