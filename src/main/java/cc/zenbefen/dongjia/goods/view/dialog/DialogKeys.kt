/*
 * Declares two string keys that only code in this file can use.
 */
package cc.zenbefen.dongjia.goods.view.dialog

private const val KEY_CATEGORY = "category"
private const val KEY_VALUES = "values"
