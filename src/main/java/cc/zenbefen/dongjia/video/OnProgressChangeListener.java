/*
 * Receives on-demand progress as duration, position and buffered point, all in seconds.
 */
package cc.zenbefen.dongjia.video;

/**
 * 点播进度, 单位为秒
 */
public interface OnProgressChangeListener {
    void onProgress(int duration, int progress, int playable);
}
