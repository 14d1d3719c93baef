package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's group for the home page package; empty when the user is in none.
 */
public class UserPackage implements Serializable {

    @SerializedName("userGroupId")
    private String userGroupId;

    public String getUserGroupId() {
        return userGroupId;
    }
}
