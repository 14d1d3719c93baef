/*
 * Gson model with no accessors, so its fields can only be reached by reflection.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 拍品详情里的工匠信息
 */
public class CraftsmanInfo {
    @SerializedName("uid")
    private long uid;
    @SerializedName("username")
    private String username;
    @SerializedName("avatar")
    private String avatar;
}
