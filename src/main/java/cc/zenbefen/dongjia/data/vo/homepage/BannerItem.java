package cc.zenbefen.dongjia.data.vo.homepage;

/**
 * 横幅中的一张图：点击按 type/target 跳转（字段同 MarketItem，标题不用）
 */
public class BannerItem extends MarketItem {
}
