/*
 * Holds one set of filter-panel choices for a search: price text, category, sub-category and the
 * selected values of each attribute. All fields are mutable, and page starts at 1 independently of
 * the filters.
 */
package cc.zenbefen.dongjia.search.viewmodel2

import cc.zenbefen.dongjia.search.datamodel.AttrItem
import cc.zenbefen.dongjia.search.datamodel.AttrValueItem
import cc.zenbefen.dongjia.search.datamodel.SearchFilter

/**
 * 筛选面板选定的结果：价格区间（元，文本）、类目、子类目和已选属性值。
 */
class FilterResult(
    var minPrice: String,
    var maxPrice: String,
    var categoryFilter: SearchFilter?,
    var categoryChildFilter: SearchFilter.SearchFilterChild?,
    var attrFilterMap: MutableMap<AttrItem, MutableSet<AttrValueItem>>
) {
    var page: Int = 1

    /**
     * 子类目按 id 作为 recommendCategoryId 搜索，未选子类目时为 null。
     */
    val recommendCategoryId: Long?
        get() = categoryChildFilter?.id
}
