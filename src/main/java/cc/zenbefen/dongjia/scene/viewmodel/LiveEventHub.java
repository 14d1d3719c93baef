/*
 * Holds two independent one-at-a-time message queues, one for user operations and one for gifts. A
 * Channel hands its oldest pending message to the consumer only when nothing is showing and a
 * consumer is set. It then waits for setTipVisible(true) before handing over the next one.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import java.util.ArrayDeque;
import java.util.Queue;

import cc.zenbefen.dongjia.scene.datamodel.LiveMessage2;

/**
 * 普通直播间的飘屏消息队列：用户操作和礼物各一条队列，一次只交出一条，
 * 上一条展示完（setTipVisible(true)）再交出下一条。
 */
public class LiveEventHub {

    public interface Consumer {
        void accept(LiveMessage2 message);
    }

    public static class Channel {
        private final Queue<LiveMessage2> pending = new ArrayDeque<>();
        private Consumer consumer;
        private boolean showing;

        public synchronized void subscribe(Consumer consumer) {
            // Replaces any earlier consumer; messages posted before there was a consumer are
            // delivered from here, one at a time.
            this.consumer = consumer;
            dispatch();
        }

        public synchronized void post(LiveMessage2 message) {
            // Null messages are dropped before queuing.
            if (message == null) {
                return;
            }
            pending.offer(message);
            dispatch();
        }

        /**
         * 上一条已展示完，可以展示下一条
         */
        public synchronized void setTipVisible(boolean visible) {
            // false is ignored; only true releases the next message.
            if (visible) {
                showing = false;
                dispatch();
            }
        }

        private void dispatch() {
            if (showing || consumer == null || pending.isEmpty()) {
                return;
            }
            showing = true;
            // Runs inside a synchronized caller, so the consumer is invoked while the channel's
            // lock is held.
            consumer.accept(pending.poll());
        }
    }

    private final Channel userOperations = new Channel();
    private final Channel gifts = new Channel();

    public LiveEventHub(PureLiveViewModel owner) {
    }

    public Channel userOperations() {
        return userOperations;
    }

    public Channel gifts() {
        return gifts;
    }
}
