/*
 * Gson model of a patch instruction: whether to apply a patch, whether to force a rollback, and
 * the tinker id, version and download address that go with it. Both booleans default to false when
 * their keys are missing, and the strings stay null.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

public class PatchInfo {
    // 是否执行补丁
    @SerializedName("patchStatus")
    private boolean patchStatus;
    // 是否强制回滚
    @SerializedName("isForceRevert")
    private boolean forceRevert;
    // 新的tinkerId
    @SerializedName("newTinkerId")
    private String newTinkerId;
    // 版本控制
    @SerializedName("version")
    private String version;
    // 文件下载地址
    @SerializedName("downloadUrl")
    private String downloadUrl;

    public boolean isPatchStatus() {
        return patchStatus;
    }

    public void setPatchStatus(boolean patchStatus) {
        this.patchStatus = patchStatus;
    }

    public boolean isForceRevert() {
        return forceRevert;
    }

    public void setForceRevert(boolean forceRevert) {
        this.forceRevert = forceRevert;
    }

    public String getNewTinkerId() {
        return newTinkerId;
    }

    public void setNewTinkerId(String newTinkerId) {
        this.newTinkerId = newTinkerId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
