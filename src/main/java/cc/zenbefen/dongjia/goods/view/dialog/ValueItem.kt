package cc.zenbefen.dongjia.goods.view.dialog

/**
 * One row of the attribute chooser: an option of the attribute's enum list, or the value the
 * user typed (isCustom). The selection is kept by value in the view model.
 */
class ValueItem(var value: String, val isCustom: Boolean)
