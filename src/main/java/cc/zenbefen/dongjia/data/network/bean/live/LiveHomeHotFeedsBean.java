/*
 * One titled feed section. Gson fills its data list with LiveHomeHotFeedsDataBean items.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveHomeHotFeedsBean {
    /**
     * Codes for the type field: 0, 1 and 2. A section whose "type" key is missing holds 0 and so
     * matches LIVE.
     */
    public static enum  Type{
        LIVE(0),
        HOT(1),
        HOT_ANCHOR(2)
        ;
        private Integer code;
        Type(Integer code){
            this.code = code;
        }
        public Integer get(){
            return  this.code;
        }
    }

    @SerializedName("type")
    public int type;

    @SerializedName("title")
    public String title;

    @SerializedName("data")
    public List<LiveHomeHotFeedsDataBean> data;
}
