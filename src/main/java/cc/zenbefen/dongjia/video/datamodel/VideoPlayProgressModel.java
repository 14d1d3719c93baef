/*
 * Adds the buffered point to PlayProgress. getTotalTime and getProgress only rename the parent's
 * duration and position, so both names always give the same values.
 */
package cc.zenbefen.dongjia.video.datamodel;

/**
 * 回放进度, 单位为秒: 总时长, 当前进度, 已缓冲
 */
public class VideoPlayProgressModel extends PlayProgress {

    private final int playable;

    public VideoPlayProgressModel(int totalTime, int progress, int playable) {
        super(totalTime, progress);
        this.playable = playable;
    }

    public int getTotalTime() {
        return getDuration();
    }

    public int getProgress() {
        return getPosition();
    }

    public int getPlayable() {
        return playable;
    }
}
