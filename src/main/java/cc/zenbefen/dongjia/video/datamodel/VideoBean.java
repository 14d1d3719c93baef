/*
 * Immutable description of a video in a list: its media and cover addresses, width, height and
 * duration, all fixed by the constructor. No checks are made, so nulls and zero sizes are stored
 * exactly as given.
 */
package cc.zenbefen.dongjia.video.datamodel;

/**
 * 列表视频的信息
 */
public class VideoBean {

    private final String mediaUrl;
    private final String coverUrl;
    private final int width;
    private final int height;
    private final long duration;

    public VideoBean(String mediaUrl, String coverUrl, int width, int height, long duration) {
        this.mediaUrl = mediaUrl;
        this.coverUrl = coverUrl;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }
}
