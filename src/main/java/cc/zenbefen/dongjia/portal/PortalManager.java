/*
 * Process-wide singleton that routes two kinds of traffic. Event calls (post, register,
 * unregister, clearChannel) are forwarded unchanged to a DefaultChannelDispatcher. The deprecated
 * dispatch methods look up a class name for the channel in a map filled once by ServiceRegistry,
 * create it reflectively as a PortalService through its no-argument constructor, and run it. Every
 * public method is synchronized on the instance, so a long runSync inside dispatchSync blocks all
 * other calls until it returns.
 */
package cc.zenbefen.dongjia.portal;

import android.os.Bundle;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 整个Portal 的管理中心, 会注册所有服务的名称和类路径
 * 请求服务的管理中心
 */
public class PortalManager {

    private ConcurrentHashMap<Integer, String> channelServices;

    private ChannelDispatcher dispatcher;

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * manager.
     */
    private static volatile PortalManager instance;

    private PortalManager() {
        //服务注册
        this.channelServices = new ConcurrentHashMap<>();
        // Filled before the dispatcher exists; in this class the map is only read afterwards.
        ServiceRegistry.registerServices(this.channelServices);

        this.dispatcher = new DefaultChannelDispatcher();
    }

    public static PortalManager getInstance() {
        if (instance == null) {
            synchronized (PortalManager.class) {
                if (instance == null) {
                    instance = new PortalManager();
                }
            }
        }
        return instance;
    }

    /**
     * 发送事件
     */
    public synchronized void post(@ServiceCode.ServiceCodeDef int channel, Bundle params) {
        dispatcher.post(channel, params);
    }

    /**
     * 注册接收器
     */
    public synchronized void register(@ServiceCode.ServiceCodeDef int channel, ChannelListener listener) {
        dispatcher.register(channel, listener);
    }

    /**
     * 解注册接收器
     */
    public synchronized void unregister(@ServiceCode.ServiceCodeDef int channel, ChannelListener listener) {
        dispatcher.unregister(channel, listener);
    }

    /**
     * 清空当前通道
     */
    public synchronized void clearChannel(@ServiceCode.ServiceCodeDef int channel) {
        dispatcher.clearChannel(channel);
    }

    /**
     * 异步请求服务
     */
    @Deprecated
    public synchronized void dispatchAsync(@ServiceCode.ServiceCodeDef int channel, ServiceCallback serviceCallback) {
        boolean responded = false;
        try {
            String servicePath = channelServices.get(channel);
            if (servicePath != null) {
                // An unknown class, a class that is not a PortalService or a failing constructor
                // all land in the catch and reach the callback as a failure result.
                Class<?> clz = Class.forName(servicePath);
                PortalService service = (PortalService) clz.newInstance();
                // A service may answer later on another thread; an exception thrown by runAsync
                // itself is also caught and reported through the callback.
                service.runAsync(channel, serviceCallback);
            } else {
                String exMsg = "channel:" + channel + " is not register any service";
                // If the callback throws here, the catch below does not invoke it a second time.
                responded = true;
                serviceCallback.onResponse(channel, ServiceResult.ofFailure(new Exception(exMsg)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!responded) {
                serviceCallback.onResponse(channel, ServiceResult.ofFailure(e));
            }
        }
    }

    @Deprecated
    public synchronized void dispatchAsyncWithParams(@ServiceCode.ServiceCodeDef int channel, Bundle params, ServiceCallback serviceCallback) {
        boolean responded = false;
        try {
            String servicePath = channelServices.get(channel);
            if (servicePath != null) {
                Class<?> clz = Class.forName(servicePath);
                PortalService service = (PortalService) clz.newInstance();
                // Unlike dispatchAsync, the caller's Bundle replaces the service's default empty
                // one before it runs.
                service.setParams(params);
                service.runAsync(channel, serviceCallback);
            } else {
                String exMsg = "channel:" + channel + " is not register any service";
                responded = true;
                serviceCallback.onResponse(channel, ServiceResult.ofFailure(new Exception(exMsg)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!responded) {
                serviceCallback.onResponse(channel, ServiceResult.ofFailure(e));
            }
        }
    }

    /**
     * 同步方式请求服务
     *
     * @throws Exception 服务未注册或实例化失败
     */
    @Deprecated
    public synchronized ServiceResult dispatchSync(@ServiceCode.ServiceCodeDef int channel, Bundle params)
            throws Exception {
        // Same lookup as the async variants, but failures are thrown to the caller instead of
        // reported: an unregistered channel raises ClassNotFoundException and reflection errors
        // propagate as they are.
        String servicePath = channelServices.get(channel);
        if (servicePath != null) {
            Class<?> clz = Class.forName(servicePath);
            PortalService service = (PortalService) clz.newInstance();
            service.setParams(params);
            return service.runSync(channel);
        }
        throw new ClassNotFoundException("service not found");
    }

}
