/*
 * Requests one item asynchronously through the PortalManager singleton, passing its id in a Bundle
 * under itemId with code 45003, and reports to the callback.
 */
package cc.zenbefen.dongjia.tradeline.repository;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceCallback;

public class ItemRequest {

    public static void fetchItem(long itemId, ServiceCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putLong("itemId", itemId);
        PortalManager.getInstance().dispatchAsyncWithParams(45003, bundle, callback);
    }
}
