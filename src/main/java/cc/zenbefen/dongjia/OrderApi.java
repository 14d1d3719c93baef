package cc.zenbefen.dongjia;

import cc.zenbefen.dongjia.ordermanager.utils.OrderInviteRequest;
import cc.zenbefen.dongjia.portal.ServiceCallback;

/**
 * The order service calls of the older buyer list.
 */
public class OrderApi {

    /**
     * The share card of a group-buy order (showcase and shop), for inviting others to join.
     */
    public static void queryShareInfo(long boid, long inviteUid, String orderId, long uid, ServiceCallback callback) {
        OrderInviteRequest.requestInvite(boid, inviteUid, orderId, uid, callback);
    }
}
