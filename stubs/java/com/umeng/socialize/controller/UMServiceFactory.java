// Stand-in for the old Umeng Social SDK's service factory (not served): one service per descriptor.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class UMServiceFactory {

    private static final Map<String, UMSocialService> services = new HashMap<>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new UMSocialService();
            services.put(descriptor, service);
        }
        return service;
    }
}
