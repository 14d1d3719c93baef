/*
 * Serializable holder that FFmpegApi.doCompress fills with the source width, height, millisecond
 * duration and bitrate.
 */
package cc.zenbefen.dongjia.ffmpeg;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    /**
     * 宽度
     */
    public int width;
    /**
     * 高度
     */
    public int height;
    /**
     * 时长
     */
    public int duration;
    /**
     * 比特率
     */
    public String bitrate;
    public long length;


}
