/*
 * Routes incoming protobuf frames to listeners registered per service id, and passes connection
 * status changes on to a global list of status listeners. Message listeners are kept in buckets
 * keyed by a fixed prefix plus the numeric service id. dispatchMessage parses the raw bytes into a
 * BasePack, builds the same key from the pack's service field, and calls each listener in that
 * bucket. Every method is synchronized on the one shared instance, so registration, removal and
 * dispatch never interleave.
 */
package cc.zenbefen.dongjia.message;

import cn.privafen.proto.base.Base;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.ByteString;

/**
 * 消息分发器
 * <p> 1. 通过不同的服务id添加或删除{@link MessageListener}
 * <p> 2. 管理并分发全局{@link StatusListener}
 */
public class MessageDispatcher {

    /**
     * 单例
     */
    private static MessageDispatcher instance = null;
    private MessageDispatcher() {
    }
    /**
     * Lazily creates the shared instance with double-checked locking. The outer check skips the
     * lock once the instance exists, and the inner check stops two racing threads from both
     * constructing one.
     */
    static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 前缀
     */
    private static final String SERVICE_PREFIX = "base_service_";

    /**
     * 注册的所有{@link MessageListener}
     * 这里利用serviceId将listener分类管理
     */
    private final ConcurrentHashMap<String, List<MessageListener>> listenersByService
            = new ConcurrentHashMap<>();

    /**
     * 注册的所有{@link StatusListener}，管理策略为, 随意添加和删除
     */
    private final CopyOnWriteArrayList<StatusListener> statusListeners
            = new CopyOnWriteArrayList<>();

    /**
     * 转发状态消息
     */
    synchronized void dispatchStatus(int status, int code, String reason, Throwable t) {
        // Listeners run one after another on the caller's thread while this object's lock is held,
        // so a slow listener delays every later listener and every other dispatcher call.
        for (StatusListener listener : statusListeners) {
            listener.onStatusChange(status, code, reason, t);
        }
    }

    /**
     * 转发数据消息
     */
    synchronized void dispatchMessage(ByteString byteString) {
        try {
            // A frame that fails to parse is only logged and then dropped, so no listener ever
            // sees it.
            Base.BasePack basePack = Base.BasePack.parseFrom(byteString.toByteArray());
            // For example, a pack with service 7 gives the key "base_service_7", which is the same
            // key that addMessageListener builds for id 7.
            String key = SERVICE_PREFIX + basePack.getService();
            if (listenersByService.containsKey(key)) {
                // The loop runs over a copy, so a listener that removes itself on the same thread
                // (the lock is reentrant) doesn't break the iteration of the live list.
                for (MessageListener listener : new ArrayList<>(listenersByService.get(key))) {
                    listener.onMessageReceive(basePack);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加{@link StatusListener}接口
     * <p> 接收消息连接变化的数据
     */
    synchronized void addStatusListener(StatusListener listener) {
        // Adding the same listener twice has no effect, so each listener is notified once per
        // status change.
        if (! statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    /**
     * 增加{@link MessageListener} 接口
     */
    synchronized void addMessageListener(MessageListener listener, int... serviceIds) {
        // A listener given several ids is stored in each of their buckets, and an empty id array
        // registers nothing.
        for (int id: serviceIds) {
            String key = SERVICE_PREFIX + id;
            if (listenersByService.containsKey(key)) {
                List<MessageListener> listeners = listenersByService.get(key);
                if (!listeners.contains(listener)) { // 如果已经注册过这个Listener，那么就跳过
                    listeners.add(listener);
                    listenersByService.put(key, listeners);
                }
            } else {
                // The first listener for a service creates that service's bucket.
                List<MessageListener> list = new ArrayList<>();
                list.add(listener);
                listenersByService.put(key, list);
            }
        }
    }

    /**
     * 移除某些特定serviceId下的{@link MessageListener} 接口
     */
    synchronized void removeMessageListener(MessageListener listener, int... serviceIds) {
        for (int id: serviceIds) {
            String key = SERVICE_PREFIX + id;
            if (listenersByService.containsKey(key)) {
                List<MessageListener> listeners = listenersByService.get(key);
                // Removing the last listener leaves an empty list under the key, so later
                // dispatches for that service find the key but call no one.
                if (listeners != null && listeners.contains(listener)) {
                    listeners.remove(listener);
                    listenersByService.put(key, listeners);
                }
            }
        }
    }

    /**
     * 移除全局{@link StatusListener}接口
     * <p> 不再接收消息连接变化的数据
     */
    synchronized void removeStatusListener(StatusListener listener) {
        if (statusListeners.contains(listener)) {
            statusListeners.remove(listener);
        }
    }

    /**
     * 移除某个特定服务的所有listeners
     */
    synchronized void removeServiceListeners(int... serviceIds) {
        for (int id: serviceIds) {
            String key = SERVICE_PREFIX + id;
            // Drops the whole bucket, so a later registration for the same id starts with a fresh
            // list.
            listenersByService.remove(key);
        }
    }

    /**
     * 清除所有状态监听
     */
    synchronized void clearStatusListeners() {
        statusListeners.clear();
    }

    /**
     * 清除所有消息监听
     */
    synchronized void clearMessageListeners() {
        // Removes every service bucket but leaves the status listeners in place.
        listenersByService.clear();
    }
}
