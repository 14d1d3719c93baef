// Stand-in for Easemob 2.x's EMContactManager (IM SDK not served). No IM server is reached here,
// so the blacklist cannot be changed.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

public class EMContactManager {

    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    public void deleteUserFromBlackList(String username) throws EaseMobException {
        throw new EaseMobException("chat server is not available");
    }
}
