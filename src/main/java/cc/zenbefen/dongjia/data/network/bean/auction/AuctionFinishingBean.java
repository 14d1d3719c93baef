/*
 * Holds one auction record that Gson decodes, filling each public field from the JSON key named in
 * its annotation. Prices arrive as strings, while the ids asid and iid are longs. There is no
 * logic here, so a key missing from the JSON leaves its field at the Java default.
 */
package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

public class AuctionFinishingBean {

    @SerializedName("username")
    public String username;
    @SerializedName("sessionType")
    public int sessionType;
    @SerializedName("asid")
    public long asid;
    @SerializedName("iid")
    public long iid;
    @SerializedName("url")
    public String url;
    @SerializedName("cover")
    public String cover;
    @SerializedName("price")
    public String price;
    @SerializedName("offerCount")
    public int offerCount;
    @SerializedName("title")
    public String title;
    @SerializedName("direct")
    public int direct;
    @SerializedName("auctionType")
    public int auctionType;
    @SerializedName("currentPrice")
    public String currentPrice;
}
