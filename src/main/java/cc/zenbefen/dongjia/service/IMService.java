package cc.zenbefen.dongjia.service;

import cc.zenbefen.dongjia.portal.ImplementedBy;

/**
 * Getter and setter over the same in-app notification switch.
 */
@ImplementedBy(
        className = "cc.zenbefen.dongjia.im.util.IMServiceImpl"
)
public interface IMService {

    /**
     * IM内部通知是否开启
     * @return true 开启
     */
    boolean isInnerNotificationOn();

    /**
     * IM内部通知开，关
     * @param enable true 开启
     */
    void setInnerNotification(boolean enable);

}
