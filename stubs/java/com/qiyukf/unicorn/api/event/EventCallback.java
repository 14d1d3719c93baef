// Stand-in for Qiyu's event outcome callback (not served).
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {

    void onProcessEventSuccess(T event);

    void onInterceptEvent();
}
