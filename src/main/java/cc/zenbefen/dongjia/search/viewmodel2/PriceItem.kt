package cc.zenbefen.dongjia.search.viewmodel2

/**
 * 筛选列表中的价格行：输入的最低价和最高价（元，文本）。
 */
class PriceItem(var startPrice: String, var endPrice: String)
