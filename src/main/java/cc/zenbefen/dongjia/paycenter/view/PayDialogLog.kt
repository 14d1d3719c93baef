/*
 * Sends a tracking event when the pay dialog is closed; logCloseDialog is the internal entry point
 * and delegates to the private sender.
 */
package cc.zenbefen.dongjia.paycenter.view

import cc.zenbefen.dongjia.rose.EventTracker

internal fun PayDialogFragment.logCloseDialog() {
    sendCloseLog()
}

private fun PayDialogFragment.sendCloseLog() {
    EventTracker.create()
        .setPageName("close")
        .addProperty("position", "closeSafetyPayment")
        .send()
}
