package cc.zenbefen.dongjia.data.vo.homepage.market;

import cc.zenbefen.dongjia.data.vo.homepage.MarketItem;

/**
 * 市场链接区的一块：点击按 type/target 跳转（字段同 MarketItem）
 */
public class MarketBlock extends MarketItem {
}
