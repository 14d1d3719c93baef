/*
 * Receives download progress as a whole-number percentage after each read.
 */
package cc.zenbefen.dongjia.imageloadernew;

public interface ProgressListener {
    void onProgress(int progress);
}
