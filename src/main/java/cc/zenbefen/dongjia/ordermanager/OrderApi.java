package cc.zenbefen.dongjia.ordermanager;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceCallback;

public class OrderApi {

    /**
     * 携带 itemId 参数,通过 portal 异步分发请求 45003
     *
     * @param itemId 商品 id
     * @param cb     结果回调
     */
    public static void fetchByItemId(long itemId, final ServiceCallback cb) {
        Bundle params = new Bundle();
        params.putLong("itemId", itemId);

        // Returns at once and the outcome reaches cb later; the handler for 45003 expects the
        // value under the key "itemId".
        PortalManager.getInstance().dispatchAsyncWithParams(
                45003,
                params,
                cb);
    }

}
