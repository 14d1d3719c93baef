/*
 * Routes IM events by their runtime type. postEvent runs the dispatch at once when called on the
 * main thread and otherwise queues it on the main looper, so every handler runs on the main
 * thread. Login and priority events go first to each registered IMService, and every event then
 * goes to each registered chat listener through the callback that matches its type. Objects of any
 * other type reach no listener.
 */
package com.brivazo.tt.message.dispatcher;

import android.os.Handler;
import android.os.Looper;

import com.brivazo.tt.manager.IMService;
import com.brivazo.tt.message.entity.ChatPermissionEntity;
import com.brivazo.tt.message.event.LoginEvent;
import com.brivazo.tt.message.event.LogoutEvent;
import com.brivazo.tt.message.event.MessageEvent;
import com.brivazo.tt.message.event.PriorityEvent;
import com.brivazo.tt.message.event.ReconnectEvent;
import com.brivazo.tt.message.event.SocketEvent;
import com.brivazo.tt.message.event.UserInfoEvent;
import com.brivazo.tt.message.listener.IMEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 旧 IM 的事件分发：事件在主线程先交给 IMService（登录、收到消息），再交给注册的聊天页
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lists let handlers register or unregister while a dispatch is running without
     * breaking the loop.
     */
    public final List<IMEventListener> listeners = new CopyOnWriteArrayList<>();
    private final List<IMService> services = new CopyOnWriteArrayList<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(IMService service) {
        // Registering the same service or listener twice keeps a single entry, so it receives each
        // event only once.
        if (!services.contains(service)) {
            services.add(service);
        }
    }

    public void unregister(IMService service) {
        services.remove(service);
    }

    public void register(IMEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(IMEventListener listener) {
        listeners.remove(listener);
    }

    public void postEvent(final Object event) {
        // On the main thread the event is handled before postEvent returns; from any other thread
        // it runs later, after whatever is already queued on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private void dispatch(Object event) {
        if (event instanceof LoginEvent) {
            for (IMService service : services) {
                service.handleLoginEvent((LoginEvent) event);
            }
        } else if (event instanceof PriorityEvent) {
            for (IMService service : services) {
                service.handlePriorityEvent((PriorityEvent) event);
            }
        }
        // Iterating over a copy means a listener added during this dispatch hears only the next
        // event. Each event reaches at most one listener callback, the first type that matches, so
        // a PriorityEvent reaches both the services above and onPriorityEvent, and a LoginEvent
        // reaches both handleLoginEvent and onLoginEvent.
        for (IMEventListener listener : new ArrayList<>(listeners)) {
            if (event instanceof MessageEvent) {
                listener.onMessageEvent((MessageEvent) event);
            } else if (event instanceof PriorityEvent) {
                listener.onPriorityEvent((PriorityEvent) event);
            } else if (event instanceof LogoutEvent) {
                listener.onSessionExitEvent((LogoutEvent) event);
            } else if (event instanceof LoginEvent) {
                listener.onLoginEvent((LoginEvent) event);
            } else if (event instanceof ReconnectEvent) {
                listener.onReconnectEvent((ReconnectEvent) event);
            } else if (event instanceof SocketEvent) {
                listener.onSocketEvent((SocketEvent) event);
            } else if (event instanceof UserInfoEvent) {
                listener.onUserInfoEvent((UserInfoEvent) event);
            } else if (event instanceof ChatPermissionEntity) {
                listener.onChatPermission((ChatPermissionEntity) event);
            }
        }
    }
}
