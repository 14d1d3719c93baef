package com.brivazo.tt.message.manager;

import com.brivazo.tt.db.entity.UserEntity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM 联系人（按 IM id 存放）。会话 key 是 "类型_对方id"
 */
public class ContactManager extends IMManager {

    private static final ContactManager INSTANCE = new ContactManager();

    private final Map<Integer, UserEntity> contacts = new ConcurrentHashMap<>();

    public static ContactManager getInstance() {
        return INSTANCE;
    }

    public void addContact(UserEntity user) {
        contacts.put(user.getId(), user);
    }

    public UserEntity findContact(int userId) {
        return contacts.get(userId);
    }

    public UserEntity findContact(String sessionKey) {
        if (sessionKey == null) {
            return null;
        }
        try {
            return findContact(Integer.parseInt(sessionKey.substring(sessionKey.indexOf("_") + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void reset() {
        contacts.clear();
    }
}
