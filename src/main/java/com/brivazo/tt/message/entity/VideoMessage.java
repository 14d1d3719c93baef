package com.brivazo.tt.message.entity;

import java.io.Serializable;

/**
 * 视频消息的正文：本地缩略图和视频路径，上传后的地址，时长（秒）、尺寸、大小和加载状态
 * （1 发送中，3 可播放，4 点击后加载）
 */
public class VideoMessage implements Serializable {

    public String type;
    public String thumbnail_path;
    public String thumbnail;
    public String video_path;
    public String video;
    public int duration;
    public String width;
    public String height;
    public String size;
    public int loadStatus;

    /**
     * 时长的文字形式，比如 "12"
     */
    public String getDuration() {
        return String.valueOf(duration);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }
}
