package cc.zenbefen.dongjia.goods.viewmodel.activity

import android.content.Intent
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.api.GoodsApi
import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData

/**
 * 属性编辑: loads the category's attributes, lays them out as the required group and the optional
 * group (each a title row followed by its items), filled in from the values the caller passed,
 * and checks and collects the edited values on submit.
 */
class EditAttributeViewModel : RequestViewModel() {

    val result = CallbackLiveData<Result2<*>>()

    /**
     * AttrGroup and AttributeItem rows, in display order.
     */
    val items: MutableList<Any> = arrayListOf()

    private val api = GoodsApi.create(disposables)

    private var categoryId = 0L
    private val values: MutableList<AttributeValueBean> = arrayListOf()

    /**
     * Reads "category_id" and the current values under "attributeValue" (a list of
     * AttributeValueBean), as the publish form puts them.
     */
    fun loadArguments(intent: Intent) {
        categoryId = intent.getLongExtra("category_id", 0L)
        values.clear()
        val extra = intent.getSerializableExtra("attributeValue")
        if (extra is List<*>) {
            extra.filterIsInstance<AttributeValueBean>().forEach { values.add(it) }
        }
    }

    fun load() {
        api.getCategoryAttributes(categoryId) { resp ->
            if (resp.success) {
                buildItems(resp.data ?: emptyList())
            }
            result.value = resp
        }
    }

    private fun buildItems(attributes: List<CategoryAttributeBean>) {
        items.clear()
        val required = AttrGroup(true)
        val optional = AttrGroup(false)
        attributes.forEach { attribute ->
            val old = values.firstOrNull { it.relationId == attribute.relationId }
            val valueBean = AttributeValueBean(attribute.relationId, ArrayList(old?.values ?: emptyList()))
            val group = if (attribute.isRequired) required else optional
            group.items.add(AttributeItem(attribute, valueBean, group))
        }
        listOf(required, optional).filter { it.items.isNotEmpty() }.forEach {
            it.refreshFilledCount()
            items.add(it)
            items.addAll(it.items)
        }
    }

    /**
     * Checks every attribute in display order; the first one that fails gives the message. On
     * success value holds the filled values (empty ones left out), an ArrayList of
     * AttributeValueBean.
     */
    fun submitResult(): SubmitResult {
        val list = ArrayList<AttributeValueBean>()
        for (row in items) {
            if (row !is AttributeItem) continue
            val value = row.toValueBean()
            val name = row.attribute.attributeName
            when (AttributeViewModel.validateAttribute(row.attribute, value)) {
                2 -> return SubmitResult(false, String.format("请填写%s", name), null)
                3 -> return SubmitResult(false, String.format("%s左边数字应小于右边数字", name), null)
                4 -> return SubmitResult(false, String.format("%s值超出可填范围", name), null)
                5 -> return SubmitResult(false, String.format("填写%s的类型有误", name), null)
            }
            if (value.values.isNotEmpty() && value.values.none { it.isNullOrEmpty() }) {
                list.add(value)
            }
        }
        return SubmitResult(true, null, list)
    }

    class SubmitResult(val isSuccess: Boolean, val message: String?, val value: ArrayList<AttributeValueBean>?)
}
