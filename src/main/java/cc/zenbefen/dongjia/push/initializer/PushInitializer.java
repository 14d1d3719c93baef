package cc.zenbefen.dongjia.push.initializer;

import android.content.Context;

import cc.zenbefen.dongjia.push.PushCallback;

/**
 * The interface Push initializer.
 */
public interface PushInitializer {
    /**
     * Init.
     *
     * @param context  the context
     * @param callback the callback
     * @param isDebug  the is debug
     */
    void init(Context context, PushCallback callback, boolean isDebug);
}
