package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The evaluation guide for the items of an order (v4/evaluate/guide): the category whose tags the
 * shop options load, the hint and the star labels for each item, and the shop options to rate.
 * syncCommunity is not sent by the server; it comes from the community config
 * (v3/order/community/config/get).
 */
public class EvaluateForm {
    @SerializedName("categoryId")
    private long categoryId;

    @SerializedName("hint")
    private String hint;

    // One label per star, from one star up.
    @SerializedName("labels")
    private List<String> labels;

    @SerializedName("options")
    private List<EvaluateOption> options;

    private boolean syncCommunity;

    public long getCategoryId() {
        return categoryId;
    }

    public String getHint() {
        return hint;
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<EvaluateOption> getOptions() {
        return options;
    }

    public boolean isSyncCommunity() {
        return syncCommunity;
    }

    public void setSyncCommunity(boolean syncCommunity) {
        this.syncCommunity = syncCommunity;
    }

    public static class EvaluateOption {
        @SerializedName("id")
        private long id;

        @SerializedName("name")
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
