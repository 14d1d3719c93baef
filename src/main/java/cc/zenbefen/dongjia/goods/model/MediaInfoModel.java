/*
 * Turns a goods detail bean into a flat list of media items, each marked as an image or a video.
 * toMediaInfo puts the video first, if there is one, then the cover pictures in their order,
 * converting each through transformFromImage or transformFromVideo. Besides the source data, each
 * item carries playback state (progress, mute, playing) that callers change through setters. New
 * items start muted, not playing, at progress 0.
 */
package cc.zenbefen.dongjia.goods.model;

import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.goods.datamodel.MediaBean;
import cc.zenbefen.dongjia.goods.datamodel.VideoBean2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *    desc   : 抽象的媒体数据 图片或视频
 * </pre>
 */
public class MediaInfoModel {
    /**
     * Values stored in mediaType: transformFromImage sets 1 and transformFromVideo sets 2.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * With SOURCE retention this annotation is gone at run time. It has no members and is not
     * applied anywhere in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaTypeDef {
    }

    private String mediaUrl;
    private int width;
    private int height;
    private int mediaType;
    private String coverUrl; // 视频封面图
    private int progress;
    private boolean isMute = true; // 默认静音
    private boolean isPlaying; // 视频是否正在播放

    /**
     * A null bean gives an empty list. Example: a bean with a video and two cover pictures gives
     * three items, the video at index 0, then the two images in list order.
     */
    public static List<MediaInfoModel> toMediaInfo(GoodDetailBean bean) {
        List<MediaInfoModel> models = new ArrayList<>();
        if (bean != null) {
            if (bean.getVideo() != null) {
                models.add(transformFromVideo(bean.getVideo()));
            }
            if (EmptyUtils.isNotEmpty(bean.getCoverPictureList())) {
                for (MediaBean bean1 : bean.getCoverPictureList()) {
                    models.add(transformFromImage(bean1));
                }
            }
        }
        return models;
    }

    /**
     * bean must not be null. coverUrl stays null for images, and the playback fields keep their
     * defaults.
     */
    public static MediaInfoModel transformFromImage(MediaBean bean) {
        MediaInfoModel model = new MediaInfoModel();
        model.setMediaType(MEDIA_TYPE_IMAGE);
        model.setMediaUrl(bean.getMediaUrl());
        model.setWidth(bean.getWidth());
        model.setHeight(bean.getHeight());
        return model;
    }

    public static MediaInfoModel transformFromVideo(VideoBean2 video) {
        MediaInfoModel model = new MediaInfoModel();
        model.setMediaType(MEDIA_TYPE_VIDEO);
        model.setMediaUrl(video.getUrl());
        // Without a cover, coverUrl stays null and width and height stay 0. A caller that sizes a
        // view from them gets zero.
        if (video.getCover() != null) {
            model.setCoverUrl(video.getCover().getMediaUrl());
            model.setWidth(video.getCover().getWidth());
            model.setHeight(video.getCover().getHeight());
        }
        return model;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
