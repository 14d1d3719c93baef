/*
 * Gson-mapped request body for submitting a customization. It carries the attached materials
 * (orders with their item IDs, videos and pictures), a list of named attribute values, the
 * customization ID, and optional craftsman and tag IDs. Neither the outer class nor Materials or
 * OrderItem implements Serializable, while Attributes does. Gson omits null fields by default, so
 * craftsmanId or tagId left null drop out of the body, whereas the primitive customizationId is
 * always written.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 提交定制信息
 */
public class SubmitCustomParam {

    /**
     * materials : {"orders":[{"orderId":"string","orderItemIds":[0]}],"videos":[],"pics":[]}
     * attributes : [{"name":"string","value":"string","id":0}]
     * customizationId : 0
     */

    @SerializedName("materials")
    private Materials materials;

    @SerializedName("attributes")
    private List<Attributes> attributes;

    /**
     * Primitive long, so it defaults to 0 and is written to the JSON even when never set.
     */
    @SerializedName("customizationId")
    private long customizationId;

    /**
     * craftsmanId : 0
     * tagId : 0
     */

    @SerializedName("craftsmanId")
    private Long craftsmanId;
    @SerializedName("tagId")
    private Long tagId;

    public Materials getMaterials() {
        return materials;
    }

    public void setMaterials(Materials materials) {
        this.materials = materials;
    }

    public List<Attributes> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Attributes> attributes) {
        this.attributes = attributes;
    }

    public long getCustomizationId() {
        return customizationId;
    }

    public void setCustomizationId(long customizationId) {
        this.customizationId = customizationId;
    }

    public Long getCraftsmanId() {
        return craftsmanId;
    }

    public void setCraftsmanId(Long craftsmanId) {
        this.craftsmanId = craftsmanId;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    /**
     * Groups the attached orders, videos and pictures; each list stays null until its setter is
     * called, and a null list is omitted from the JSON.
     */
    public static class Materials {
        /**
         * orders : [{"orderId":"string","orderItemIds":[0]}]
         * videos : []
         * pics : []
         */

        @SerializedName("orders")
        private List<OrderItem> orders;
        @SerializedName("videos")
        private List<CustomVideo> videos;
        @SerializedName("pics")
        private List<Pic> pics;

        public List<OrderItem> getOrders() {
            return orders;
        }

        public void setOrders(List<OrderItem> orders) {
            this.orders = orders;
        }

        public List<CustomVideo> getVideos() {
            return videos;
        }

        public void setVideos(List<CustomVideo> videos) {
            this.videos = videos;
        }

        public List<Pic> getPics() {
            return pics;
        }

        public void setPics(List<Pic> pics) {
            this.pics = pics;
        }

        /**
         * One order, identified by its string ID, together with a list of numeric item IDs under
         * it.
         */
        public static class OrderItem {
            /**
             * orderId : string
             * orderItemIds : [0]
             */

            @SerializedName("orderId")
            private String orderId;
            @SerializedName("orderItemIds")
            private List<Long> orderItemIds;

            /**
             * The empty-string fallback applies only when reading; Gson serializes the field
             * itself, so an unset orderId is still omitted from the body.
             */
            public String getOrderId() {
                return orderId == null ? "" : orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public List<Long> getOrderItemIds() {
                return orderItemIds;
            }

            public void setOrderItemIds(List<Long> orderItemIds) {
                this.orderItemIds = orderItemIds;
            }
        }
    }

    /**
     * One name and value pair with its numeric ID, plus an extra unit key beyond those three.
     */
    public static class Attributes implements Serializable {
        /**
         * name : string
         * value : string
         * id : 0
         */

        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;
        @SerializedName("id")
        private long id;
        @SerializedName("unit")
        private String unit;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * Returns an empty string for a missing unit; the null field is still what Gson writes
         * out.
         */
        public String getUnit() {
            return unit == null ? "" : unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
