/*
 * Callback that receives a PayDialogFragment together with a PayResult to report.
 */
package cc.zenbefen.dongjia.paycenter.view

import cc.zenbefen.dongjia.paycenter.datamodel.PayResult

interface PayDialogCallback {
    fun onPayResult(dialog: PayDialogFragment, result: PayResult)
}
