/*
 * Current user's role in a circle; it defaults to 3, the ordinary member code, when the key is
 * absent.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 当前用户在圈子中的身份, type 1: 圈主, 2: 管理员, 3: 普通成员
 */
public class UserGroupAuthorityModel {

    @Expose
    @SerializedName("type")
    private int type = 3;

    public int getType() {
        return type;
    }
}
