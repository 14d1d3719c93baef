/*
 * Holds the top-level settings that Gson reads from JSON. It has contact strings for weixin and
 * phone, a UrlPrefixConfig under imUrl and an AppConfig under ext, a nickname-change tip, the
 * discover tab list, and switches for blackMode, screen-capture blocking, pip and a not-logged-in
 * A/B test. The getters return the nested objects and the list as the same instances held here, so
 * changes made through them show up in this config. Only the tip getter turns null into an empty
 * string; the nested objects and the tab list are null when their keys are absent.
 */
package cc.zenbefen.dongjia.setting.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettingConfig {

    @SerializedName("weixin")
    private String weixin;
    @SerializedName("phone")
    private String phone;
    @SerializedName("imUrl")
    private UrlPrefixConfig imUrl;
    @SerializedName("ext")
    private AppConfig ext;
    @SerializedName("userNameModifyTimeLimitTip")
    private String userNameModifyTimeLimitTip;
    @SerializedName("discoverTab")
    private List<DiscoverTab> discoverTab;
    /**
     * Public, so code can change it without setBlackMode; both paths write the same field.
     */
    @SerializedName("blackMode")
    public boolean blackMode = false;
    @SerializedName("disableScreenCapture")
    private boolean disableScreenCapture = false;

    @SerializedName("unloginABTestSwitch")
    private boolean unloginABTestSwitch;

    @SerializedName("pipClose")
    private boolean pipClose = false;

    public boolean isPipClose() {
        return pipClose;
    }

    public void setPipClose(boolean pipClose) {
        this.pipClose = pipClose;
    }

    public boolean isDisableScreenCapture() {
        return disableScreenCapture;
    }

    public void setDisableScreenCapture(boolean disableScreenCapture) {
        this.disableScreenCapture = disableScreenCapture;
    }

    public boolean isBlackMode() {
        return blackMode;
    }

    public void setBlackMode(boolean blackMode) {
        this.blackMode = blackMode;
    }

    public List<DiscoverTab> getDiscoverTab() {
        return discoverTab;
    }

    public void setDiscoverTab(List<DiscoverTab> discoverTab) {
        this.discoverTab = discoverTab;
    }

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

    public UrlPrefixConfig getImUrl() {
        return imUrl;
    }

    public void setImUrl(UrlPrefixConfig imUrl) {
        this.imUrl = imUrl;
    }

    public AppConfig getExt() {
        return ext;
    }

    public void setExt(AppConfig ext) {
        this.ext = ext;
    }

    public String getUserNameModifyTimeLimitTip() {
        return userNameModifyTimeLimitTip == null ? "" : userNameModifyTimeLimitTip;
    }

    public void setUserNameModifyTimeLimitTip(String userNameModifyTimeLimitTip) {
        this.userNameModifyTimeLimitTip = userNameModifyTimeLimitTip;
    }

    /**
     * Returns the primitive field autoboxed, so the result is never null.
     */
    public Boolean getUnloginABTestSwitch() {
        return unloginABTestSwitch;
    }

    /**
     * The argument is unboxed into the primitive field, so it must not be null, or a
     * NullPointerException is thrown.
     */
    public void setUnloginABTestSwitch(Boolean unloginABTestSwitch) {
        this.unloginABTestSwitch = unloginABTestSwitch;
    }

    /**
     * Has only a three-argument constructor and no no-argument one, so Gson creates instances
     * without running a constructor. Fields whose keys are missing then keep Java defaults: null
     * for strings and 0 for type.
     */
    public static class DiscoverTab {

        /**
         * 标签 ID
         */
        public static final String TAG_ID = "tag_id";

        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        /**
         * A raw int whose values nothing here interprets.
         */
        @SerializedName("type")
        private int type;

        public DiscoverTab(String title, String subtitle, int type) {
            this.title = title;
            this.subtitle = subtitle;
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
