// Stand-in for Qiyu's user info (not served).
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;
    public String data;
}
