/*
 * A plain mutable holder for a video's title, cover URL, media URL and local file path. Values
 * come from the constructor and can be replaced one by one through setters, with no checks, so any
 * field may be null.
 */
package cc.zenbefen.dongjia.video;

public class VideoSource {
    private String title;
    private String coverUrl;
    private String mediaUrl;
    private String localPath;

    public VideoSource(String title, String coverUrl, String mediaUrl, String localPath) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.mediaUrl = mediaUrl;
        this.localPath = localPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
