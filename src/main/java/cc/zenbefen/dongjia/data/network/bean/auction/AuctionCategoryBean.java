package cc.zenbefen.dongjia.data.network.bean.auction;

import com.google.gson.annotations.SerializedName;

public class AuctionCategoryBean {

    /**
     * categoryId : 拍卖种类
     * title : 拍卖种类名称
     * picAddr : 图片地址
     * jumpAddr : 跳转地址
     * type : "拍品分类类型：
     1、其他 （右下角字体为白色）；
     2、即将结束 （右下角显示"即将结束：xx件"；）
     3、专题预告（右下角显示"正在预热"字样）。"
     */

    @SerializedName("categoryId")
    public long categoryId;
    @SerializedName("title")
    public String title;
    @SerializedName("picAddr")
    public String picAddr;
    @SerializedName("jumpAddr")
    public String jumpAddr;
    /**
     * type is 1 to 3 as listed above; 0 means the key was absent.
     */
    @SerializedName("type")
    public int type;
}
