// Stand-in for Qiyu's (NIM) notification settings (not served).
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
