/*
 * Maps one page of progress entries with a totalCount read from its own key rather than computed
 * from items; each entry has a long time, a text and two media lists.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 定制进度，一页
 */
public class OrderPage implements Serializable {
    @SerializedName("totalCount")
    private int totalCount;
    @SerializedName("items")
    private List<OrderItem> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<OrderItem> getItems() {
        return items;
    }

    public static class OrderItem implements Serializable {
        /**
         * A primitive long; an entry without the key reads 0.
         */
        @SerializedName("time")
        private long time;
        @SerializedName("text")
        private String text;
        @SerializedName("images")
        private List<CustomImage> images;
        /**
         * Despite the key name, the elements are CustomVideo, not CustomImage.
         */
        @SerializedName("subImages")
        private List<CustomVideo> subImages;

        public long getTime() {
            return time;
        }

        public String getText() {
            return text;
        }

        public List<CustomImage> getImages() {
            return images;
        }

        public List<CustomVideo> getSubImages() {
            return subImages;
        }
    }
}
