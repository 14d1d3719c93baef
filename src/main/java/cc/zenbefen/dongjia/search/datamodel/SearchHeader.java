package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the float-air request, parsed by Gson: the floating view offered to new customers.
 * airView is null when there is nothing to show.
 */
public class SearchHeader {

    @SerializedName("airView")
    private AirView airView;

    /**
     * The new-customer activity bar; null when the user is no new customer.
     */
    @SerializedName("itemBar")
    private ItemBar itemBar;

    public AirView getAirView() {
        return airView;
    }

    public ItemBar getItemBar() {
        return itemBar;
    }

    /**
     * The new-customer activity: id of the activity whose coupons are offered.
     */
    public static class ItemBar {
        @SerializedName("id")
        private long id;

        public long getId() {
            return id;
        }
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
