// Stand-in for the old Umeng Social SDK's Weibo handler (not served).
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}
