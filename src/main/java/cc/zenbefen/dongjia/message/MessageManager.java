/*
 * Public entry point that hands connection work to the SocketClient singleton and listener
 * bookkeeping to the MessageDispatcher singleton. init must receive the Application before any
 * connection method runs, because SocketClient's constructor registers a network broadcast
 * receiver through it. Every public method is synchronized on the manager instance, so calls
 * through the manager are serialized. Status and message callbacks reach listeners through the
 * dispatcher, not through this class.
 */
package cc.zenbefen.dongjia.message;

import android.app.Application;

import java.util.Map;

import okio.ByteString;

/**
 *
 * 消息总管理类. 使用单例模式
 * <p> 1. 持有tcp连接管理器 {@link SocketClient} 和 {@link MessageDispatcher}
 * <p> 2. 支持添加、删除和管理Listener
 * <p> 3. 外部设置的请求头
 */
public class MessageManager {

    /**
     * Call this before setHeaders, connect or any other connection method, because their first use
     * builds the SocketClient, and its constructor registers its receiver on this application.
     */
    public static void init(Application application) {
        SocketClient.init(application);
    }

    private static MessageManager instance = null;

    private MessageManager() {}

    /**
     * 单例获取, 直接调用.
     * 构造函数不对外公开
     */
    public static MessageManager getInstance() {
        // Double-checked locking ensures that only one manager is ever created, even when several
        // threads make the first call at the same time.
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置请求头
     */
    public synchronized void setHeaders(Map<String, String> headers) {
        // Replaces the whole header set rather than merging into it. The new headers are read only
        // when a socket is next opened, by connect or by a reconnect.
        SocketClient.getInstance().setHeaders(headers);
    }

    /**
     * 建立连接
     *
     * @param url long链接
     */
    public synchronized void connect(String url) {
        // Also turns automatic reconnect back on and resets the attempt count. Any existing socket
        // is muted and closed before the new one opens.
        SocketClient.getInstance().connect(url);
    }

    /**
     * 手动直接断开连接
     * <p> 断开连接后不接收任何消息
     */
    public synchronized void disconnect() {
        // Turns off reconnect and cancels any pending retry before closing with code 1000. Status
        // listeners still receive the closing and closed updates.
        SocketClient.getInstance().disconnectByApp();
    }

    /**
     * 手动直断开连接
     *
     * @param reason 原因
     */
    public synchronized void disconnectWithReason(String reason) {
        // Works like disconnect, but the given reason is sent in the close frame.
        SocketClient.getInstance().disconnect(reason);
    }

    /**
     * 发送消息
     *
     * @param byteString protos消息Byte字符串
     */
    public synchronized void send(ByteString byteString) {
        // The message is dropped without notice unless the current status is 2 (open).
        SocketClient.getInstance().sendMessage(byteString);
    }

    /**
     * 判断当前是否已经连接
     */
    public synchronized boolean isConnected() {
        return SocketClient.getInstance().isConnected();
    }

    /**
     * 消息全局状态监听
     *
     * @param listener 状态监听接口
     */
    public synchronized void addStatusListener(StatusListener listener) {
        MessageDispatcher.getInstance().addStatusListener(listener);
    }

    /**
     * 添加 {@link MessageListener}
     * <p> 对某个或某些服务消息的监听
     *
     * @param listener   消息监听器接口
     * @param serviceIds 当前监听者监听的服务，当前监听接口只会接收这些服务的消息
     */
    public synchronized void addMessageListener(MessageListener listener, int... serviceIds) {
        // Registering the same listener again for an id is ignored.
        MessageDispatcher.getInstance().addMessageListener(listener, serviceIds);
    }

    /**
     * 移除特定的{@link StatusListener}
     */
    public synchronized void removeStatusListener(StatusListener listener) {
        MessageDispatcher.getInstance().removeStatusListener(listener);
    }


    /**
     * 移除某个特定服务的所有listeners
     *
     * @param serviceIds 要移除监听的服务
     */
    public synchronized void removeServiceListeners(int... serviceIds) {
        // Removes every listener for these ids, including those that other callers registered.
        MessageDispatcher.getInstance().removeServiceListeners(serviceIds);
    }

    /**
     * 移除 {@link MessageListener}
     * <p> 不再对某个或某些服务消息的监听
     */
    public synchronized void removeMessageListener(MessageListener listener, int... serviceIds) {
        MessageDispatcher.getInstance().removeMessageListener(listener, serviceIds);
    }

    /**
     * 清除所有状态监听
     */
    public synchronized void clearStatusListeners() {
        MessageDispatcher.getInstance().clearStatusListeners();
    }

    /**
     * 清除所有消息监听
     */
    public synchronized void clearMessageListeners() {
        MessageDispatcher.getInstance().clearMessageListeners();
    }

    /**
     * 清除所有监听
     */
    public synchronized void clearAllListeners() {
        // Each call takes the dispatcher lock separately, so a dispatch can run between the two
        // clears.
        clearStatusListeners();
        clearMessageListeners();
    }
}
