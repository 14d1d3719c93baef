/*
 * Maps three countdown values, the craftsman as MenInfo and an Order holding a status, cost lines
 * and a Design. Gson fills each field by its annotated key and there are no setters.
 * CustomizationData extends this class, so the same JSON can be parsed as either type.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 买家看到的定制详情：订单（报价）和匠人，剩余时间以毫秒计
 */
public class Customization implements Serializable {
    /**
     * Primitives, so any timer whose key is absent reads 0.
     */
    @SerializedName("payTimeLeft")
    private long payTimeLeft;
    @SerializedName("replyTimeLeft")
    private long replyTimeLeft;
    @SerializedName("replyTotalTime")
    private long replyTotalTime;
    @SerializedName("menInfo")
    private MenInfo menInfo;
    @SerializedName("order")
    private Order order;

    public long getPayTimeLeft() {
        return payTimeLeft;
    }

    public long getReplyTimeLeft() {
        return replyTimeLeft;
    }

    public long getReplyTotalTime() {
        return replyTotalTime;
    }

    public MenInfo getMenInfo() {
        return menInfo;
    }

    public Order getOrder() {
        return order;
    }

    public static class Order implements Serializable {
        @SerializedName("status")
        private int status;
        @SerializedName("costItems")
        private List<CostItem> costItems;
        @SerializedName("design")
        private Design design;

        public int getStatus() {
            return status;
        }

        public List<CostItem> getCostItems() {
            return costItems;
        }

        public Design getDesign() {
            return design;
        }
    }

    /**
     * Its images list holds CustomImage while its sketches list holds CustomVideo;
     * CustomizationData declares a different Design with other keys.
     */
    public static class Design implements Serializable {
        @SerializedName("images")
        private List<CustomImage> images;
        @SerializedName("sketches")
        private List<CustomVideo> sketches;

        public List<CustomImage> getImages() {
            return images;
        }

        public List<CustomVideo> getSketches() {
            return sketches;
        }
    }
}
