/*
 * A process-wide singleton that keeps one OkHttp WebSocket to a URL, tracks its state as an int
 * and forwards state changes and messages to listeners. The first getInstance call builds it and
 * registers a connectivity receiver for the application. connect then stores the URL, enables
 * retries and opens the socket, and the SafeWebSocketListener callbacks update the state through
 * notifyStatus. On a failure, ReconnectTask is posted 5 s later on the Handler. It reopens the
 * socket while the attempt count is under 10, retries are enabled and the state is FAILURE. A
 * network recovery restarts that cycle with a fresh count.
 */
package cc.zenbefen.dongjia.scene.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.lib.util.AppContext;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

@SuppressWarnings("JavadocReference")
public class SocketMessenger {

    //socket连接状态
    public static final int STATE_CONNECTING = 1;            //socket正在连接
    public static final int STATE_CONNECTED = 2;             //socket已经连接
    public static final int STATE_CLOSING = 3;               //socket正在关闭
    public static final int STATE_CLOSED = 4;                //socket连接已经关闭
    public static final int STATE_FAILURE = 99;              //socket连接失败

    /**
     * READ_TIMEOUT_MS doubles as the write timeout and the ping interval of the client below.
     */
    private static final long CONNECT_TIMEOUT_MS = 30 * 1000;//连接超时时间
    private static final long READ_TIMEOUT_MS = 30 * 1000; //socket返回超时时间

    /**
     * Ten attempts 5 s apart add up to about 50 s of waiting for each run of failures.
     */
    private static final long RECONNECT_DELAY_MS = 5 * 1000;//重连间隔
    private static final int MAX_RECONNECT_ATTEMPTS = 10;    //最大重连次数

    /**
     * volatile, so the double-checked read in getInstance sees a fully constructed object.
     */
    private static volatile SocketMessenger instance;

    private final static String TAG = "SocketMessenger";


    /**
     * 需要监听socket的状态
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SocketStateDef {

    }

    /**
     * Holds only the current socket; openSocket swaps it, and disconnect leaves the closed
     * instance here.
     */
    private WebSocket webSocket;

    private List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    /**
     * These are copy-on-write lists, so adding or removing a listener during dispatch takes
     * effect from the next dispatch.
     */
    private List<SocketMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /**
     * Set by connect; each reconnect reuses it, and reconnectIfNeeded skips the attempt while it
     * is null or empty.
     */
    private String url;

    /**
     * CONNECTING before the first connect, so sends are refused until onSafeOpen reports
     * CONNECTED.
     */
    @SocketStateDef
    private int state = SocketMessenger.STATE_CONNECTING;


    //socket监听回调
    private SafeWebSocketListener listener = new SafeWebSocketListener() {

        /**
         * <p>连接成功</>
         * @param webSocket
         * @param response
         */
        @Override
        public void onSafeOpen(WebSocket webSocket, Response response) {
            super.onSafeOpen(webSocket, response);
            Log.d(TAG, "onSafeOpen() called with: webSocket = [" + webSocket + "], response = [" + response + "]");
            notifyStatus(SocketMessenger.STATE_CONNECTED);
            // A successful open restores the full budget of 10 attempts for the next failure.
            reconnectPolicy.resetCount();
        }

        /**
         * <p>收到文本消息</p>
         * @param webSocket
         * @param text
         */
        @Override
        public void onSafeMessage(WebSocket webSocket, String text) {
            super.onSafeMessage(webSocket, text);
            dispatchText(text);
        }

        /**
         * <p>收到二进制消息</p>
         * @param webSocket
         * @param bytes
         */
        @Override
        public void onSafeMessage(WebSocket webSocket, ByteString bytes) {
            super.onSafeMessage(webSocket, bytes);
            dispatchBytes(bytes);
        }

        /**
         * <p>通知即将关闭</p>
         * @param webSocket
         * @param code
         * @param reason
         */
        @Override
        public void onSafeClosing(WebSocket webSocket, int code, String reason) {
            super.onSafeClosing(webSocket, code, reason);
            notifyStatus(STATE_CLOSING);
            // Replies with the peer's code and reason so the close can complete; a missing status
            // code (1005) is reserved and is answered with a normal close.
            webSocket.close(code == 1005 ? 1000 : code, reason);
        }

        /**
         * <p>连接已经关闭</p>
         * @param webSocket
         * @param code
         * @param reason
         */
        @Override
        public void onSafeClosed(WebSocket webSocket, int code, String reason) {
            super.onSafeClosed(webSocket, code, reason);
            Log.d(TAG, "onSafeClosed() called with: webSocket = [" + webSocket + "], code = [" + code + "], reason = [" + reason + "]");
            // CLOSED makes shouldReconnect false, so a clean close is not retried; cancel frees
            // the socket.
            notifyStatus(SocketMessenger.STATE_CLOSED);
            if (webSocket != null) {
                webSocket.cancel();
            }


        }

        /**
         * <p>连接异常</p>
         * @param webSocket
         * @param t
         * @param response
         */
        @Override
        public void onSafeFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onSafeFailure(webSocket, t, response);
            Log.d(TAG, "onSafeFailure() called with: webSocket = [" + webSocket + "], t = [" + t + "], response = [" + response + "]");
            // FAILURE has to be stored first because scheduleReconnect checks it through
            // shouldReconnect.
            notifyStatus(STATE_FAILURE);
            reconnectPolicy.scheduleReconnect();

        }
    };
    //okhttp3 相关初始化，各项超时均为30秒
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .pingInterval(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build();


    //重连相关设置
    private int reconnectCount = 0;
    /**
     * The one Runnable instance lets removeCallbacks cancel any pending retry.
     */
    private ReconnectTask reconnectTask = new ReconnectTask();//重连task
    /**
     * Built with the Looper of the thread that runs the constructor, which is the first
     * getInstance caller; that thread needs a Looper, and every retry runs on it.
     */
    private Handler handler = new Handler();
    private ReconnectPolicy reconnectPolicy = new ReconnectPolicy();

    /**
     * Checked again when the task fires, since connect or an open may have changed the URL or the
     * state during the delay.
     */
    private synchronized void reconnectIfNeeded() {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (state != STATE_FAILURE) {
            return;
        }

        openSocket();

    }

    //创建socket连接，同一时间只保留一个socket连接
    private synchronized void openSocket() {
        // The old socket is marked before it is closed, so its close events cannot change the
        // state or trigger a close reply.
        if (webSocket != null) {
            //让老的socket失效
            listener.rememberSocket(webSocket);
            webSocket.close(1000, "disconnect by app");
            webSocket = null;
        }

        Request.Builder builder = new Request.Builder();
        //设置通用header
        Map<String, String> commonHeaders = ApiParams.commonHeaders();
        for (String key : commonHeaders.keySet()) {
            String value = commonHeaders.get(key);
            builder.addHeader(key, value);
        }

        Request request = builder
                .url(url)
                .build();

        // Connection proceeds in the background; on a reconnect the state stays FAILURE until the
        // next open or failure callback.
        webSocket = client.newWebSocket(request, listener);

    }

    private class ReconnectTask implements Runnable {


        @Override
        public void run() {
            // The count rises before each attempt: run 1 logs 1 and sets the count to 1, and after
            // run 10 the count reaches 10 and shouldReconnect stops further retries.
            if (reconnectPolicy.shouldReconnect()) {
                Log.e("SocketGuard", "第" + (reconnectCount + 1) + "次重连");
                reconnectCount++;
                reconnectIfNeeded();
            }
        }

    }

    //判断是否处于连接状态
    private boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public static SocketMessenger getInstance() {
        // The unlocked check serves the common case; the second check under the class lock stops
        // two first callers from both constructing.
        if (instance == null) {
            synchronized (SocketMessenger.class) {
                if (instance == null) {
                    instance = new SocketMessenger();
                }
            }
        }
        return instance;
    }

    private SocketMessenger() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is not kept in a field, so it stays registered with the application context
        // for the life of the application.
        AppContext.getApplication().registerReceiver(new NetworkReceiver(), filter);

    }

    /**
     * 发送文本消息
     *
     * @param text
     */
    public void sendText(String text) {
        // Anything sent while not CONNECTED is discarded silently.
        if (webSocket == null || !isConnected()) {
            return;
        }
        webSocket.send(text);
    }

    /**
     * 发送二进制消息
     *
     * @param bytes
     */
    public boolean sendBytes(ByteString bytes) {
        if (webSocket == null || !isConnected()) {

            // Returns false when not connected; otherwise it returns OkHttp's send result, which
            // is false once the socket is closing, closed or failed, or when its outgoing buffer
            // is full.
            return false;
        }
        return webSocket.send(bytes);
    }

    /**
     * 建立连接
     *
     * @param url 一般为ws:// or wss://
     */
    public synchronized void connect(String url) {
        // Any existing socket is closed and replaced by openSocket, and the count restarts at 0
        // for the new URL.
        this.url = url;
        notifyStatus(STATE_CONNECTING);
        reconnectPolicy.enable();
        reconnectPolicy.resetCount();
        openSocket();
    }

    /**
     * 断开连接
     */
    public synchronized void disconnect() {
        // The policy is disabled before the close, so no failure during it can post a retry; the
        // state changes later through the close callbacks.
        reconnectPolicy.disable();
        handler.removeCallbacks(reconnectTask);
        if (webSocket != null) {
            webSocket.close(1000, "disconnect by app");
        }

    }


    /**
     * Adding the same listener twice makes it receive every event twice; each remove call takes
     * out one copy.
     */
    public void addStatusListener(StatusListener listener) {
        statusListeners.add(listener);
    }

    public void addMessageListener(SocketMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    public void removeMessageListener(SocketMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void clearStatusListeners() {
        statusListeners.clear();
    }

    public void clearMessageListeners() {
        messageListeners.clear();
    }

    //分发二进制消息
    private void dispatchBytes(ByteString bytes) {
        for (SocketMessageListener listener : messageListeners) {
            listener.onBinary(bytes);
        }
    }

    //分发文本消息
    private void dispatchText(String text) {
        for (SocketMessageListener listener : messageListeners) {
            listener.onText(text);
        }
    }

    //通知状态
    private void notifyStatus(@SocketStateDef int state) {
        // Stored before listeners are called, so a listener reacting to STATE_CONNECTED can
        // already send.
        this.state = state;
        Log.d(TAG, "notifyStatus() called with: state = [" + state + "]");
        for (StatusListener listener : statusListeners) {
            listener.onStatusChange(state);
        }
    }

    //网络广播接收器
    private class NetworkReceiver extends BroadcastReceiver {
        /**
         * Mirrors the availability reported by the latest broadcast.
         */
        private boolean connected = false;//标示网络是否可用

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (!action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return;
            }

            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean newConnected = (activeNetworkInfo != null && activeNetworkInfo.isConnected());
            if (connected != newConnected) {
                connected = newConnected;
            }

            Log.e("ConnectivityManager", "网络已连接:" + connected);
            // On a network recovery any pending retry is dropped and the count is reset; a retry
            // is posted only if reconnects are enabled and the state is FAILURE. A network loss
            // triggers nothing.
            if (connected) {
                handler.removeCallbacks(reconnectTask);
                reconnectPolicy.resetCount();
                if (reconnectPolicy.shouldReconnect()) {
                    reconnectPolicy.scheduleReconnect();
                }

            }
        }


    }

    /**
     * Holds the switch for automatic reconnects and the test for whether one may run; the attempt
     * count is kept in the outer class.
     */
    private class ReconnectPolicy {

        //是否允许自动重连，默认关闭
        private boolean reconnectEnabled = false;

        /**
         * Cancelling before posting means at most one retry is ever pending, due 5 s after the
         * latest call.
         */
        private synchronized void scheduleReconnect() {
            if (shouldReconnect()) {
                handler.removeCallbacks(reconnectTask);
                handler.postDelayed(reconnectTask, RECONNECT_DELAY_MS);
            }
        }

        private synchronized void enable() {
            reconnectEnabled = true;
        }

        private synchronized void disable() {
            reconnectEnabled = false;
        }

        /**
         * False as soon as any condition fails, such as a count of 10, a disabled policy after
         * disconnect, or the CLOSED state.
         */
        public boolean shouldReconnect() {
            return reconnectCount < MAX_RECONNECT_ATTEMPTS && reconnectEnabled && state == STATE_FAILURE;
        }

        private synchronized void resetCount() {
            reconnectCount = 0;
        }

    }

}
