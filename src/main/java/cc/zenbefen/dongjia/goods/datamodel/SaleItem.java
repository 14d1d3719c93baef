/*
 * Holds one row of the seller's goods list that Gson reads from JSON, with getters only. The class
 * and its nested ServiceItem are both Serializable, so a whole row, including its service list,
 * can be passed with Java serialization. Any element in serviceList that was not Serializable
 * would make that fail.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One work in the seller's goods manager (v4/shop/item/manage/list).
 */
public class SaleItem implements Serializable {

    /**
     * id and itemId are two distinct values from the JSON; neither one is derived from the other
     * here.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("itemId")
    private long itemId;

    /**
     * itemType and type are both kept as raw ints with no mapping between them.
     */
    @SerializedName("itemType")
    private int itemType;

    @SerializedName("type")
    private int type;

    /**
     * itemStatus is taken as sent and is not checked against any list of values here.
     */
    @SerializedName("itemStatus")
    private int itemStatus;

    @SerializedName("title")
    private String title;

    @SerializedName("cover")
    private String cover;

    @SerializedName("price")
    private long price;

    @SerializedName("stock")
    private int stock;

    /**
     * top, editStatus and defaultSku are all false when the JSON leaves them out.
     */
    @SerializedName("top")
    private boolean top;

    @SerializedName("editStatus")
    private boolean editStatus;

    @SerializedName("defaultSku")
    private boolean defaultSku;

    /**
     * serviceList is null when absent, so callers check for null before looping over it.
     */
    @SerializedName("serviceList")
    private List<ServiceItem> serviceList;

    public long getId() {
        return id;
    }

    public long getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public int getType() {
        return type;
    }

    public int getItemStatus() {
        return itemStatus;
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

    public int getStock() {
        return stock;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isEditStatus() {
        return editStatus;
    }

    public boolean isDefaultSku() {
        return defaultSku;
    }

    public List<ServiceItem> getServiceList() {
        return serviceList;
    }

    /**
     * ServiceItem has no setters, so its id and name come only from the JSON.
     */
    public static class ServiceItem implements Serializable {

        @SerializedName("id")
        private long id;

        @SerializedName("name")
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
