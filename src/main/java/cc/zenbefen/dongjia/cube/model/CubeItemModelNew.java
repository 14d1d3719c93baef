/*
 * Extends CubeItem with typed getters for the auction statistic, third-version live and
 * second-version crowdfunding floors, each parsing the shared style or data on every call.
 * auctionStatistic is transient, so Gson neither fills nor serializes it; it changes only through
 * setAuctionStatistic.
 */
package cc.zenbefen.dongjia.cube.model;

import cc.zenbefen.dongjia.cube.config.CrowdfundingStyleV2;
import cc.zenbefen.dongjia.cube.config.FloorAuctionStatisticLayoutStyle;
import cc.zenbefen.dongjia.cube.config.FloorLiveLayoutStyleV3;

/**
 * 新版首页魔方楼层。竞拍统计楼层的数据由 ItemConverter 解析到 auctionStatistic，
 * 之后可被长连接推送的新数据替换。
 */
public class CubeItemModelNew extends CubeItem {

    private transient AuctionStatisticBean auctionStatistic;

    public AuctionStatisticBean getAuctionStatistic() {
        return auctionStatistic;
    }

    public void setAuctionStatistic(AuctionStatisticBean auctionStatistic) {
        this.auctionStatistic = auctionStatistic;
    }

    /**
     * Style getters return defaults, not null, when the floor has no style, while model getters
     * can return null.
     */
    public FloorAuctionStatisticLayoutStyle getStyle() {
        return getStyleAs(FloorAuctionStatisticLayoutStyle.class);
    }

    public FloorLiveLayoutStyleV3 getLiveStyleV3() {
        return getStyleAs(FloorLiveLayoutStyleV3.class);
    }

    public FloorLiveModelV3 getLiveModelV3() {
        return getDataAs(FloorLiveModelV3.class);
    }

    public CrowdfundingStyleV2 getCrowdfundingStyleV2() {
        return getStyleAs(CrowdfundingStyleV2.class);
    }

    public CrowdfundingModelV2 getCrowdfundingModelV2() {
        return getDataAs(CrowdfundingModelV2.class);
    }
}
