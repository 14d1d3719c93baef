package cc.zenbefen.dongjia.lib.router;

/**
 * Implementations are registered once per type string in RouteRegistry.
 */
public interface RouteHandler {
    /**
     * Execute the route
     *
     * @param url    forwarded url
     * @param router Router
     */
    void handle(String url, Router router);
}
