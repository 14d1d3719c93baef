/*
 * Private bundle key names for a hint and a text value.
 */
package cc.zenbefen.dongjia.goods.view.dialog

private const val KEY_HINT = "hint"

private const val KEY_TEXT = "text"
