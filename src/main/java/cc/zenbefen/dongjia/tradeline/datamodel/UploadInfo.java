/*
 * Mutable state for one file upload: a local path fixed by the constructor, a result URL, a
 * progress value and a retry count.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

public class UploadInfo {
    /**
     * Starts as a fixed non-null default string rather than null, so getUploadUrl has a value
     * before any setUploadUrl call.
     */
    private String uploadUrl = "http://uploadfail";
    private String filePath;
    private int progress;
    private int retryCount;

    public UploadInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
