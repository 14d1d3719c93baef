// Stand-in for Umeng Share's Config (share SDK not served).
package com.umeng.socialize;

public class Config {

    /** Mini-program shares would open the preview build; nothing is shared here. */
    public static void setMiniPreView() {
    }
}
