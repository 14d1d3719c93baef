/*
 * Maps one page of entries, each a type code, a String id and a cover.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分类 tab 下的匠人列表，一页
 */
public class MenListData implements Serializable {
    @SerializedName("list")
    private List<DeliveryItem> list;

    public List<DeliveryItem> getList() {
        return list;
    }

    /**
     * A different class from CustomDeliveryInfo.DeliveryItem: it has id and cover where that one
     * has addr, so code using both must qualify the name.
     */
    public static class DeliveryItem implements Serializable {
        @SerializedName("type")
        private int type;
        @SerializedName("id")
        private String id;
        @SerializedName("cover")
        private String cover;

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }
    }
}
