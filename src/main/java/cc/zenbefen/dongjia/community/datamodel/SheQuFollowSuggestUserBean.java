/*
 * Serializable Gson model that pairs an int userSelection value with the list of suggested users
 * under the recommendUsers key.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SheQuFollowSuggestUserBean implements Serializable {

    @SerializedName("userSelection")
    private int userSelection;
    @SerializedName("recommendUsers")
    private List<SheQuFollowSuggestUser> recommendUsers;

    /**
     * A null list yields a new empty list that is not stored, so adding to it leaves the bean
     * unchanged.
     */
    public List<SheQuFollowSuggestUser> getRecommendUsers() {
        return recommendUsers == null ? new ArrayList<>() : recommendUsers;
    }

    public void setRecommendUsers(List<SheQuFollowSuggestUser> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }

    public int getUserSelection() {
        return userSelection;
    }

    public void setUserSelection(int userSelection) {
        this.userSelection = userSelection;
    }
}
