/*
 * A static pool of up to five VideoPlayer instances shared by all callers. obtain reuses the most
 * recently recycled player, since push and poll both work at the head, or creates a new one. Every
 * player handed out is reset to autoplay, no loop and muted.
 */
package cc.zenbefen.dongjia.homepage.util;

import cc.zenbefen.dongjia.video.VideoPlayer;

import java.util.ArrayDeque;
import java.util.Iterator;

public class PlayerPool {
    private final static int MAX_POOL_SIZE = 5;
    private final static ArrayDeque<VideoPlayer> pool = new ArrayDeque<>();

    public static VideoPlayer obtain() {
        if (pool.isEmpty()) {
            VideoPlayer obj = create();
            resetPlayer(obj);
            return obj;
        }

        VideoPlayer obj = pool.poll();
        if (obj != null) {
            resetPlayer(obj);
        }
        return obj;
    }

    private static VideoPlayer create() {
        return new VideoPlayer();
    }

    public static void recycle(VideoPlayer obj) {
        if (obj != null) {
            obj.stop();
            resetPlayer(obj);
            // When five players are already pooled, the stopped player is dropped instead of kept.
            if (pool.size() < MAX_POOL_SIZE) {
                pool.push(obj);
            }
        }
    }

    private static void resetPlayer(VideoPlayer obj) {
        obj.setAutoPlay(true);
        obj.setLoop(false);
        obj.setMuted(true);
    }

    /**
     * Stops and resets only pooled players; players currently handed out are not touched.
     */
    public static void clear() {
        Iterator<VideoPlayer> iterator = pool.iterator();
        while (iterator.hasNext()) {
            VideoPlayer obj = iterator.next();
            iterator.remove();
            obj.stop();
            resetPlayer(obj);
        }
    }
}
