/*
 * Serializable bean for one IM contact. UserManager fills it for unknown ids, and AppInstance
 * fills it for the logged-in user; the getters and setters store and return values as given.
 */
package com.brivazo.tt.db.entity;

import java.io.Serializable;

/**
 * IM 联系人。mainName 是对方在 app 里的 uid，userType 1 普通用户、2 手艺人、3 认证商家、4 官方
 */
public class UserEntity implements Serializable {

    /**
     * For the logged-in user this is 0 when the uid is not a decimal int, while mainName still
     * holds the uid text.
     */
    private int id;
    private String mainName;
    private String displayName;
    private String avatar;
    private int userType;
    private int onlineStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMainName() {
        return mainName;
    }

    public void setMainName(String mainName) {
        this.mainName = mainName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
