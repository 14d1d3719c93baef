/*
 * Holds an int type, a list of supply GoodsItems and a single normal GoodsItem, all parsed by
 * Gson.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SupplyInfo implements Serializable {

    @SerializedName("type")
    private int type;

    /**
     * Null when the key is absent, so check it before iterating.
     */
    @SerializedName("supplyItemList")
    private List<GoodsItem> supplyItemList;

    @SerializedName("normalItem")
    private GoodsItem normalItem;

    public int getType() {
        return type;
    }

    public List<GoodsItem> getSupplyItemList() {
        return supplyItemList;
    }

    public GoodsItem getNormalItem() {
        return normalItem;
    }
}
