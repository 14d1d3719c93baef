/*
 * Sends tracking events for the big-screen live advertisement dialog. Public extension functions
 * on the dialog forward to private helpers, and each builds an EventTracker event with
 * component_type big_screen and also writes a debug log line. The pop event uses page name pop.
 * Close, click and close-without-action use page name trigger, told apart by the position
 * property, and read the view duration from the dialog's view model statistics at call time.
 */
package cc.zenbefen.dongjia.homepage.view.dialog

import cc.zenbefen.dongjia.lib.util.DebugLog
import cc.zenbefen.dongjia.rose.EventTracker

fun LivePopAdvertisementDialog.logClick(type: Int, addr: String) {
    trackClick(this, type, addr)
}

fun LivePopAdvertisementDialog.logPop() {
    trackPop(this)
}

fun LivePopAdvertisementDialog.logClose() {
    trackClose(this)
}

private fun trackPop(dialog: LivePopAdvertisementDialog) {
    EventTracker.create()
        .setPageName("pop")
        .addProperty("component_type", "big_screen")
        .send()
    DebugLog.log("LivePopAdvertisementVie", "dialog pop")
}

private fun trackClose(dialog: LivePopAdvertisementDialog) {
    val viewDuration = dialog.viewModel.statistic.viewDuration
    EventTracker.create()
        .setPageName("trigger")
        .addProperty("component_type", "big_screen")
        .addProperty("position", "close")
        .addProperty("view_duration", viewDuration)
        .send()
    DebugLog.log("LivePopAdvertisementVie", "dialog close:${viewDuration}")
}

/**
 * Click events add the caller's type and addr, along with position click and the view duration.
 */
private fun trackClick(dialog: LivePopAdvertisementDialog, type: Int, addr: String) {
    val viewDuration = dialog.viewModel.statistic.viewDuration
    EventTracker.create()
        .setPageName("trigger")
        .addProperty("component_type", "big_screen")
        .addProperty("position", "click")
        .addProperty("type", type)
        .addProperty("addr", addr)
        .addProperty("view_duration", viewDuration)
        .send()
    DebugLog.log("LivePopAdvertisementVie", "dialog click:${viewDuration}")
}

/**
 * 弹窗未经操作关闭时的埋点
 */
fun LivePopAdvertisementDialog.logCloseWithoutAction() {
    // Position is an empty string here, which separates this event from an explicit close.
    val viewDuration = viewModel.statistic.viewDuration
    EventTracker.create()
        .setPageName("trigger")
        .addProperty("component_type", "big_screen")
        .addProperty("position", "") // 没有特定操作时为空
        .addProperty("view_duration", viewDuration)
        .send()
    DebugLog.log("LivePopAdvertisementVie", "dialog close no action:${viewDuration}")
}
