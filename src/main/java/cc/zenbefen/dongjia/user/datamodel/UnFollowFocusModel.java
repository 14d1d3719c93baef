package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of an unfollow: the text the follow button shows afterwards, when the server sends one.
 */
public class UnFollowFocusModel implements Serializable {

    @SerializedName("buttonText")
    private String buttonText;

    public String getButtonText() {
        return buttonText;
    }
}
