/*
 * Holds video settings that MediaPicker copies into Intent extras. The defaults are recorder on,
 * minimum duration 1, maximum duration 7200 and ratio 0.
 */
package cc.zenbefen.dongjia.lib.mediacenter.options;

public class VideoOptions {

    private boolean recorderEnabled = true;

    private long minDuration = 1;

    private long maxDuration = 3600 * 2;

    /**
     * The default is computed in int as 1073741824, which fits.
     */
    private long maxSize = 1024 * 1024 * 1024;

    private int ratio = 0;


    public boolean isRecorderEnabled() {
        return recorderEnabled;
    }

    public void setRecorderEnabled(boolean recorderEnabled) {
        this.recorderEnabled = recorderEnabled;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(long minDuration) {
        this.minDuration = minDuration;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    public long getMaxSize() {
        return maxSize;
    }

    /**
     * Stores the argument multiplied by 1024, so setMaxSize(1024) makes getMaxSize return 1048576.
     */
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize * 1024;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getRatio() {
        return ratio;
    }
}
