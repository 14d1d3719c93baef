/*
 * Opens an item's detail page by passing the item id in a Bundle to the portal dispatcher, along
 * with the caller's callback.
 */
package cc.zenbefen.dongjia.community.api2;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceCallback;

public class PortalItemNavigator {

    /**
     * 商品详情页
     */
    public static void openItemDetail(long itemId, ServiceCallback callback) {
        Bundle bundle = new Bundle();
        // Stored as a long under "itemId", so the receiver must read it with getLong.
        bundle.putLong("itemId", itemId);
        PortalManager.getInstance().dispatchAsyncWithParams(45003, bundle, callback);
    }
}
