/*
 * Opens a route on the current top activity, using the route string both as JSON to read one
 * boolean flag and as the target passed to the router. When the flag is set, it first asks the
 * message client for the default notify messages and navigates only once that call answers,
 * whatever the result. Otherwise it navigates at once.
 */
package cc.zenbefen.dongjia.app.boot.lib.route;

import android.app.Activity;

import cc.zenbefen.dongjia.database.greendao.NotifyMsg;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.RouteHandler;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.message.api.MessageClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteOpener implements RouteHandler {
    @Override
    public void handle(String param, final Router router) {
        try {
            // Nothing happens when no activity is on the stack or the top one is already
            // finishing, so a route fired during teardown is dropped silently.
            final Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null && !activity.isFinishing()) {
                // The flag defaults to false when the key is missing, so plain route JSON takes
                // the direct branch.
                if (new JSONObject(param).optBoolean("isFosunMemberActivation")) {
                    MessageClient.create((CompositeDisposable) null).getDefaultNotifyMsgs(new ResultCallback<List<NotifyMsg>>() {
                        @Override
                        public void callback(Result2<List<NotifyMsg>> result) {
                            // The request is asynchronous, so the activity is checked again here
                            // because it may have started finishing while the call was in flight.
                            if (!activity.isFinishing()) {
                                router.build(param).navigate(activity);
                            }
                        }
                    });
                } else {
                    router.build(param).navigate(activity);
                }
            }
        } catch (JSONException e) {
            // Text that is not valid JSON ends here, so no navigation happens for it.
            e.printStackTrace();
        }
    }
}
