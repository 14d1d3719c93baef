/*
 * Callback that receives the dialog and its chosen values on submit.
 */
package cc.zenbefen.dongjia.goods.view.dialog

interface OnAttributeChooseDialogCallback {

    fun onSubmit(dialog: AttributeChooseDialog, values: MutableList<String>)

}
