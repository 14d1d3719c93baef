/*
 * Holds a user's name, cover and avatar, decoded by Gson from the same-named JSON keys, with
 * absent keys left null. All three fields have plain getters and setters with no checks.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @SerializedName("name")
    private String name;

    @SerializedName("cover")
    private String cover;

    @SerializedName("avatar")
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
