/*
 * Read-only Gson model of a work's billboard entry: the board id, its title, the work's rank on
 * it, and a url.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * The best-seller board a work ranks on.
 */
public class BillboardBean {
    @SerializedName("id")
    private long id;

    /**
     * The JSON key stays title whatever this field is called, because the annotation names the
     * key.
     */
    @SerializedName("title")
    private String billBoardTitle;

    @SerializedName("rank")
    private int rank;

    @SerializedName("url")
    private String url;

    public long getId() {
        return id;
    }

    public String getBillBoardTitle() {
        return billBoardTitle;
    }

    public int getRank() {
        return rank;
    }

    public String getUrl() {
        return url;
    }
}
