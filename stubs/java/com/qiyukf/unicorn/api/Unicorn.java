// Stand-in for Qiyu's Unicorn customer-service entry (not served). No service desk is reached
// here: setting the user succeeds, the chat fragment stays empty and the unread count is 0.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.view.ViewGroup;

import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public class Unicorn {

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
    }

    public static void updateOptions(YSFOptions options) {
    }

    public static void setUserInfo(YSFUserInfo userInfo) {
    }

    public static void setUserInfo(YSFUserInfo userInfo, RequestCallback<?> callback) {
        callback.onSuccess(null);
    }

    public static void logout() {
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        listener.onUnreadCountChange(0);
    }

    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup evaluationView) {
        return new ServiceMessageFragment();
    }
}
