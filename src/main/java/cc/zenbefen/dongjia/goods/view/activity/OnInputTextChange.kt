/*
 * Callback that receives an input's text whenever the implementer reports a change.
 */
package cc.zenbefen.dongjia.goods.view.activity

internal interface OnInputTextChange {
    fun onTextChange(text: String)
}
