/*
 * Shows the live-room popup as a DialogTask step, built from the given model.
 */
package cc.zenbefen.dongjia.homepage.util

import cc.zenbefen.dongjia.homepage.datamodel.LivePopWindowModel
import cc.zenbefen.dongjia.homepage.view.dialog.LivePopAdvertisementDialog

/**
 * 直播间弹窗
 */
class LivePopAdvertisementDialogTask(val livePopWindowModel: LivePopWindowModel) : DialogTask() {
    override fun execute() {
        showDialog()
    }

    fun showDialog() {
        val dialog = LivePopAdvertisementDialog.newInstance(livePopWindowModel)
        // Dismissing the dialog cancels this task, ending its step.
        dialog.setDismissListener {
            this.cancel()
        }
        show(dialog)
    }
}
