package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

public class AuctionSessionBean {

    /**
     * title : 标题
     * sessionType : 专场类型 1直播需要抽签 2直播不需要抽签 3非直播
     * time : 拍卖开始时间
     * state :状态 1未开始 2进行中 3已结束 4流拍
     * liveState :状态 1未开始 2进行中 3已结束
     * offerCount : 出价次数
     * asid : 专场id
     * cover : 封面
     * url :jumpAddress
     * hot : 热度
     */

    @SerializedName("title")
    public String title;
    @SerializedName("sessionType")
    public int sessionType;
    /**
     * Long because samples such as 1540360080000 exceed the int maximum of 2147483647.
     */
    @SerializedName("time")
    public long time;
    @SerializedName("state")
    public int state;
    /**
     * liveState stops at 3; only state documents a fourth value.
     */
    @SerializedName("liveState")
    public int liveState;
    @SerializedName("offerCount")
    public int offerCount;
    @SerializedName("asid")
    public long asid;
    @SerializedName("cover")
    public String cover;
    @SerializedName("url")
    public String url;
    @SerializedName("hot")
    public int hot;
}
