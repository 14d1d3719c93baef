/*
 * Holds one entry of an institution list as four plain fields with a getter and a setter each: a
 * numeric uid, an avatar string, a name and an intro. Nothing is checked, so unset strings stay
 * null and uid stays 0.
 */
package cc.zenbefen.dongjia.data.vo.homepage;

/**
 * 机构列表中的一位机构
 */
public class CraftsmenItem {
    private long uid;
    private String avatar;
    private String name;
    private String intro;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
