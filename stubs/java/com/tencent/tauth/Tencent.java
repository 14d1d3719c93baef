// Stand-in for the QQ SDK's Tencent entry (not served). The QQ SDK collects nothing here.
package com.tencent.tauth;

public class Tencent {

    public static void setIsPermissionGranted(boolean granted) {
    }
}
