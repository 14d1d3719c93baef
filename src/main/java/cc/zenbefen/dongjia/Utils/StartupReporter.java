/*
 * Sends one startup analytics event carrying the notification permission state and whether this
 * launch is new, follows an update, or is normal. The app version stored in AppInfoPrefs decides
 * the case and is raised to VERSION_CODE on new and update starts, so a later call in the same
 * version reports normal. startType keeps the last result for other code to read.
 */
package cc.zenbefen.dongjia.Utils;

import androidx.core.app.NotificationManagerCompat;

import java.util.HashMap;
import java.util.Map;

import cc.zenbefen.dongjia.AppBuildConfig;
import cc.zenbefen.dongjia.prefs.AppInfoPrefs;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.rose.EventTracker;

public class StartupReporter {

    public static String startType = "";
    public static void report(){
        EventTracker.setPageId("start");

        boolean hasOpen = NotificationManagerCompat.from(AppContext.getApplication()).areNotificationsEnabled();

        // Sent as 1 when notifications are enabled and 0 otherwise.
        int noticeType = hasOpen ? 1 : 0;
        // 新旧用户
        Map<String, Object> params = new HashMap<>();
        params.put("noticeType",noticeType);
        // A stored version of zero or below means none was ever recorded.
        if(AppInfoPrefs.getInstance().getAppVersion() <= 0){ // 新
            params.put("startType","new");
            startType = "new";
            AppInfoPrefs.getInstance().setAppVersion(AppBuildConfig.VERSION_CODE);
        }else{
            // For example, a stored 52004 is below 52005, so this start is reported as update and
            // 52005 is saved.
            if(AppInfoPrefs.getInstance().getAppVersion() < AppBuildConfig.VERSION_CODE){ // 更新
                params.put("startType","update");
                startType = "update";
                AppInfoPrefs.getInstance().setAppVersion(AppBuildConfig.VERSION_CODE);
            }else{ //正常
                startType = "normal";
                params.put("startType","normal");
            }
        }
        // Sent only after both noticeType and startType are in params.
        EventTracker.create().setPageName("enter").addProperties(params).send();
    }
}
