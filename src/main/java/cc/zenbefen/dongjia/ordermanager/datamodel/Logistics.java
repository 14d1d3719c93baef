/*
 * Holds the tracking answer in three parts read through getters: the status text, the carrier and
 * the ordered steps. Nothing here sorts or parses anything. The list order and the time strings
 * are kept as the server sends them.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of v4/logistics/detail: the carrier with the waybill number, the status text and the
 * tracking steps, newest first.
 */
public class Logistics {
    @SerializedName("status")
    private String status;
    @SerializedName("shipCompany")
    private ShipCompany shipCompany;
    /**
     * Null when the answer has no trackList key, so check it before counting or showing steps.
     */
    @SerializedName("trackList")
    private List<TrackItem> trackList;

    public String getStatus() {
        return status;
    }

    public ShipCompany getShipCompany() {
        return shipCompany;
    }

    public List<TrackItem> getTrackList() {
        return trackList;
    }

    public static class ShipCompany {
        @SerializedName("name")
        private String name;
        @SerializedName("icon")
        private String icon;
        @SerializedName("no")
        private String no;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getNo() {
            return no;
        }
    }

    public static class TrackItem {
        @SerializedName("detail")
        private String detail;
        /**
         * Kept as text, so it is shown as sent and never compared or sorted here.
         */
        @SerializedName("time")
        private String time;

        public String getDetail() {
            return detail;
        }

        public String getTime() {
            return time;
        }
    }
}
