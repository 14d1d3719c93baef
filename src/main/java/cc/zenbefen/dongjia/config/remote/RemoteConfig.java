package cc.zenbefen.dongjia.config.remote;

import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

/**
 * Server-side settings the older order screens read: the show-off (晒单) activity's route (JSON).
 */
public class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getShowOffActivityConfig() {
        return ServiceFactory.create(SettingService.class).getShaiDanConfig();
    }
}
