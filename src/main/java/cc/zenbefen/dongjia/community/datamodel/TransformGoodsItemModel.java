/*
 * Goods video that can be turned into a post, parsed from JSON. It has an id, title, cover, price,
 * type code, stock and a list of Service entries that each hold only an int id. Values are read
 * only through getters.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 可转为帖子的商品视频
 */
public class TransformGoodsItemModel {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("cover")
    private String cover = "";

    /**
     * price is a whole number held in a long, and this type neither scales nor formats it.
     */
    @Expose
    @SerializedName("price")
    private long price;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("stock")
    private int stock;

    /**
     * No list is created here, so this stays null when the key is absent.
     */
    @Expose
    @SerializedName("serviceList")
    private List<TransformGoodsItemModel.Service> serviceList;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public long getPrice() {
        return price;
    }

    public int getType() {
        return type;
    }

    public int getStock() {
        return stock;
    }

    public List<TransformGoodsItemModel.Service> getServiceList() {
        return serviceList;
    }

    public static class Service {

        @Expose
        @SerializedName("id")
        private int id;

        public int getId() {
            return id;
        }
    }
}
