package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One bid ladder rule of an auction. A plain rule is not fixed and carries its ladder id;
 * FixBidRule is the fixed rule with ladder id 0.
 */
public class BidRule {

    @SerializedName("lid")
    private int lid;

    public boolean isFix() {
        return false;
    }

    public int getLid() {
        return lid;
    }
}
