/*
 * Shared registry that maps a route type, stored as a string key, to its handler.
 */
package cc.zenbefen.dongjia.lib.router;

import java.util.HashMap;
import java.util.Map;

public class RouteRegistry {

    public static RouteRegistry INSTANCE = new RouteRegistry();

    //Type到RouteHandler的映射
    private Map<String, RouteHandler> routes = new HashMap<>();

    /**
     * 注册路由处理器
     *
     * @param type Router Type
     * @param h    RouteHandler
     */
    public void register(String type, RouteHandler h) {
        // Each type can be registered only once; a second register for the same key throws rather
        // than replacing the handler.
        if (routes.containsKey(type))
            throw new IllegalArgumentException("type:" + type + "已经注册");

        routes.put(type, h);
    }

    /**
     * Int lookups convert with String.valueOf, so type 1 finds a handler registered under "1" but
     * not one registered under "01".
     */
    public boolean hasHandler(int type) {
        return routes.containsKey(String.valueOf(type));
    }

    /**
     * Returns null when nothing is registered for the type.
     */
    public RouteHandler getHandler(String type) {
        return routes.get(type);
    }

    public RouteHandler getHandlerById(int type) {
        return routes.get(String.valueOf(type));
    }
}
