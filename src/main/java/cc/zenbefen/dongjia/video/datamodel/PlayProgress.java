/*
 * Immutable pair of total duration and current position, set by the constructor and never changed
 * afterwards.
 */
package cc.zenbefen.dongjia.video.datamodel;

/**
 * 回放进度, 单位为秒
 */
public class PlayProgress {

    private final int duration;
    private final int position;

    public PlayProgress(int duration, int position) {
        this.duration = duration;
        this.position = position;
    }

    public int getDuration() {
        return duration;
    }

    public int getPosition() {
        return position;
    }
}
