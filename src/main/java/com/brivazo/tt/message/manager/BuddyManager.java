package com.brivazo.tt.message.manager;

import java.util.HashSet;
import java.util.Set;

/**
 * 好友（聊过天的人）的 IM id
 */
public class BuddyManager extends IMManager {

    private static final BuddyManager INSTANCE = new BuddyManager();

    private final Set<Integer> buddies = new HashSet<>();

    public static BuddyManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addBuddy(int userId) {
        buddies.add(userId);
    }

    public synchronized boolean isBuddy(int userId) {
        return buddies.contains(userId);
    }

    @Override
    public synchronized void reset() {
        buddies.clear();
    }
}
