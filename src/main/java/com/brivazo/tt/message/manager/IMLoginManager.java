package com.brivazo.tt.message.manager;

import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;

/**
 * The older IM's signed-in account: getLoginId() is its login id, the signed-in user's uid (0 when
 * signed out).
 */
public class IMLoginManager {

    private static final IMLoginManager INSTANCE = new IMLoginManager();

    public static IMLoginManager getInstance() {
        return INSTANCE;
    }

    public int getLoginId() {
        User user = UserManager.getInstance().getUser();
        return user == null || user.uid == null ? 0 : user.uid.intValue();
    }
}
