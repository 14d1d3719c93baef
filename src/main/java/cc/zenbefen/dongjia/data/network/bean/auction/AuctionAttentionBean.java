package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

public class AuctionAttentionBean {

    /**
     * iid : 123
     * pic : 封面图
     * title :商品题目
     * state :拍卖状态 1未开始 2拍卖中 3已结束 4流拍
     * price : 起拍价
     * cellingPrice : 最终价格
     * craftsName : 工匠名称
     * offerCount : 出价次数
     * time :应该是倒计时剩余的时间好多秒
     * startTime :开始时间
     * auctionType : "作品类型 1 标准品 2非标准"
     */

    @SerializedName("iid")
    public long iid;
    @SerializedName("pic")
    public String pic;
    @SerializedName("title")
    public String title;
    /**
     * state and auctionType read 0 when absent, which is outside the documented codes.
     */
    @SerializedName("state")
    public int state;
    /**
     * price is a string while cellingPrice is a long; convert before comparing them.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("cellingPrice")
    public long cellingPrice;
    @SerializedName("craftsName")
    public String craftsName;
    @SerializedName("offerCount")
    public int offerCount;
    @SerializedName("time")
    public String time;
    @SerializedName("startTime")
    public long startTime;
    @SerializedName("auctionType")
    public int auctionType;
}
