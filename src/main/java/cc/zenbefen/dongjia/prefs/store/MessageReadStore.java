package cc.zenbefen.dongjia.prefs.store;

import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;

/**
 * Settings the older order screens read: the show-off (晒单) activity's route, as the settings
 * service keeps it (JSON).
 */
public class MessageReadStore {

    private static final MessageReadStore INSTANCE = new MessageReadStore();

    public static MessageReadStore getInstance() {
        return INSTANCE;
    }

    public String getShowoffActivityJson() {
        return ServiceFactory.create(SettingService.class).getShaiDanConfig();
    }
}
