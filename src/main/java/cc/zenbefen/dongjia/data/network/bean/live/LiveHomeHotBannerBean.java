/*
 * One banner in the hot-live home response, parsed by Gson. The nested enums list the numeric
 * codes to compare against the int state and type fields.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

public class LiveHomeHotBannerBean {
    /**
     * Codes for the state field: 1, 2 and 3. get() returns a boxed Integer, so `state ==
     * Sate.UNDERWAY.get()` unboxes it and holds when state is 2.
     */
    public static enum  Sate{
        NOT_START(1),
        UNDERWAY(2),
        FINISH(3)
        ;
        private Integer code;
         Sate(Integer code){
            this.code = code;
        }
        public Integer get(){
            return  this.code;
        }
    }
    /**
     * Codes for the type field. A type of 31 matches LIVE and 0 matches IMAGE. A missing "type"
     * key also leaves 0 in the field.
     */
    public static enum  Type{
        LIVE(31),
        IMAGE(0)
        ;
        private Integer code;
        Type(Integer code){
            this.code = code;
        }
        public Integer get(){
            return  this.code;
        }
    }

    @SerializedName("state")
    public int state;

    @SerializedName("type")
    public int type;

    /**
     * This field is a boxed Long, so it stays null rather than 0 when "bid" is missing.
     */
    @SerializedName("bid")
    public Long bid;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("havatar")
    public String havatar;

    @SerializedName("husername")
    public String husername;

    @SerializedName("liveStarttm")
    public String liveStarttm;

    @SerializedName("liveTitle")
    public String liveTitle;

    @SerializedName("userCount")
    public int userCount;

    @SerializedName("weight")
    public int weight;

    @SerializedName("pic")
    public String pic;

    @SerializedName("addr")
    public String addr;
}
