/*
 * Extends Customization, so one parse fills the inherited timers, craftsman and order as well as
 * the id, reply count, reply, media and costs declared here. setCustomizationId, setMedia and
 * setCosts let code fill an instance before it is serialized.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 定制回复详情（买家看），同一份回复也按 Customization 读；匠人报价时也用它提交 media 和 costs
 */
public class CustomizationData extends Customization {
    @SerializedName("customizationId")
    private long customizationId;
    @SerializedName("replyCount")
    private int replyCount;
    /**
     * Reply carries its own costs and design, kept apart from the top-level costs and from the
     * inherited order's design.
     */
    @SerializedName("reply")
    private Reply reply;
    @SerializedName("media")
    private MediaInfo media;
    /**
     * Top-level cost lines, separate from reply.costs and from getOrder().getCostItems(); each can
     * be set or null on its own.
     */
    @SerializedName("costs")
    private List<CostItem> costs;

    public long getCustomizationId() {
        return customizationId;
    }

    public void setCustomizationId(long customizationId) {
        this.customizationId = customizationId;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public Reply getReply() {
        return reply;
    }

    public MediaInfo getMedia() {
        return media;
    }

    public void setMedia(MediaInfo media) {
        this.media = media;
    }

    public List<CostItem> getCosts() {
        return costs;
    }

    public void setCosts(List<CostItem> costs) {
        this.costs = costs;
    }

    /**
     * reason: 匠人拒绝或请修改时写的原因
     */
    public static class Reply implements Serializable {
        @SerializedName("status")
        private int status;
        @SerializedName("reason")
        private String reason;
        @SerializedName("costs")
        private List<CostItem> costs;
        /**
         * Inside this class the simple name Design resolves to CustomizationData.Design, which
         * hides the inherited Customization.Design, so reply.design has mainItems and extraItems
         * while getOrder().getDesign() has images and sketches.
         */
        @SerializedName("design")
        private Design design;

        public int getStatus() {
            return status;
        }

        public String getReason() {
            return reason;
        }

        public List<CostItem> getCosts() {
            return costs;
        }

        public Design getDesign() {
            return design;
        }
    }

    public static class Design implements Serializable {
        @SerializedName("mainItems")
        private List<CustomImage> mainItems;
        @SerializedName("extraItems")
        private List<CustomVideo> extraItems;

        public List<CustomImage> getMainItems() {
            return mainItems;
        }

        public List<CustomVideo> getExtraItems() {
            return extraItems;
        }
    }
}
