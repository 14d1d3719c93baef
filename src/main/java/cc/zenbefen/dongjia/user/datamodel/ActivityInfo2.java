/*
 * Gson model of an activity answer: one nested ActivityItem plus the more, moreType and moreAddr
 * values beside it. HomeData carries one as its third answer. Gson fills every field by reflection
 * from the keys named in @SerializedName, so there are no setters and the getters only return what
 * was parsed. A missing key leaves numbers at 0, the boolean at false, and strings and the nested
 * item at null.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityInfo2 implements Serializable {

    /**
     * Null when the JSON has no activity object, so callers must check getActivity before reading
     * any of its values.
     */
    @SerializedName("activity")
    private ActivityInfo2.ActivityItem activity;

    @SerializedName("more")
    private int more;

    @SerializedName("moreType")
    private int moreType;

    @SerializedName("moreAddr")
    private String moreAddr;

    public ActivityInfo2.ActivityItem getActivity() {
        return activity;
    }

    public int getMore() {
        return more;
    }

    public int getMoreType() {
        return moreType;
    }

    public String getMoreAddr() {
        return moreAddr;
    }

    /**
     * Nested item parsed from the activity object; like the outer class, it has only getters
     * returning the parsed values unchanged.
     */
    public static class ActivityItem implements Serializable {

        @SerializedName("detailType")
        private int detailType;

        @SerializedName("detailAddr")
        private String detailAddr;

        @SerializedName("targetType")
        private int targetType;

        /**
         * targetValue and paidNumber are longs here, while GoodsInfo keeps them as ints, so the
         * same JSON numbers fit this class over a wider range.
         */
        @SerializedName("targetValue")
        private long targetValue;

        @SerializedName("paidNumber")
        private long paidNumber;

        @SerializedName("paidAmount")
        private long paidAmount;

        @SerializedName("state")
        private int state;

        /**
         * startTime, saleEndTime and endTime are kept as raw longs; nothing here checks their
         * order or unit.
         */
        @SerializedName("startTime")
        private long startTime;

        @SerializedName("saleEndTime")
        private long saleEndTime;

        @SerializedName("endTime")
        private long endTime;

        /**
         * A missing key reads as false, the same as an explicit false.
         */
        @SerializedName("success")
        private boolean success;

        @SerializedName("pic")
        private String pic;

        @SerializedName("title")
        private String title;

        @SerializedName("desc")
        private String desc;

        public int getDetailType() {
            return detailType;
        }

        public String getDetailAddr() {
            return detailAddr;
        }

        public int getTargetType() {
            return targetType;
        }

        public long getTargetValue() {
            return targetValue;
        }

        public long getPaidNumber() {
            return paidNumber;
        }

        public long getPaidAmount() {
            return paidAmount;
        }

        public int getState() {
            return state;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getSaleEndTime() {
            return saleEndTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
