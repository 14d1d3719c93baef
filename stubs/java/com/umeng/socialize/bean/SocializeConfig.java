// Stand-in for the old Umeng Social SDK's per-service settings (not served).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    public void setSsoHandler(UMSsoHandler handler) {
    }

    /** No handler ever opens a sign-in screen here, so none waits for a result. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
