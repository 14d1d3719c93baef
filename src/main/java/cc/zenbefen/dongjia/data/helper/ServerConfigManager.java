package cc.zenbefen.dongjia.data.helper;

import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.lib.config.ServerUrls;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The server addresses the environment screen saves (AppPreference service settings, in the
 * order app, file, log, ws, app ws, wechat); reload applies them to ServerUrls.
 */
public class ServerConfigManager {

    private static final ServerConfigManager INSTANCE = new ServerConfigManager();

    public static ServerConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * A missing or unreadable setting, or one that is not six addresses, keeps the current ones.
     */
    public void reload() {
        String saved = AppPreference.getInstance().getServiceSettings();
        if (saved == null) {
            return;
        }
        List<String> urls;
        try {
            urls = new Gson().fromJson(saved, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            return;
        }
        if (urls == null || urls.size() != 6) {
            return;
        }
        ServerUrls.apiServerUrl = urls.get(0);
        ServerUrls.fileServerUrl = urls.get(1);
        ServerUrls.dataTraceServerUrl = urls.get(2);
        ServerUrls.auctionSocketUrl = urls.get(3);
        ServerUrls.commonSocketUrl = urls.get(4);
        ServerUrls.wxWebUrl = urls.get(5);
    }
}
