package cc.zenbefen.dongjia.web.view;

import android.app.Activity;
import android.content.Intent;

import cc.zenbefen.dongjia.lib.router.RouteAction;
import cc.zenbefen.dongjia.lib.router.RouteCallback;
import cc.zenbefen.dongjia.lib.router.Router2;

/**
 * Runs before dj://app/web opens: a URL extra that is itself an in-app link (dj://...) opens that
 * screen instead of a web page, and the web route stops. Any other URL goes on to WebExActivity.
 */
public class WebRouteInterceptor extends RouteAction {

    private static final String APP_SCHEME = "dj://";
    private static final String WEB_PATH = "dj://app/web";

    @Override
    public void perform(Activity activity, Intent intent, String url, RouteCallback callback) {
        String target = intent.getStringExtra(WebExActivity.URL);
        if (target != null && target.startsWith(APP_SCHEME) && !target.startsWith(WEB_PATH)) {
            Router2.from(activity).go(target);
            callback.onFailure();
        } else {
            callback.onSuccess();
        }
    }
}
