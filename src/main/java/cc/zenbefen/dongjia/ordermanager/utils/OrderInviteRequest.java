/*
 * Puts the ids ooid, uid, inviteUid and boid into a Bundle under those same keys and dispatches it
 * asynchronously through PortalManager under code 40002, handing serviceCallback along with it.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceCallback;

/**
 * 订单邀请
 */
public class OrderInviteRequest {
    public static void requestInvite(long boid, long inviteUid, String ooid, long uid, ServiceCallback serviceCallback) {
        Bundle bundle = new Bundle();
        bundle.putString("ooid", ooid);
        bundle.putLong("uid", uid);
        bundle.putLong("inviteUid", inviteUid);
        bundle.putLong("boid", boid);
        PortalManager.getInstance().dispatchAsyncWithParams(40002, bundle, serviceCallback);
    }
}
