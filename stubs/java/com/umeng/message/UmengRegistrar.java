// Stand-in for the old Umeng push API's UmengRegistrar (push 6.0.1 dropped it): reads the id from
// the served PushAgent; null while there is none.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        String id = PushAgent.getInstance(context).getRegistrationId();
        return TextUtils.isEmpty(id) ? null : id;
    }
}
