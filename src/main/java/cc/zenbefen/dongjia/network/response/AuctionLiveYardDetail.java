package cc.zenbefen.dongjia.network.response;

import java.util.List;

/**
 * Auction live room response. isBooked and state are integer codes, not booleans; the values are
 * noted beside each field.
 */
public class AuctionLiveYardDetail {
    public long lsid;
    public long starttm;
    public long pretime;
    public long planatime;
    public long huid;//拍卖行id
    public String husername;//拍卖行姓名
    public String havatar;//拍卖行头像
    public String asTitle;//拍卖会标题
    public String htitle;//拍卖行title
    public String cover;//直播封面
    public String rtmpUrl;//直播流地址
    public List<AuctionLiveDetail> details;//直播作品
    public long currentIid;
    public int isBooked;//0：未预约，1：已预约
    public int userCount;//当前在线人数
    public int state;//状态 1:直播中，2：直播结束
    public int zid;//专场id
    public long asid;//拍卖会id
    public long muid;//主播id
}
