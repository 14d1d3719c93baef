/*
 * Base for route result callbacks where a cancelled route needs no handling, because onCancel does
 * nothing.
 */
package cc.zenbefen.dongjia.scene.utils;

import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;

/**
 * 路由回调，默认忽略取消
 */

public abstract class DefaultRouterCallback implements ActivityResultCallback2 {
    @Override
    public void onCancel() {

    }
}
