package cc.zenbefen.dongjia.data.network.bean.order;

import com.google.gson.annotations.SerializedName;

/**
 * The work an order in the list was placed for: its id, title, cover path and unit price (text,
 * as the server sends it).
 */
public class ListGoods {

    @SerializedName("iid")
    private String iid;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("price")
    private String price;

    public String getIid() {
        return iid;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }
}
