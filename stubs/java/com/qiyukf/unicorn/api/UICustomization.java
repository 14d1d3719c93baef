// Stand-in for Qiyu's chat look settings (not served).
package com.qiyukf.unicorn.api;

public class UICustomization {

    public int titleBarStyle;
    public int avatarShape;
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
    public String rightAvatar;
    public int textMsgColorLeft;
    public int textMsgColorRight;
    public int hyperLinkColorLeft;
    public int hyperLinkColorRight;
    public int inputTextColor;
    public boolean titleCenter;
    public boolean hideKeyboardOnEnterConsult;
    public boolean hideEmoji;
    public int titleBackBtnIconResId;
}
