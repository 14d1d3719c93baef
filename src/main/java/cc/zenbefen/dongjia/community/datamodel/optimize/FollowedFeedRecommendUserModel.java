/*
 * Groups a list of suggested users with an int location, both read from JSON. userList starts
 * empty, so it is non-null when the key is missing.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FollowedFeedRecommendUserModel {

    @Expose
    @SerializedName("userList")
    private List<FollowedFeedRecommendUserItemModel> userList = new ArrayList<>();

    /**
     * Defaults to 0 when the "location" key is absent. The class attaches no meaning to the value.
     */
    @Expose
    @SerializedName("location")
    private int location;

    public List<FollowedFeedRecommendUserItemModel> getUserList() {
        return userList;
    }

    public void setUserList(List<FollowedFeedRecommendUserItemModel> userList) {
        this.userList = userList;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }
}
