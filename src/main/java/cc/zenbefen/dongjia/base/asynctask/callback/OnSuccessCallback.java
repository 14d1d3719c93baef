package cc.zenbefen.dongjia.base.asynctask.callback;

import cc.zenbefen.dongjia.base.asynctask.helper.Result;

/**
 * Called on the main thread when a background task succeeded.
 */
public interface OnSuccessCallback<T> {
    void onResult(Result<T> result);
}
