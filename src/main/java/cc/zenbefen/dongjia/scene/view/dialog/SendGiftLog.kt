/*
 * Supplies four preset gift buttons and two click-tracking extensions on
 * SendGiftBottomSheetDialog. Both extensions send one EventTracker event with page name "click"
 * and component type "gift_show", carrying the gift id and position; a single-gift click is tagged
 * step 2, while a multi-gift click is tagged step 3 and also carries gift_num.
 */
package cc.zenbefen.dongjia.scene.view.dialog

import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.scene.datamodel.GiftBean

private val DEFAULT_BUTTONS = mutableListOf(
        GiftButton(5, "完美"),
        GiftButton(10, "匠心飞起"),
        GiftButton(20, "大师好手艺"),
        GiftButton(99, "顶礼膜拜"),
)

/**
 * Every call returns the same shared list instance, typed as read-only.
 */
fun getDefaultButtons(): List<GiftButton> = DEFAULT_BUTTONS

fun SendGiftBottomSheetDialog.logGiftClick(gift: GiftBean, pos: Int) {
    EventTracker.create()
                .setPageName("click")
                .addProperty("component_type", "gift_show")
                .addProperty("gift_id", gift.id)
                .addProperty("pos", pos)
                .addProperty("step", 2)
                .send()
}

fun SendGiftBottomSheetDialog.logMultiGiftClick(gift: GiftBean, count: Int, pos: Int) {
    EventTracker.create()
                .setPageName("click")
                .addProperty("component_type", "gift_show")
                .addProperty("gift_id", gift.id)
                .addProperty("pos", pos)
                .addProperty("gift_num", count)
                .addProperty("step", 3)
                .send()
}

private const val TAG = "SendGiftBottomSheetDial"
private const val PAYLOAD_SELECTION = "selection"
private const val KEY_ZID = "zid"
private const val KEY_LIVE_ID = "liveId"
