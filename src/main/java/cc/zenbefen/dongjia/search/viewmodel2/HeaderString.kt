package cc.zenbefen.dongjia.search.viewmodel2

/**
 * 筛选列表中的分组标题行，如"全部类目"。
 */
class HeaderString(val text: String)
