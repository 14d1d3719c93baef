/*
 * Makes sure each requested user id has a contact in ContactManager, creating a placeholder for
 * any unknown id, then posts one USER_INFO_OK for the whole batch.
 */
package com.brivazo.tt.app;

import com.brivazo.tt.db.entity.UserEntity;
import com.brivazo.tt.message.dispatcher.EventDispatcher;
import com.brivazo.tt.message.event.UserInfoEvent;
import com.brivazo.tt.message.manager.ContactManager;
import com.brivazo.tt.message.manager.IMManager;

import java.util.List;

/**
 * IM 联系人的资料：请求到的用户放进 ContactManager，然后通知 USER_INFO_OK
 */
public class UserManager extends IMManager {

    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * 没有资料服务时以 uid 作为名字
     */
    public void requestUserInfos(List<Integer> userIds) {
        for (Integer userId : userIds) {
            UserEntity user = ContactManager.getInstance().findContact(userId);
            // Known contacts are left untouched; an unknown id such as 42 gets main and display
            // name "42" and user type 1. The event is posted even when the list is empty.
            if (user == null) {
                user = new UserEntity();
                user.setId(userId);
                user.setMainName(String.valueOf(userId));
                user.setDisplayName(String.valueOf(userId));
                user.setUserType(1);
                ContactManager.getInstance().addContact(user);
            }
        }
        EventDispatcher.getInstance().postEvent(UserInfoEvent.USER_INFO_OK);
    }

    @Override
    public void reset() {
    }
}
