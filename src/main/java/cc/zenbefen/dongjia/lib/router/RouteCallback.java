/*
 * Reports whether a route finished successfully or failed.
 */
package cc.zenbefen.dongjia.lib.router;

public interface RouteCallback {

    void onSuccess();

    void onFailure();
}
