package com.brivazo.tt.message.manager;

/**
 * 群组。旧 IM 的会话都是单聊，这里只有生命周期
 */
public class GroupManager extends IMManager {

    private static final GroupManager INSTANCE = new GroupManager();

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        reset();
    }

    @Override
    public void reset() {
    }
}
