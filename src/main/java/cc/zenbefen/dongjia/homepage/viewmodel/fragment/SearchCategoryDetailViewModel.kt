/*
 * Loads one category's subcategories and flattens them into a single mixed item list for display.
 * request reads id, calls the repository, and on success replaces itemList before resuming with
 * the raw result. On failure itemList keeps its previous contents. isTopTwo reads whichever list
 * is current.
 */
package cc.zenbefen.dongjia.homepage.viewmodel.fragment

import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.homepage.datamodel.CategoryGroupItem
import cc.zenbefen.dongjia.homepage.datamodel.SimpleCategoryBean
import cc.zenbefen.dongjia.homepage.datamodel.SubCategoryResBean
import cc.zenbefen.dongjia.homepage.repository.HomepageRepository
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.httpnew.response.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SearchCategoryDetailViewModel : RequestViewModel() {

    var id = 0L
    var title: String? = null
    var itemList: MutableList<Any> = ArrayList()

    /**
     * Created on first use and bound to this model's disposables.
     */
    private val repository: HomepageRepository by lazy { HomepageRepository.create(disposables) }

    /**
     * 请求子分类数据
     */
    suspend fun request() =
        suspendCoroutine<Result2<SubCategoryResBean>> {
            repository.fetchCategoryDetail(id, object : ResultCallback<SubCategoryResBean> {
                override fun callback(resp: Result2<SubCategoryResBean>) {
                    if (resp.success) {

                        itemList = setupSubCategoryData(resp.data)
                    }
                    // Resumed on both success and failure, so the caller always receives resp and
                    // must check success itself.
                    it.resume(resp)
                }
            })
        }

    /**
     * Builds the list as top items first, then each category's title string followed by its
     * subcategories. For type-7 categories with more than six entries, only six are inline and the
     * rest go into a CategoryGroupItem, e.g. ten become six items plus a group of four.
     */
    private fun setupSubCategoryData(bean: SubCategoryResBean): MutableList<Any> {
        val list = java.util.ArrayList<Any>()
        // 置顶推荐
        bean.topItems?.also { size ->
            if (size.isNotEmpty()) {
                list.addAll(size)
            }
        }

        // 分类内容
        bean.categories?.also { cats ->
            if (cats.isNotEmpty()) {
                for (category in cats) {
                    // 分类标题
                    list.add(category.title!!)
                    if (isUser(category.subcategories)) {
                        if (category.subcategories.size > 6) {
                            list.addAll(category.subcategories.take(6))
                            val subList = category.subcategories.slice(6..category.subcategories.lastIndex)
                            list.add(CategoryGroupItem(false, category, subList))
                        } else {
                            list.addAll(category.subcategories)
                        }
                    } else {
                        list.addAll(category.subcategories)
                    }
                }
            }
        }
        return list
    }

    /**
     * 是否是分类类型7
     */
    private fun isUser(subItems: List<SimpleCategoryBean>?): Boolean {
        subItems?.also { cats ->
            if (cats.isNotEmpty()) {
                return cats[0].categoryType == 7
            }
        }
        return false
    }

    /**
     * 是否是置顶内容
     */
    val isTopTwo: Boolean
        get() = itemList.size >= 2 && itemList[0] is SubCategoryResBean.TopItemsBean && itemList[1] is SubCategoryResBean.TopItemsBean
}
