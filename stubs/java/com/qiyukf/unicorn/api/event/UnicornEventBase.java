// Stand-in for Qiyu's event handler (not served); the app implements it.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase<T> {

    void onEvent(T event, Context context, EventCallback<T> callback);

    /** Whether the handler dealt with a refused event itself. */
    default boolean onDenyEvent(Context context, T event) {
        return false;
    }
}
