/*
 * Mutable holder of an author's id, name and avatar, with a plain getter and setter for each field
 * and no checks. VideoPost uses it as its user.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 内容作者
 */
public class UserInfo2 {

    private long userId;
    private String name;
    private String avatar;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
