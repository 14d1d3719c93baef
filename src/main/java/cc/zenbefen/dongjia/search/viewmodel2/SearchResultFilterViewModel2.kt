/*
 * Holds the working state of a search-result filter panel: a chosen category and subcategory, the
 * selected attribute values and a min/max price, all kept in temporary fields that the panel
 * edits. setFilterResult loads a saved FilterResult into these fields, the selection methods
 * change them as the user taps, and toFilterResult copies them back out. buildList flattens
 * categories, the price row and the current attribute items into one list, while isSelect and
 * isExpandAll answer per-row state. requestCount turns the current state into a SearchRequest and
 * publishes the returned count through searchCountLiveData.
 */
package cc.zenbefen.dongjia.search.viewmodel2

import androidx.lifecycle.MutableLiveData
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.lib.util.AppContext
import cc.zenbefen.dongjia.lib.util.EmptyUtils
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.search.datamodel.AttrItem
import cc.zenbefen.dongjia.search.datamodel.AttrValueItem
import cc.zenbefen.dongjia.search.datamodel.SearchFilter
import cc.zenbefen.dongjia.search.datamodel.query.SearchRequest
import cc.zenbefen.dongjia.search.repository.SearchRepository
import java.math.BigDecimal

class SearchResultFilterViewModel2 : RequestViewModel() {

    var sortType: Int = 0
    var tabType = 0
    var queryStr: String? = null

    // 记录原始变量
    var categoryFilter: SearchFilter? = null
    var categoryChildFilter: SearchFilter.SearchFilterChild? = null

    // 过程中使用变量
    private var tmpCategoryFilter: SearchFilter? = null
    /**
     * Set by setSelectChildCategory and setFilterResult; buildAttrs returns an empty list unless
     * both temporary category fields are non-null.
     */
    private var tmpCategoryChildFilter: SearchFilter.SearchFilterChild? = null


    /**
     * Created on first use and given this view model's disposables.
     */
    private val repository: SearchRepository by lazy { SearchRepository.newInstance(disposables) }

    val searchCountLiveData = MutableLiveData<Int>()
    /**
     * Has no backing field: setting it posts to searchCountLiveData so observers are notified, and
     * reading it before any value arrives gives 0.
     */
    var productCount: Int
        set(value) {
            searchCountLiveData.value = value
        }
        get() {
            return searchCountLiveData.value ?: 0
        }

    var categoryList: MutableList<SearchFilter> = ArrayList()
        private set

    /**
     * Attributes of the selected subcategory; setAttrItemList replaces the whole list, never
     * merges.
     */
    private val attrItemList = mutableListOf<AttrItem>()
    private val categoryHeader = HeaderString("全部类目")
    /**
     * A single instance edited in place, whose strings requestCount later parses as decimal
     * prices.
     */
    private val priceItem = PriceItem("", "")

    // 已选的属性列表
    private var tmpAttrFilterMap = mutableMapOf<AttrItem, MutableSet<AttrValueItem>>()

    // 类目收起展开
    private val expandList = mutableListOf<Any>()

    /**
     * Order is header plus categories only when categories exist, the price row always, then
     * attributes; with no categories and two attributes the result is [priceItem, attr1, attr2].
     */
    fun buildList(): List<Any> {
        val dateList = mutableListOf<Any>()

        // 类目
        if (categoryList.isNotEmpty()) {
            dateList.add(categoryHeader)
            dateList.addAll(categoryList)
        }

        // 价格
        dateList.add(priceItem)

        // 属性
        if (attrItemList.isNotEmpty()) {
            dateList.addAll(attrItemList)
        }
        return dateList
    }

    /**
     * 是否选中类目
     */
    fun isSelect(item: SearchFilter.SearchFilterChild): Boolean {
        // Compared with equals against the temporary child, so nothing is selected while that
        // child is null.
        return item == tmpCategoryChildFilter
    }

    fun isExpandAll(item: Any): Boolean {
        return expandList.contains(item)
    }

    /**
     * The contains check keeps each item at most once, so one remove is enough to collapse it.
     */
    fun setExpandAll(item: Any, expand: Boolean) {
        if (expand) {
            if (!expandList.contains(item)) {
                expandList.add(item)
            }
        } else {
            if (expandList.contains(item)) {
                expandList.remove(item)
            }
        }
    }

    /**
     * 是否已选
     */
    fun isSelect(attrItem: AttrItem, valueItem: AttrValueItem?): Boolean {
        // A null valueItem, or an attribute with no entry in the map, counts as not selected.
        if (tmpAttrFilterMap.containsKey(attrItem)) {
            val valueSet = tmpAttrFilterMap[attrItem]
            if (valueSet != null && valueItem != null) {
                return valueSet.contains(valueItem)
            }
        }

        return false
    }

    /**
     * 取消已选的属性值
     */
    fun setUnSelectAttr(attrItem: AttrItem, valueItem: AttrValueItem) {
        // Removing the last value leaves an empty set in the map; buildAttrs then skips that
        // attribute because nothing in it is selected.
        if (tmpAttrFilterMap.containsKey(attrItem)) {
            tmpAttrFilterMap[attrItem]?.remove(valueItem)
        }
    }

    /**
     * 保存已选的属性值
     */
    fun setSelectAttr(attrItem: AttrItem, valueItem: AttrValueItem) {
        // Reuses the attribute's existing set when there is one, so earlier selections are kept.
        val valueSet = tmpAttrFilterMap[attrItem] ?: mutableSetOf()
        valueSet.add(valueItem)
        tmpAttrFilterMap[attrItem] = valueSet
    }

    /**
     * 保存已选的类目
     */
    fun setSelectChildCategory(searchFilter: SearchFilter?, searchFilterChild: SearchFilter.SearchFilterChild?) {
        // The category is stored even when the child is null, but only a non-null child clears
        // attribute selections; a child with null attributes keeps the previous attribute list.
        this.tmpCategoryFilter = searchFilter
        this.tmpCategoryChildFilter = searchFilterChild
        searchFilterChild?.let {
            this.tmpAttrFilterMap.clear()
            it.attributes?.let { attrs ->
                setAttrItemList(attrs)
            }
        }
    }

    fun setFilterResult(filterResult: FilterResult?) {
        // 还原列表
        this.tmpCategoryFilter = filterResult?.categoryFilter
        this.tmpCategoryChildFilter = filterResult?.categoryChildFilter
        // The saved map itself becomes the working map, so later selections also change the map
        // held by filterResult.
        this.tmpAttrFilterMap = filterResult?.attrFilterMap ?: mutableMapOf()
        this.priceItem.startPrice = filterResult?.minPrice ?: ""
        this.priceItem.endPrice = filterResult?.maxPrice ?: ""

        // 更新属性列表
        tmpCategoryChildFilter?.attributes?.let {
            if (it.isNotEmpty()) {
                setAttrItemList(it)
            }
        }
    }

    private fun setAttrItemList(attrs: List<AttrItem>) {
        attrItemList.clear()
        attrItemList.addAll(attrs)
    }

    fun updateCategoryList(refreshCategoryList: List<SearchFilter>) {
        categoryList.clear()
        categoryList.addAll(refreshCategoryList)
    }

    /**
     * Walks the child's attributes in order and keeps only non-null value strings of selected
     * values; with Color/Red selected and nothing in Size, the result is one Attribute named Color
     * with values [Red].
     */
    fun buildAttrs(): MutableList<SearchRequest.Attribute> {
        val list = mutableListOf<SearchRequest.Attribute>()

        if (tmpCategoryFilter == null || tmpCategoryChildFilter == null) {
            return list
        }

        tmpCategoryChildFilter?.let { childFilter ->

            childFilter.attributes?.forEach { item ->
                val values = mutableListOf<String>()
                item.values?.forEach { valueItem ->
                    if (isSelect(item, valueItem)) {
                        valueItem.value?.let { values.add(it) }
                    }
                }

                if (values.isNotEmpty()) {
                    val attribute = SearchRequest.Attribute()
                    attribute.name = item.name
                    attribute.values = values
                    list.add(attribute)
                }
            }

        }
        return list
    }

    fun toFilterResult(): FilterResult {

        val attrFilterMap = mutableMapOf<AttrItem, MutableSet<AttrValueItem>>()
        // Only the outer map is copied; the value sets are the same objects as in
        // tmpAttrFilterMap.
        attrFilterMap.putAll(tmpAttrFilterMap)

        val filterResult = FilterResult(priceItem.startPrice, priceItem.endPrice, tmpCategoryFilter, tmpCategoryChildFilter, attrFilterMap)

        return filterResult

    }


    // 计数请求
    fun requestCount() {
        val filterResult = toFilterResult()

        val request = SearchRequest()
        request.lastId = null
        request.page = 1
        request.lastPrice = null
        filterResult.categoryFilter?.let { request.tabId = it.tabId }

        val start: String? = filterResult.minPrice
        val end: String? = filterResult.maxPrice

        // The range check runs only when both bounds are filled, and both are compared as
        // decimal numbers there. A single bound skips this check.
        if (EmptyUtils.isNotEmpty(start) && EmptyUtils.isNotEmpty(end)) {
            // Any exception from parsing shows a toast and returns before a request is built.
            try {
                val min = BigDecimal(start!!)
                val max = BigDecimal(end!!)

                if (max < min) {
                    ToastUtils.showToast(AppContext.getApplication(), "最高价不能低于最低价")
                    return
                }

            } catch (throwable: Exception) {
                ToastUtils.showToast(AppContext.getApplication(), "价格输入有误")
                return
            }

        }

        try {
            if (EmptyUtils.isNotEmpty(start)) {
                // Prices are scaled by 100 and truncated by toLong: "12.5" becomes 1250 and
                // "0.005" becomes 0.
                request.startPrice = BigDecimal(start!!).multiply(BigDecimal(100)).toLong()
            } else {
                request.startPrice = null
            }
            if (EmptyUtils.isNotEmpty(end)) {
                request.endPrice = BigDecimal(end!!).multiply(BigDecimal(100)).toLong()
            } else {
                request.endPrice = null
            }
        } catch (throwable: NumberFormatException) {
            ToastUtils.showToast(AppContext.getApplication(), "价格输入有误")
            return
        }

        request.page = filterResult.page
        request.recommendCategoryId = tmpCategoryChildFilter?.id
        request.sortType = tabType
        request.queryStr = queryStr
        request.tabType = sortType
        request.count = true
        // request.count is set to true, and the callback reads data.count from the response.
        repository.searchHomepage(request) {
            if (it.success) {
                // On success the count is published; on failure it is reset to 0 and a toast is
                // shown, so observers are updated in both cases.
                productCount = it.data!!.count
            } else {
                productCount = 0
                ToastUtils.showToast(AppContext.getApplication(), "没有找到匹配的商品，修改筛选项试试")
            }
        }
    }

}
