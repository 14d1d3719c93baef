package cc.zenbefen.dongjia.evaluation;

import com.google.gson.annotations.SerializedName;

/**
 * A work to evaluate, as the evaluation screen reads its item list (JSON): cover, work id and
 * sale type plus one.
 */
public class EvaluationItem {

    @SerializedName("cover")
    private String cover;
    @SerializedName("itemId")
    private long itemId;
    @SerializedName("saleType")
    private int saleType;

    public EvaluationItem(String cover, long itemId, int saleType) {
        this.cover = cover;
        this.itemId = itemId;
        this.saleType = saleType;
    }

    public String getCover() {
        return cover;
    }

    public long getItemId() {
        return itemId;
    }

    public int getSaleType() {
        return saleType;
    }
}
