/*
 * Holds a compact user card: uid, title, avatar and username.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserCard implements Serializable {

    /**
     * A long, while UserProfile2 keeps uid as an int, so widen the int before comparing the two.
     */
    @SerializedName("uid")
    private long uid;

    @SerializedName("title")
    private String title;

    /**
     * An image address string; null when the response leaves it out.
     */
    @SerializedName("avatar")
    private String avatar;

    @SerializedName("username")
    private String username;

    public long getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }
}
