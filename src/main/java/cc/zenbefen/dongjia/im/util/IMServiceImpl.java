/*
 * Backs IMService's in-app notification switch by reading and toggling NotificationSettings.
 */
package cc.zenbefen.dongjia.im.util;

import cc.zenbefen.dongjia.service.IMService;

public class IMServiceImpl implements IMService {

    @Override
    public boolean isInnerNotificationOn() {
        return NotificationSettings.isEnabled();
    }

    @Override
    public void setInnerNotification(boolean on) {
        // true enables the setting; false disables it.
        if (on) NotificationSettings.enable();
        else NotificationSettings.disable();
    }
}
