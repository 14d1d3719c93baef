package cc.zenbefen.dongjia.lib.router;

import android.app.Activity;
import android.content.Intent;

/**
 * 路由处理行为 可以设置对应/{@link RouteUrls}中路由进行处理
 */
abstract public class RouteAction {

    /**
     * Execute the route
     *
     * @param actSource the source of the caller activity
     * @param intent    the intent
     * @param url       the uri
     * @param callback  callback
     */
    abstract public void perform(Activity actSource, Intent intent, String url, RouteCallback callback);

}
