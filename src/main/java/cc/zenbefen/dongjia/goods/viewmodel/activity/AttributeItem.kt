package cc.zenbefen.dongjia.goods.viewmodel.activity

import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean

/**
 * One attribute row. Chosen values live in valueBean; typed ones in inputText (single input) or
 * minText and maxText (range), which start from the values passed in.
 */
class AttributeItem(
    val attribute: CategoryAttributeBean,
    val valueBean: AttributeValueBean,
    var group: AttrGroup?
) {

    var inputText: String? = valueBean.values.getOrNull(0)
    var minText: String? = valueBean.values.getOrNull(0)
    var maxText: String? = valueBean.values.getOrNull(1)

    /**
     * The chosen values joined for the choose row, or the prompt when none is chosen.
     */
    val desc: String
        get() = if (valueBean.values.isNullOrEmpty()) "请选择" else valueBean.values.joinToString("、")

    // Option type 3 is typed in: a single input when many is INPUT_TYPE_MANY_ONE, otherwise a
    // min/max pair, the same split as the edit screen's rows.
    private val isSingleInput: Boolean
        get() = attribute.optionType == 3 && attribute.many == CategoryAttributeBean.INPUT_TYPE_MANY_ONE

    private val isRangeInput: Boolean
        get() = attribute.optionType == 3 && attribute.many != CategoryAttributeBean.INPUT_TYPE_MANY_ONE

    fun isFilled(): Boolean = when {
        isSingleInput -> !inputText.isNullOrBlank()
        isRangeInput -> !minText.isNullOrBlank() || !maxText.isNullOrBlank()
        else -> !valueBean.values.isNullOrEmpty()
    }

    /**
     * The value as it is submitted: typed text trimmed, a range as [min, max].
     */
    fun toValueBean(): AttributeValueBean = when {
        isSingleInput ->
            AttributeValueBean(attribute.relationId, if (inputText.isNullOrBlank()) arrayListOf() else arrayListOf(inputText!!.trim()))
        isRangeInput ->
            if (minText.isNullOrBlank() && maxText.isNullOrBlank()) AttributeValueBean(attribute.relationId, arrayListOf())
            else AttributeValueBean(attribute.relationId, arrayListOf(minText?.trim() ?: "", maxText?.trim() ?: ""))
        else -> AttributeValueBean(attribute.relationId, ArrayList(valueBean.values ?: emptyList()))
    }
}
