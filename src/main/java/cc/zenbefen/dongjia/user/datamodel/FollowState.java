package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the signed-in user follows someone, and the text the follow button shows for it.
 */
public class FollowState implements Serializable {

    @SerializedName("followed")
    private boolean followed;

    @SerializedName("buttonText")
    private String buttonText;

    public boolean isFollowed() {
        return followed;
    }

    public String getButtonText() {
        return buttonText;
    }
}
