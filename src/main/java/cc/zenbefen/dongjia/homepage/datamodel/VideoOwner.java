/*
 * Mutable name and avatar pair with plain accessors. Unlike UserInfo2, it carries no user id.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 视频作者
 */
public class VideoOwner {

    private String name;
    private String avatar;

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
