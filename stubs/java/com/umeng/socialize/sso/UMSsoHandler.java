// Stand-in for the old Umeng Social SDK's platform sign-in handler (not served). It opens nothing,
// so it has no result to take.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
