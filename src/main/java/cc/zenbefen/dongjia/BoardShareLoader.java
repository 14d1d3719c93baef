package cc.zenbefen.dongjia;

import cc.zenbefen.dongjia.ordermanager.utils.OrderInviteRequest;
import cc.zenbefen.dongjia.portal.ServiceCallback;

/**
 * The share card of a group-buy order (board and canvas), for inviting others to join.
 */
public class BoardShareLoader {

    public static void load(long boid, long inviteUid, String orderId, long uid, ServiceCallback callback) {
        OrderInviteRequest.requestInvite(boid, inviteUid, orderId, uid, callback);
    }
}
