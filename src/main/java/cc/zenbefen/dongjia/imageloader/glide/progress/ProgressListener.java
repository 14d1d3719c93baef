package cc.zenbefen.dongjia.imageloader.glide.progress;

/**
 * 图片下载进度。
 */
public interface ProgressListener {
    /**
     * @param contentLength total bytes, 0 or -1 when unknown
     */
    void onProgress(String url, long bytesRead, long contentLength);
}
