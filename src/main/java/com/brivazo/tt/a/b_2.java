package com.brivazo.tt.a;

import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;

/**
 * The older IM's signed-in account: a() is its login id, the signed-in user's uid (0 when
 * signed out).
 */
public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 i() {
        return INSTANCE;
    }

    public int a() {
        User user = UserManager.getInstance().getUser();
        return user == null || user.uid == null ? 0 : user.uid.intValue();
    }
}
