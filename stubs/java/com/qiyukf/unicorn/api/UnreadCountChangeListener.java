// Stand-in for Qiyu's unread-count callback (not served).
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {

    void onUnreadCountChange(int count);
}
