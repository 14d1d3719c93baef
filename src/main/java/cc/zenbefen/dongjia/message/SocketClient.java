/*
 * Keeps one OkHttp WebSocket at a time, records its state as an int status, and reconnects after
 * failures. connect stores the url, sets status 1, enables reconnect and opens a socket. The
 * socket listener then moves the status to 2 (open), 3 (closing), 4 (closed) or 99 (failure), and
 * every change is forwarded to the dispatcher, as are binary frames. After a failure, a retry is
 * posted on a Handler 5 s later, at most 10 times, and only while reconnect is enabled and the
 * status is still 99. A network-up broadcast resets the count, and disconnect disables reconnect
 * until connect is called again.
 */
package cc.zenbefen.dongjia.message;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

/**
 * App 使用的Tcp客户端
 * <p> 1. 建立连接，收发消息。
 * <p> 2. 主要包括建立连接和断开，监测网络变化，重连（网络和非网络问题）功能。
 * <p>     原则上一次连接只建立一个Tcp连接。
 */
public class SocketClient {

    /**
     * 短长连接参数
     * <p> 时间参数的单位为：ms, 毫秒
     */
    private static final long TIMEOUT_MS = 60 * 1000;
    private static final long PING_INTERVAL_MS = 30 * 1000;
    private static final long RECONNECT_DELAY_MS = 5 * 1000;
    /**
     * ReconnectTask increments the counter before each try, so tries 1 through 10 run and an 11th
     * is refused. The counter is reset on open, on connect, and whenever a network is reported
     * connected.
     */
    private static final int MAX_RECONNECT_ATTEMPTS = 10;
    /**
     * Passed as the code for status updates that carry no close code.
     */
    private static final int NO_CODE = -1;

    /**
     * 获取Android context
     */
    private static Application application;
    /**
     * Must run before the first getInstance call, because the constructor registers its receiver
     * through this field.
     */
    static void init(Application app) {
        application = app;
    }

    /**
     * 单例获取
     * <p> 单一连接
     */
    private static volatile SocketClient instance = null;
    /**
     * Field initializers, including the Handler, run before this body. new Handler() binds to the
     * Looper of the calling thread, so the first getInstance call needs a thread with a Looper,
     * and retries later run on that thread.
     */
    private SocketClient() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        application.registerReceiver(new NetworkReceiver(), intentFilter);
    }
    /**
     * The instance field is volatile, so once one thread has published the instance, others see it
     * fully built.
     */
    static SocketClient getInstance() {
        if (instance == null) {
            synchronized (SocketClient.class) {
                if (instance == null) {
                    instance = new SocketClient();
                }
            }
        }
        return instance;
    }

    /**
     * Tcp请求的Headers
     */
    private Map<String, String> headers = new HashMap<>();

    /**
     * 连接地址
     */
    private String url;

    /**
     * 当前的WebSocket连接
     */
    private WebSocket webSocket;

    /**
     * 当前的连接状态
     * <p> 1: 连接中, 2: 已连接, 3: 关闭中, 4: 已关闭, 99: 失败
     */
    private int status = 1;

    /**
     * 长连接主事件监听接口类
     * <p> 1. 建立连接
     * <p> 2. 连接断开（主动和拒绝）
     * <p> 3. 连接失败（网络和意外）
     */
    // 记录并且屏蔽最后由app主动断开连接的Socket的回调
    private SafeWebSocketListener socketListener = new SafeWebSocketListener() {

        @Override
        public void handleOpen(WebSocket webSocket, Response response) {
            // Resetting the attempt count on open gives a later failure the full ten retries
            // again.
            super.handleOpen(webSocket, response);
            // 更新状态
            updateStatus(2, NO_CODE, null, null);
            // 重置重连次数到0
            reconnectController.resetReconnectAttempts();
        }

        @Override
        public void handleBinary(WebSocket webSocket, ByteString bytes) {
            // Frames are routed by the service field inside the BasePack. Text frames are ignored,
            // because handleText is not overridden here.
            super.handleBinary(webSocket, bytes);
            // 转发消息, App根据消息ID分类处理
            dispatchMessage(bytes);
        }

        @Override
        public void handleClosing(WebSocket webSocket, int code, String reason) {
            // Status 3 is reported first. The close reply completes the closing handshake, and
            // OkHttp then delivers the closed event. For example, a peer close with no code
            // arrives as 1005 and is answered with 1000.
            super.handleClosing(webSocket, code, reason);
            // -> handleClosed
            updateStatus(3, code, reason, null);
            // A missing status (1005) cannot be sent back, so a normal close code is used instead.
            webSocket.close(code == 1005 ? 1000 : code, reason);
        }

        @Override
        public void handleClosed(WebSocket webSocket, int code, String reason) {
            super.handleClosed(webSocket, code, reason);

            // Status 4 is not 99, so a normal close never schedules a reconnect. The socket is
            // then muted so that later events from it are dropped, and cancel releases it.
            updateStatus(4, code, reason, null);
            muteSocket(webSocket);
            if (webSocket != null) {
                webSocket.cancel();
            }
        }

        @Override
        public void handleFailure(WebSocket webSocket, Throwable t, Response response) {
            super.handleFailure(webSocket, t, response);

            // The status must become 99 before scheduling, because shouldReconnect requires status
            // 99.
            updateStatus(99, NO_CODE, null, t);
            reconnectController.scheduleReconnect();
        }
    };

    /**
     * 网络状态广播监听器
     */
    private class NetworkReceiver extends BroadcastReceiver {
        /**
         * Holds the connectivity result from the most recent broadcast.
         */
        private boolean connected = false;
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    // 判断当前网络状态
                    boolean networkInfo = info != null && info.isConnected();
                    if (connected != networkInfo) {
                        connected = networkInfo;
                    }
                    Log.e("ConnectivityManager", "网络已连接:" + connected);
                    // This branch runs on every broadcast that reports a connected network, not
                    // only when the network changes from down to up.
                    if (connected) {
                        // 已连接就把重连清除
                        handler.removeCallbacks(reconnectTask);
                        // For example, if all ten retries failed while offline, the recovered
                        // network starts a new series, but only if the status is still 99 and
                        // reconnect is still enabled.
                        reconnectController.resetReconnectAttempts();
                        if (reconnectController.shouldReconnect()) {
                            // 延迟重新连接
                            reconnectController.scheduleReconnect();
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides whether to retry. It combines its own enable flag with the outer attempt counter and
     * status.
     */
    private class ReconnectController {
        // 重连控制器 --------------------------------------
        // 重连次数最大10，在没超过最大次数且在正常重连状态下
        // 设置使能控制是为了Socket连接生命期限的控制，在Socket主动断开后是不会重连的，
        // 需要手动调用connect()才连接
        private boolean reconnectEnabled = false;
        // 重连（schedule reconnect）
        private synchronized void scheduleReconnect() {
            // Removing the pending task first keeps at most one retry queued. For example, two
            // failures 2 s apart produce a single try 5 s after the second.
            if (shouldReconnect()) {
                // 去掉当前计划
                handler.removeCallbacks(reconnectTask);
                // 生成新计划
                handler.postDelayed(reconnectTask, RECONNECT_DELAY_MS);
            }
        }
        /**
         * For example, 9 attempts, reconnect enabled and status 99 gives true, while 10 attempts
         * gives false whatever the rest.
         */
        public boolean shouldReconnect() {
            return reconnectAttempts < MAX_RECONNECT_ATTEMPTS
                    && reconnectEnabled && status == 99;
        }
        // 使能控制
        private synchronized void enableReconnect() { reconnectEnabled = true; }
        private synchronized void disableReconnect() { reconnectEnabled = false; }
        private synchronized void resetReconnectAttempts() { reconnectAttempts = 0; }
    }

    private ReconnectTask reconnectTask = new ReconnectTask();
    private class ReconnectTask implements Runnable {
        @Override
        public void run() {
            // The conditions are checked again when the task runs, because a disconnect or a
            // successful open may have happened during the delay.
            if (reconnectController.shouldReconnect()) {
                Log.e("SocketGuard", "第" + (reconnectAttempts + 1) + "次重连");
                reconnectAttempts++;
                reconnectIfNeeded();
            }
        }
    }

    // OkHttpClient
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
            .pingInterval(30 * 1000, TimeUnit.MILLISECONDS)
            .build();

    //  重连计划
    private Handler handler = new Handler();
    /**
     * Shared by ReconnectTask, ReconnectController and NetworkReceiver.
     */
    private int reconnectAttempts = 0;
    //  重连控制器
    private  ReconnectController reconnectController = new ReconnectController();

    /**
     * 建立连接
     * <p> 连接状态检查
     * <p> 创建新连接，及实际连接逻辑
     */
    synchronized void connect(String url) {
        // The url must be stored before openSocket, which builds the request from it. Status 1
        // also stops any queued retry, because that retry requires status 99.
        this.url = url;
        updateStatus(1, NO_CODE, null, null);
        reconnectController.enableReconnect();
        reconnectController.resetReconnectAttempts();
        openSocket();
    }

    /**
     * 重连
     * <p> 仅在有连接地址且连接失败时重连
     */
    private synchronized void reconnectIfNeeded() {
        // Nothing happens if connect was never called, or if the status has moved away from 99,
        // for example when a new socket is already opening.
        if (TextUtils.isEmpty(url) || status != 99) {
            return;
        }
        openSocket();
    }

    /**
     * 建立连接、重连逻辑抽出
     * <p> 如果原先已经存在了老的链接对象，那么要先断掉老的连接
     */
    private synchronized void openSocket() {
        Log.e("SocketMessenger","connect");
        // The old socket is muted before it is closed, so its closing and closed events cannot
        // overwrite the status of the new socket.
        if (webSocket != null) {
            // 屏蔽旧连接的回调
            socketListener.muteSocket(webSocket);
            webSocket.close(1000, "disconnect by app, reason: new connection, close previous");
        }
        // build request
        Request.Builder builder = new Request.Builder();
        // Headers are copied into each request when it is built, so setHeaders affects only later
        // sockets.
        for (String name: headers.keySet()) {
            builder.addHeader(name, headers.get(name));
        }
        Request request = builder.url(url).build();
        // The status is not changed here. It stays at its current value until the new socket's
        // open or failure event arrives.
        this.webSocket = client.newWebSocket(request, socketListener);
    }

    // 发送消息
    void sendMessage(ByteString byteString) {
        // Only status 2 allows a send, and any other status drops the message without notice.
        if(webSocket != null && isConnected()) {
            webSocket.send(byteString);
        }
    }

    synchronized void setHeaders(Map<String, String> headers) {
        // The entries are copied into this client's own map, so later changes to the caller's map
        // do not affect it.
        this.headers.clear();
        this.headers.putAll(headers);
    }

    boolean isConnected() {
        return status == 2;
    }

    // 由app主动断开连接
    synchronized void disconnectByApp() {
        disconnect("disconnect by app");
    }

    // 断开连接
    synchronized void disconnect(String reason) {
        Log.e("SocketMessenger","disconnect");
        // disconnecting客户端自行停止
        reconnectController.disableReconnect();
        // With reconnect disabled and the pending retry removed, a failure reported during the
        // close cannot start a new connection.
        handler.removeCallbacks(reconnectTask);
        if (webSocket != null) {
            // The status is not set here. It moves to 3 and then 4 through the socket's closing
            // and closed events.
            webSocket.close(1000, reason);
        }
    }

    /**
     * 更新连接状态，并分发通知监听者
     */
    private void updateStatus(int aStatus, int code, String errorMessage, Throwable t) {
        // Only the assignment is done under this object's lock. When the update comes from a
        // socket event, listeners run outside that lock, on the thread that delivered the event.
        synchronized (this) {
            status = aStatus;
        }
        MessageDispatcher.getInstance().dispatchStatus(aStatus, code, errorMessage, t);
    }

    /**
     * 统一分发全局消息
     */
    private void dispatchMessage(ByteString bytes) {
        // Parsing and routing by service id happen in the dispatcher.
        MessageDispatcher.getInstance().dispatchMessage(bytes);
    }
}
