/*
 * Keeps a process-wide list of progress listeners and forwards every dispatched progress event to
 * each of them, in the order they were added.
 */
package cc.zenbefen.dongjia.imageloader.glide.progress;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 全局的下载进度监听列表：下载拦截器调用 {@link #dispatch}，每个监听者自己按 url 过滤。
 */
public final class ProgressListenerRegistry {

    /**
     * Copy-on-write: dispatch iterates a snapshot, so a listener may add or remove listeners
     * during a callback without disturbing the current loop.
     */
    private static final List<ProgressListener> LISTENERS = new CopyOnWriteArrayList<>();

    private ProgressListenerRegistry() {
    }

    /**
     * Adding a listener that is already registered does nothing.
     */
    public static void addListener(ProgressListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeListener(ProgressListener listener) {
        LISTENERS.remove(listener);
    }

    public static void dispatch(String url, long bytesRead, long contentLength) {
        for (ProgressListener listener : LISTENERS) {
            listener.onProgress(url, bytesRead, contentLength);
        }
    }
}
