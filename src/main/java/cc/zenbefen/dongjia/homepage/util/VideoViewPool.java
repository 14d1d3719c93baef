/*
 * A static pool of up to five VideoPlayer2 instances built on the application context, reused most
 * recently recycled first. Every obtained or recycled player is reset so it starts muted, without
 * looping and with autoplay.
 */
package cc.zenbefen.dongjia.homepage.util;

import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.video.VideoPlayer2;

import java.util.ArrayDeque;
import java.util.Iterator;

public class VideoViewPool {
    private final static int MAX_POOL_SIZE = 5;
    private final static ArrayDeque<VideoPlayer2> pool = new ArrayDeque<>();

    public static VideoPlayer2 obtain() {
        if (pool.isEmpty()) {
            VideoPlayer2 obj = create();
            resetPlayer(obj);
            return obj;
        }

        VideoPlayer2 obj = pool.poll();
        if (obj != null) {
            resetPlayer(obj);
        }
        return obj;
    }

    private static VideoPlayer2 create() {
        return new VideoPlayer2(AppContext.getApplication());
    }

    public static void recycle(VideoPlayer2 obj) {
        if (obj != null) {
            obj.stop();
            resetPlayer(obj);
            // When five players are already pooled, a recycled one is stopped and dropped.
            if (pool.size() < MAX_POOL_SIZE) {
                pool.push(obj);
            }
        }
    }

    /**
     * The render mode is set twice and ends at 0. All listeners are cleared so that a reused
     * player does not call back into its previous user.
     */
    private static void resetPlayer(VideoPlayer2 obj) {
        obj.setRenderMode(1);
        obj.setMuted(true);
        obj.setLoop(false);
        obj.setAutoPlay(true);
        obj.setRenderMode(0);
        obj.setPreparedListener(null);
        obj.setPlaybackListener(null);
        obj.setCompletionListener(null);
        obj.setLoadingListener(null);
        obj.setPlaybackStateListener(null);
        obj.setProgressListener(null);
    }

    public static void clear() {
        Iterator<VideoPlayer2> iterator = pool.iterator();
        while (iterator.hasNext()) {
            VideoPlayer2 obj = iterator.next();
            iterator.remove();
            obj.stop();
            resetPlayer(obj);
        }
    }
}
