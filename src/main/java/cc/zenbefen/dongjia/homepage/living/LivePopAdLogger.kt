/*
 * Sends tracking events for the small-screen live pop-up ad, with each event also written to the
 * debug log. Showing the ad sends one "pop" page event. Closing it, clicking it, or dismissing it
 * without action each sends a "trigger" event that carries the time read from viewTimer().
 */
package cc.zenbefen.dongjia.homepage.living

import cc.zenbefen.dongjia.lib.util.DebugLog
import cc.zenbefen.dongjia.rose.EventTracker

fun LivePopAdDialogViewModel.logPop() {

    EventTracker.create()
        .setPageName("pop")
        .addProperty("component_type", "small_screen")
        .send()
    DebugLog.debug("LivePopAdvertisementVie", "small window pop")
}

fun LivePopAdDialogViewModel.logClose() {
    val duration = this.viewTimer().duration()
    EventTracker.create()
        .setPageName("trigger")
        .addProperty("component_type", "small_screen")
        .addProperty("position", "x")
        .addProperty("view_duration", duration)
        .send()


    DebugLog.debug("LivePopAdvertisementVie", "small window close:$duration")
}

fun LivePopAdDialogViewModel.logClick(type: Int, addr: String) {
    val duration = this.viewTimer().duration()
    // The position property tells the trigger kinds apart: "x" comes from logClose, "c" comes from
    // this click, and an empty string comes from logEmpty.
    EventTracker.create()
        .setPageName("trigger")
        .addProperty("component_type", "small_screen")
        .addProperty("position", "c")
        .addProperty("type", type) // 落地页类型
        .addProperty("addr", addr) // 落地页地址
        .addProperty("view_duration", duration)
        .send()

    DebugLog.debug("LivePopAdvertisementVie", "small window click:$duration")
}

fun LivePopAdDialogViewModel.logEmpty() {
    // The duration is read once before the event is built, so the tracker and the log line get the
    // same value.
    val duration = this.viewTimer().duration()
    EventTracker.create()
        .setPageName("trigger")
        .addProperty("component_type", "small_screen")
        .addProperty("position", "")
        .addProperty("view_duration", duration)
        .send()
    DebugLog.debug("LivePopAdvertisementVie", "small window close no action:$duration")
}
