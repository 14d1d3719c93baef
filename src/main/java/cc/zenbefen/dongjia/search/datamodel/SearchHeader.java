package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the float-air request, parsed by Gson: the floating view offered to new customers.
 * airView is null when there is nothing to show.
 */
public class SearchHeader {

    @SerializedName("airView")
    private AirView airView;

    public AirView getAirView() {
        return airView;
    }

    /**
     * The floating view: its picture, tag text and the route (type and addr) a tap opens.
     */
    public static class AirView {
        @SerializedName("pic")
        private String pic;
        @SerializedName("tag")
        private String tag;
        @SerializedName("addr")
        private String addr;
        @SerializedName("type")
        private int type;

        public String getPic() {
            return pic;
        }

        public String getTag() {
            return tag;
        }

        public String getAddr() {
            return addr;
        }

        public int getType() {
            return type;
        }
    }
}
