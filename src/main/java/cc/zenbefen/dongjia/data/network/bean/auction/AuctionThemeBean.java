package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

public class AuctionThemeBean {

    /**
     * title : 标题
     * sessionType : 专场类型 1直播需要抽签 2直播不需要抽签 3非直播
     * time : 拍卖开始结束时间
     * state : 状态 1未开始 2进行中 3已结束 4流拍
     * liveState : 直播状态 1未开始 2进行中 3已结束
     * offerCount : 出价次数
     * hot :专场热度
     * asid : 专场id
     * cover : 专场封面
     * url : 跳转地址
     */

    @SerializedName("title")
    public String title;
    /**
     * Shares its keys with AuctionSessionBean, yet the two classes are independent.
     */
    @SerializedName("sessionType")
    public int sessionType;
    /**
     * Long because 13-digit values like 1540360080000 overflow int, whose maximum is 2147483647.
     */
    @SerializedName("time")
    public long time;
    @SerializedName("state")
    public int state;
    @SerializedName("liveState")
    public int liveState;
    @SerializedName("offerCount")
    public int offerCount;
    @SerializedName("hot")
    public int hot;
    @SerializedName("asid")
    public long asid;
    @SerializedName("cover")
    public String cover;
    @SerializedName("url")
    public String url;
}
