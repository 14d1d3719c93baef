/*
 * Read-only craftsman record parsed by Gson and used by Customization for its menInfo key;
 * CustomProcessInfo.Men and CustomDetailInfo.UserInfo hold similar data under different keys and
 * cannot stand in for it.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 匠人信息（id 与 uid 同为匠人的用户 id）
 */
public class MenInfo implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("uid")
    private long uid;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
