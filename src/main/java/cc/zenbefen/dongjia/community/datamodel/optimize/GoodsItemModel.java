/*
 * Goods item linked to a post, parsed from JSON with a title, image, a price kept as a string, a
 * description, a sale type code and a jump target given as addrType and addr. PostDetailModel
 * holds a list of these, and map turns the type code into its label text.
 */
package cc.zenbefen.dongjia.community.datamodel.optimize;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 帖子关联的商品, type 1: 一口价, 2: 拍卖, 3: 伙拼, 4: 众筹, 7: 押窑
 */
public class GoodsItemModel {

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("addrType")
    private int addrType;

    @Expose
    @SerializedName("addr")
    private String addr;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public int getAddrType() {
        return addrType;
    }

    public String getAddr() {
        return addr;
    }

    /**
     * 商品类型对应的标签文字, 未知类型为空字符串
     */
    public String map() {
        // Type 1 yields "一口价" and type 3 yields "伙拼"; any other code, including the 0 read when
        // the key is absent, returns the empty string and never null.
        switch (type) {
            case 1:
                return "一口价";
            case 2:
                return "拍卖";
            case 3:
                return "伙拼";
            case 4:
                return "众筹";
            case 7:
                return "押窑";
            default:
                return "";
        }
    }
}
