/*
 * Gson-mapped response holding a list of entries, each an integer type with an address string;
 * with no setters, instances are only read after parsing.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分类 tab 下可定制的匠人入口
 */
public class CustomDeliveryInfo implements Serializable {
    @SerializedName("items")
    private List<DeliveryItem> items;

    public List<DeliveryItem> getItems() {
        return items;
    }

    public static class DeliveryItem implements Serializable {
        /**
         * A primitive, so an item whose JSON lacks the key reads as 0.
         */
        @SerializedName("type")
        private int type;
        @SerializedName("addr")
        private String addr;

        public int getType() {
            return type;
        }

        public String getAddr() {
            return addr;
        }
    }
}
