/*
 * Holds one shipment tracking step. Gson maps trackStatus to content and trackDate to time.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.data.network.bean.order.ShipmentsTraceBean;

import com.google.gson.annotations.SerializedName;

public class PostItem {
    @SerializedName("trackStatus")
    public String content;
    @SerializedName("trackDate")
    public String time;
    @SerializedName("shortStatus")
    public String shortStatus;  //运单状态:普通(1)、封发(2)、签收(3)

    /**
     * The arguments come in the order shortStatus, time, content, which differs from the field
     * order above.
     */
    public PostItem(String shortStatus, String time, String content){
        this.shortStatus = shortStatus;
        this.time = time;
        this.content = content;
    }
    public PostItem(){

    }
    /**
     * Copies a trace bean's three values through the main constructor. A null bean throws before
     * any field is set.
     */
    public PostItem(ShipmentsTraceBean.PostItemBean postItemBean){
        this(postItemBean.getShortStatus(),postItemBean.getTime(),postItemBean.getContent());
    }
}
