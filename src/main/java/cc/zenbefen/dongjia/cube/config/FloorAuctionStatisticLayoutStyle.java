package cc.zenbefen.dongjia.cube.config;

/**
 * 竞拍统计楼层的盒子样式，只用通用属性。
 */
public class FloorAuctionStatisticLayoutStyle extends BoxStyle {
}
