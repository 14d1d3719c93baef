/*
 * Reply whose res is one AuctionLiveYardDetail. It holds the rtmpUrl, titles, cover and state,
 * several long times and ids, host fields, an int isBooked and a details list of lots.
 */
package cc.zenbefen.dongjia.network.response;

import java.util.List;

/**
 * 直播拍详情
 */
public class AuctionLiveYardDetailResponse extends BaseResponse {

    public AuctionLiveYardDetail res;

    public static class AuctionLiveYardDetail {
        public String rtmpUrl;
        public long planatime;
        public int userCount;
        public String asTitle;
        public String cover;
        public int state;
        public long pretime;
        public List<AuctionLiveDetail> details;
        public String htitle;
        public String husername;
        public long huid;
        public int  isBooked;
        public String havatar;
        public long currentIid;
        public int zid;
        public long asid;
        public long lsid;
        public long muid;
        public long starttm;
    }

    /**
     * Each lot gives pic, state, weight and an int iid, whereas currentIid above is a long.
     */
    public static class AuctionLiveDetail {
        public String pic;
        public int state;
        public String weight;
        public int iid;
    }

}
