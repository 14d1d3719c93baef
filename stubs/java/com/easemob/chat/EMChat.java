// Stand-in for Easemob 2.x's EMChat (IM SDK not served). No IM server is reached here, so no one
// is ever signed in.
package com.easemob.chat;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return false;
    }
}
