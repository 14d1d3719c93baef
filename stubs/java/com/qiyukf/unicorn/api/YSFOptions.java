// Stand-in for Qiyu's SDK options (not served).
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.event.SDKEvents;

public class YSFOptions {

    public UICustomization uiCustomization;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public SDKEvents sdkEvents;
    public QuickEntryListener quickEntryListener;
    public OnMessageItemClickListener onMessageItemClickListener;
    public boolean isPullMessageFromServer;
}
