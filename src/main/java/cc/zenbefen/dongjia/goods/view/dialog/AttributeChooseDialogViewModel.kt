/*
 * Holds selection state for an attribute-choosing dialog: init fills itemList from the bean's enum
 * entries and mSelectList from the chosen values, then the other methods read and change that
 * selection.
 */
package cc.zenbefen.dongjia.goods.view.dialog

import android.os.Bundle
import cc.zenbefen.dongjia.basenew.RequestViewModel
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean

class AttributeChooseDialogViewModel : RequestViewModel() {

    var bean: CategoryAttributeBean? = null
    var values: MutableList<String> = arrayListOf()
    var mSelectList: MutableList<String> = arrayListOf()
    val itemList: MutableList<ValueItem> = arrayListOf()

    /**
     * True when many is 0, 1 or missing; setChecked then replaces the whole selection instead of
     * adding to it.
     */
    val isEditable: Boolean
        get() = (bean?.many ?: 0) <= 1

    /**
     * True only when optionType is 2; without a bean the fallback 5 makes it false.
     */
    val isSingleCheck: Boolean
        get() = (bean?.optionType ?: 5) == 2

    fun init(args: Bundle) {
        this.bean = args.getSerializable("category") as CategoryAttributeBean
        this.values.clear()
        val values = args.getStringArrayList("values")
        if (values != null) {
            this.values.addAll(values)
        }
        this.itemList.clear()
        this.mSelectList.clear()
        val tempValues: MutableList<String> = arrayListOf()
        tempValues.addAll(this.values)
        bean?.enumList?.forEach {
            val item = ValueItem(it, false)
            if (tempValues.contains(it)) {
                this.mSelectList.add(it)
            }
            this.itemList.add(item)
            // Removing each matched entry leaves only chosen values outside enumList; e.g. values
            // [a, x, y] with enumList [a, b] leaves [x, y].
            tempValues.remove(it)
        }
        // A value not in the enum list is treated as a custom entry
        if (tempValues.isNotEmpty()) {
            // Only the first leftover becomes a custom item, placed at the top of the list; in the
            // example x is kept and y is dropped.
            this.mSelectList.add(tempValues[0])
            this.itemList.add(0, ValueItem(tempValues[0], true))
        }
    }

    fun isChecked(item: ValueItem): Boolean {
        return this.mSelectList.contains(item.value)
    }

    fun setChecked(item: ValueItem, checked: Boolean) {
        if (checked) {
            if (isEditable) {
                this.mSelectList.clear()
            }
            this.mSelectList.add(item.value)
        } else {
            this.mSelectList.remove(item.value)
        }
    }

    fun findCustom(): ValueItem? {
        this.itemList.forEach {
            if (it.isCustom) {
                return it
            }
        }
        return null
    }

    fun remove(item: ValueItem) {
        this.itemList.remove(item)
        this.mSelectList.remove(item.value)
    }

}
