/*
 * Wraps the seller profile that the response sends under the "user" key.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The seller homepage's header: the seller's profile.
 */
public class SellerHomeInfo implements Serializable {

    @SerializedName("user")
    private UserProfile2 user;

    public SellerHomeInfo() {
    }

    /**
     * Lets the header be built in code from a profile already at hand, without parsing.
     */
    public SellerHomeInfo(UserProfile2 user) {
        this.user = user;
    }

    public UserProfile2 getUser() {
        return user;
    }
}
