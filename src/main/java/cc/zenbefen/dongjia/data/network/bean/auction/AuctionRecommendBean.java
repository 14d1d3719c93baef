package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

public class AuctionRecommendBean {

    /**
     * iid : 拍品id
     * cover : 封面
     * title : 专题
     * currentPrice : 当前价格
     * offerCount :出价次数
     * state : 状态
     * auctionType : 拍品分类 1标准品 2非标品
     */

    @SerializedName("iid")
    public long iid;
    @SerializedName("cover")
    public String cover;
    @SerializedName("title")
    public String title;
    /**
     * currentPrice is a string; a state or auctionType of 0 means the key was absent.
     */
    @SerializedName("currentPrice")
    public String currentPrice;
    @SerializedName("offerCount")
    public int offerCount;
    @SerializedName("state")
    public int state;
    @SerializedName("auctionType")
    public int auctionType;
}
