/*
 * Medal summary filled by Gson: two dynamic-medal flags, a medal count, the recently obtained
 * Medal2 entries and an honorRankAddr string.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MedalSummary implements Serializable {

    @SerializedName("showDynamicMedal")
    private boolean showDynamicMedal;

    /**
     * Kept as a String, so it is passed on as received and can't be compared numerically without
     * parsing.
     */
    @SerializedName("medalCount")
    private String medalCount;

    @SerializedName("recentObtainedMedalList")
    private List<Medal2> recentObtainedMedalList;

    @SerializedName("honorRankAddr")
    private String honorRankAddr;

    @SerializedName("existDynamicMedal")
    private boolean existDynamicMedal;

    public boolean isShowDynamicMedal() {
        return showDynamicMedal;
    }

    public String getMedalCount() {
        return medalCount;
    }

    public List<Medal2> getRecentObtainedMedalList() {
        return recentObtainedMedalList;
    }

    public String getHonorRankAddr() {
        return honorRankAddr;
    }

    public boolean isExistDynamicMedal() {
        return existDynamicMedal;
    }

    /**
     * showDynamicMedal is the only settable field; existDynamicMedal keeps the value Gson read.
     */
    public void setShowDynamicMedal(boolean showDynamicMedal) {
        this.showDynamicMedal = showDynamicMedal;
    }
}
