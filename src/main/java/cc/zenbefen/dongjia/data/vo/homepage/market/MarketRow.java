package cc.zenbefen.dongjia.data.vo.homepage.market;

import cc.zenbefen.dongjia.data.vo.homepage.HotPlayBackItem;

/**
 * 市场列表的一行：点击按 type/target 跳转（字段同 HotPlayBackItem）
 */
public class MarketRow extends HotPlayBackItem {
}
