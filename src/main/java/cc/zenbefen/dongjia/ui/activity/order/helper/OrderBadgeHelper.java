package cc.zenbefen.dongjia.ui.activity.order.helper;

/**
 * Unread badges of the buyer order tabs (the screen sets them itself from the message centre).
 */
public class OrderBadgeHelper {
}
