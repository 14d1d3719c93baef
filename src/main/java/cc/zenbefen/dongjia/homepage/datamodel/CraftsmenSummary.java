/*
 * Gson-mapped summary of followed craftsmen with new listings; the setters let callers overwrite
 * either value after parsing.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 拍卖页关注匠人上新概要：上新匠人总数与部分匠人头像
 */
public class CraftsmenSummary {

    /**
     * The total is sent separately from the avatars, which cover only some craftsmen, so it can
     * exceed the avatar count.
     */
    @SerializedName("craftsTotal")
    private int craftsTotal;

    @SerializedName("craftsAvatars")
    private List<String> craftsAvatars;

    public int getCraftsTotal() {
        return craftsTotal;
    }

    public void setCraftsTotal(int craftsTotal) {
        this.craftsTotal = craftsTotal;
    }

    public List<String> getCraftsAvatars() {
        return craftsAvatars;
    }

    public void setCraftsAvatars(List<String> craftsAvatars) {
        this.craftsAvatars = craftsAvatars;
    }
}
