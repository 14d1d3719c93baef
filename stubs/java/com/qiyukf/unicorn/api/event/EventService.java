// Stand-in for Qiyu's event service (not served). No service desk is reached here.
package com.qiyukf.unicorn.api.event;

public class EventService {

    public static void requestStaff(boolean humanOnly) {
    }
}
