/*
 * Holds a list of LiveDetailResource entries under res; each entry is a flat set of public fields
 * with no logic of its own.
 */
package cc.zenbefen.dongjia.network.response;

import java.util.List;

public class LiveDetailResourceResponse extends BaseResponse {
    public List<LiveDetailResource> res;


    public static class LiveDetailResource {
        public int resourceId;
        /**
         * Starts at 2, so a newly constructed entry reports type 2 until something assigns another
         * value.
         */
        public int resourceType = 2;
        public int weight;
        public String url;
        public String pic;
        public String desc;
        public List<String> resources;
        public String title;
        public long uid;
        public int state;
        public String cavatar;
        public String cusername;
        public String ctitle;
        public String price;
        public String iid;
        public String interval;
        public long starttm;
        public long updatetm;
        public int status;
        public String share_desc;
        public int stock;
        public int lid;
    }
}
