/*
 * The outer class only scopes PostItemBean and holds no fields of its own.
 */
package cc.zenbefen.dongjia.data.network.bean.order;

import com.google.gson.annotations.SerializedName;

/**
 * Shipment trace; each PostItemBean is one step of the waybill (status, time, text).
 */
public class ShipmentsTraceBean {

    public static class PostItemBean {

        @SerializedName("shortStatus")
        private String shortStatus;

        /**
         * The JSON keys trackDate and trackStatus are read into time and content, so the getters'
         * names differ from the wire names.
         */
        @SerializedName("trackDate")
        private String time;

        @SerializedName("trackStatus")
        private String content;

        public String getShortStatus() {
            return shortStatus;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
