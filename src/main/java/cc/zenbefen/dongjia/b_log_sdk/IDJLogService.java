package cc.zenbefen.dongjia.b_log_sdk;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The log module's service as the older screens look it up through ARouter.
 */
public interface IDJLogService extends IProvider {

    /**
     * Ties the following log records to the signed-in user.
     */
    void reportUserId(String uid);
}
