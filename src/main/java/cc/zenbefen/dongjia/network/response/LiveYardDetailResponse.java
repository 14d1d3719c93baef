/*
 * Holds one LiveYardDetail under res, which nests a list of LiveDetail entries; there are only
 * public fields and no methods.
 */
package cc.zenbefen.dongjia.network.response;

import java.util.List;

public class LiveYardDetailResponse extends BaseResponse {
    public LiveYardDetail res;


    public static class LiveYardDetail {
        public int isBooked;
        public int type;
        public long huid;
        public String pic;
        public String title;
        public int userCount;
        public String rtmpUrl;
        public int zid;
        public int weight;
        public int state;
        public long starttm;
        public String havatar;
        public String sharedec;
        public String sharepic;
        public String husername;
        public String htitle;
        public List<LiveDetail> details;
    }

    /**
     * Carries only a resourceId and a weight, the same two field names that LiveDetailResource
     * declares.
     */
    public static class LiveDetail {

        public int resourceId;
        public int weight;
    }
}
