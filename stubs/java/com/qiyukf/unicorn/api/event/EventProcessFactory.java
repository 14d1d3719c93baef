// Stand-in for Qiyu's event handler factory (not served); the app implements it.
package com.qiyukf.unicorn.api.event;

public interface EventProcessFactory {

    UnicornEventBase eventOf(int action);
}
