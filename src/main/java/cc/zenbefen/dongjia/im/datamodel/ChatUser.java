/*
 * Represents a chat participant with an identity type, uid, nickname and avatar. Instances come
 * from an IM protocol user via fromImUser or from the logged-in session via ofCurrentUser. equals
 * and hashCode compare all four fields, so users can be matched or kept in sets.
 */
package cc.zenbefen.dongjia.im.datamodel;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;

import cc.zenbefen.dongjia.account.follow.UserSession;

import cn.privafen.im.proto.ImMessage;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ChatUser implements Cloneable {
    @SerializedName("type")
    private int type; // 身份类型 1:用户|2:商家|3:官方
    @SerializedName("uid")
    private long uid; // 用户id
    @SerializedName("username") // 用户昵称
    private String username;
    @SerializedName("avatar") // 用户头像
    private String avatar;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Returns null for a null input. The protocol's cover field is mapped onto avatar.
     */
    public static ChatUser fromImUser(final ImMessage.User user) {
        if (user == null) {
            return null;
        }

        final ChatUser result = new ChatUser();
        result.setAvatar(user.getCover());
        result.setType(user.getType());
        result.setUid(user.getUid());
        result.setUsername(user.getUsername());
        return result;
    }

    // 将当前用户信息转换为ChatUser对象
    public static ChatUser ofCurrentUser() {
        final ChatUser chatUser = new ChatUser();
        final UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        chatUser.setUid(userInfo.getUid());
        chatUser.setUsername(userInfo.getUsername());
        chatUser.setAvatar(userInfo.getAvatar());
        // The official flag wins over role: an official user gets 3 whatever its role. Otherwise
        // role 1 gives 2, role 0 gives 1, and any other role gives -1, so the initial 1 is always
        // overwritten. Example: roleType 2 and not official yields -1.
        int type = 1;
        if (userInfo.isOfficial()) {
            type = 3;
        } else if (userInfo.getRoleType() == 1) { // 用户身份为商家
            type = 2;//商家
        } else if (userInfo.getRoleType() == 0) {
            type = 1;//用户
        } else {
            type = -1;
        }
        chatUser.setType(type);

        return chatUser;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ChatUser copy() {
        ChatUser result = null;
        try {
            result = (ChatUser) super.clone();
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Equality compares type, uid, username and avatar. The same uid with a changed avatar is
     * therefore a different ChatUser.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ChatUser chatUser = (ChatUser) o;

        return type == chatUser.type
                && uid == chatUser.uid
                && Objects.equals(username, chatUser.username)
                && Objects.equals(avatar, chatUser.avatar);
    }

    /**
     * Hashes the same four fields that equals compares. Changing a field of an instance held in a
     * HashSet, or used as a HashMap key, changes its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, uid, username, avatar);
    }
}
