/*
 * Gson model of the auction statistic floor, read through getters, with two notice flags derived
 * from the counts. The counts are boxed, so an absent field stays null and both flags treat it
 * like zero.
 */
package cc.zenbefen.dongjia.cube.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 竞拍统计楼层：待支付（已拍中）与出价（领先、被超）的件数和封面。
 */
public class AuctionStatisticBean {

    /**
     * 已拍中待支付件数
     */
    @SerializedName("wonCount")
    private Integer wonCount;

    /**
     * 出价领先件数
     */
    @SerializedName("leadingCount")
    private Integer leadingCount;

    /**
     * 出价被超件数
     */
    @SerializedName("outbidCount")
    private Integer outbidCount;

    @SerializedName("covers")
    private List<String> covers;

    @SerializedName("payCovers")
    private List<String> payCovers;

    @SerializedName("bidCovers")
    private List<String> bidCovers;

    /**
     * 数据时间戳，推送只替换比它新的数据
     */
    @SerializedName("updateTime")
    private Long updateTime;

    public Integer getWonCount() {
        return wonCount;
    }

    public Integer getLeadingCount() {
        return leadingCount;
    }

    public Integer getOutbidCount() {
        return outbidCount;
    }

    public List<String> getCovers() {
        return covers;
    }

    public List<String> getPayCovers() {
        return payCovers;
    }

    public List<String> getBidCovers() {
        return bidCovers;
    }

    /**
     * Boxed, so a payload without a timestamp reads as null, and any comparison must handle that.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * 有待支付的拍品时显示支付提醒
     */
    public boolean isShowPayNotice() {
        // Example: wonCount 2 gives true; null, 0 or a negative count gives false.
        return wonCount != null && wonCount > 0;
    }

    /**
     * 有领先或被超的出价时显示出价提醒
     */
    public boolean isShowBidNotice() {
        // Either count is enough: leading 0 with outbid 1 gives true.
        return (leadingCount != null && leadingCount > 0) || (outbidCount != null && outbidCount > 0);
    }
}
