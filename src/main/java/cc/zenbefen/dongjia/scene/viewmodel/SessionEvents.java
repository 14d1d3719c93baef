/*
 * Runs two independent one-at-a-time message channels, one for operations and one for gifts. Each
 * Event queues posted messages in order and hands the oldest one to its single observer only when
 * nothing is being shown. The receiver must call next(true) when its animation ends, which
 * releases the next queued message.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import java.util.ArrayDeque;
import java.util.Queue;

import cc.zenbefen.dongjia.scene.datamodel.LiveMessage2;

/**
 * 拍卖直播间的飘屏消息队列：用户操作和礼物各一条，一次只交出一条，
 * 上一条动画结束（next(true)）后再交出下一条。
 */
public class SessionEvents {

    public interface Observer {
        void onEvent(LiveMessage2 message);
    }

    public static class Event {
        private final Queue<LiveMessage2> pending = new ArrayDeque<>();
        private Observer observer;
        /**
         * True from the moment a message is handed to the observer until next(true); while it is
         * set, posts only queue.
         */
        private boolean busy;

        /**
         * Setting an observer flushes one waiting message at once, so messages posted before
         * anyone observed are kept; replacing the observer does not clear busy.
         */
        public synchronized void observe(Observer observer) {
            this.observer = observer;
            dispatch();
        }

        public synchronized void post(LiveMessage2 message) {
            if (message == null) {
                return;
            }
            pending.offer(message);
            dispatch();
        }

        /**
         * 当前这条展示完毕
         */
        public synchronized void next(boolean done) {
            // next(false) is ignored and leaves the channel blocked.
            if (done) {
                busy = false;
                dispatch();
            }
        }

        private void dispatch() {
            if (busy || observer == null || pending.isEmpty()) {
                return;
            }
            // busy is set before the callback, so a post made from inside onEvent only queues and
            // does not dispatch again.
            busy = true;
            observer.onEvent(pending.poll());
        }
    }

    private final Event operationEvent = new Event();
    private final Event giftEvent = new Event();

    public SessionEvents(AuctionLiveSessionViewModel owner) {
    }

    public Event getOperationEvent() {
        return operationEvent;
    }

    public Event getGiftEvent() {
        return giftEvent;
    }
}
