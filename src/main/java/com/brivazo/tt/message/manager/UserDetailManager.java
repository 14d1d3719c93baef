package com.brivazo.tt.message.manager;

import com.brivazo.tt.app.UserManager;

import java.util.List;

/**
 * 刷新联系人的资料（打开对方主页时）
 */
public class UserDetailManager {

    private static final UserDetailManager INSTANCE = new UserDetailManager();

    public static UserDetailManager getInstance() {
        return INSTANCE;
    }

    public void requestUserDetails(List<Integer> userIds) {
        UserManager.getInstance().requestUserInfos(userIds);
    }
}
