/*
 * Gson model of the second-version live floor, produced by CubeItem.liveFloorModel. The top level
 * holds the header and its more link. Each LiveFloorItem is one room whose liveState and pushed
 * flag come from the server, while client code fills in state through setState. Primitive fields
 * read as 0 or false when absent, and strings and the list read as null.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 直播楼层（第二版）：标题、更多链接与直播间列表。
 */
public class LiveFloorModel {

    @SerializedName("title")
    private String title;

    @SerializedName("moreText")
    private String moreText;

    /**
     * 0 when absent, like the other primitive jump types.
     */
    @SerializedName("moreAddrType")
    private int moreAddrType;

    @SerializedName("moreAddr")
    private String moreAddr;

    @SerializedName("items")
    private List<LiveFloorItem> items;

    public String getTitle() {
        return title;
    }

    public String getMoreText() {
        return moreText;
    }

    public int getMoreAddrType() {
        return moreAddrType;
    }

    public String getMoreAddr() {
        return moreAddr;
    }

    public List<LiveFloorItem> getItems() {
        return items;
    }

    public static class LiveFloorItem {

        @SerializedName("id")
        private long id;

        @SerializedName("name")
        private String name;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("title")
        private String title;

        @SerializedName("cover")
        private String cover;

        /**
         * The room's own jump, separate from the floor's more link.
         */
        @SerializedName("addrType")
        private int addrType;

        @SerializedName("addr")
        private String addr;

        /**
         * 1 直播中，2 预告，3 回放
         */
        @SerializedName("liveState")
        private int liveState;

        /**
         * false both when the field is absent and when it is sent as false.
         */
        @SerializedName("pushed")
        private boolean pushed;

        /**
         * 展示状态，由 liveState 与是否推流算出（见 LiveStateKt）
         */
        private transient int state;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getAddrType() {
            return addrType;
        }

        public String getAddr() {
            return addr;
        }

        public int getLiveState() {
            return liveState;
        }

        public boolean isPushed() {
            return pushed;
        }

        public int getState() {
            return state;
        }

        /**
         * The only writer of state; Gson skips transient fields, so after parsing state is 0 until
         * this is called.
         */
        public void setState(int state) {
            this.state = state;
        }
    }
}
