/*
 * Gson model of the third-version live floor, produced by CubeItemModelNew.getLiveModelV3 and
 * passed on to LiveFloorParserV3. Fields are read through getters only and nothing is computed
 * here; an absent items field leaves the list null, so readers must check it.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 直播楼层（第三版）：横向滑动的直播间列表。
 */
public class FloorLiveModelV3 {

    @SerializedName("items")
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {

        @SerializedName("title")
        private String title;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("cover")
        private String cover;

        /**
         * 状态文案，如“直播中”
         */
        @SerializedName("status")
        private String status;

        /**
         * Primitive, so a missing jumpType reads as 0 while a missing jumpAddr stays null.
         */
        @SerializedName("jumpType")
        private int jumpType;

        @SerializedName("jumpAddr")
        private String jumpAddr;

        public String getTitle() {
            return title;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCover() {
            return cover;
        }

        public String getStatus() {
            return status;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpAddr() {
            return jumpAddr;
        }
    }
}
