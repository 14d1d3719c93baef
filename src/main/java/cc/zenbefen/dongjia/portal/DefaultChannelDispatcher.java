/*
 * Keeps one listener list per channel and delivers each posted Bundle to every listener of that
 * channel. The lookup runs on an RxJava io thread and each onReceive call runs on the Android main
 * thread, so callers may post from any thread. All four methods are synchronized, but post returns
 * before delivery happens.
 */
package cc.zenbefen.dongjia.portal;

import android.os.Bundle;

import io.reactivex.Observable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefaultChannelDispatcher implements ChannelDispatcher {

    private ConcurrentHashMap<Integer, CopyOnWriteArrayList<ChannelListener>> listeners;

    public DefaultChannelDispatcher() {
        listeners = new ConcurrentHashMap<>();
    }

    @Override
    public synchronized void post(final int channel, final Bundle params) {
        // 在后台线程取出监听者, 在主线程分发
        Observable.<ChannelListener>create(emitter -> {
            // The list is read when the io scheduler runs this, not when post is called, so a
            // listener added just after post may still receive it.
            CopyOnWriteArrayList<ChannelListener> chl = listeners.get(channel);
            if (chl != null && chl.size() > 0) {
                for (ChannelListener channelListener : chl) {
                    emitter.onNext(channelListener);
                }
            }
            emitter.onComplete();
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(channelListener -> channelListener.onReceive(channel, params));
    }

    @Override
    public synchronized void register(int channel, ChannelListener listener) {
        CopyOnWriteArrayList<ChannelListener> chl = listeners.get(channel);
        // A duplicate registration returns early, so each listener appears at most once per
        // channel.
        if (chl == null) {
            chl = new CopyOnWriteArrayList<>();
            chl.add(listener);
        } else if (!chl.contains(listener)) {
            chl.add(listener);
        } else {
            return;
        }
        listeners.put(channel, chl);
    }

    @Override
    public synchronized void unregister(int channel, ChannelListener listener) {
        CopyOnWriteArrayList<ChannelListener> chl = listeners.get(channel);
        if (null != chl && chl.size() > 0) {
            // Emptied lists stay in the map; post skips them through the size check.
            chl.remove(listener);
            listeners.put(channel, chl);
        }
    }

    @Override
    public synchronized void clearChannel(int channel) {
        if (listeners.containsKey(channel)) {
            listeners.remove(channel);
        }
    }
}
