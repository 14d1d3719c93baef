/*
 * Describes one tile on the preview of the dynamic editor. The constructor fixes the type and the
 * image data, and the video path and duration are set later through setters. It has no Gson
 * annotations and no no-argument constructor, so it is built in code.
 */
package cc.zenbefen.dongjia.community.datamodel;

/**
 * 动态编辑页的预览资源, type 0: 图片, 1: 视频, 2: 添加按钮
 */
public class DynamicPreviewResourceModel {

    private int type;

    private String imagePath;

    private int imageWidth;

    private int imageHeight;

    private String videoPath;

    private long videoDuration;

    public int getType() {
        return type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * The unit is not fixed here. The value stays 0 until this is called.
     */
    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Leaves videoPath null and videoDuration 0 until their setters run, so a video tile read
     * before then has no path.
     */
    public DynamicPreviewResourceModel(int type, String imagePath, int imageWidth, int imageHeight) {
        this.type = type;
        this.imagePath = imagePath;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }
}
