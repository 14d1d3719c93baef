/*
 * Records user-home click analytics through extension functions on the profile and
 * live-small-video view models, plus listener function types for banner, coupon and live-item
 * clicks. Each function builds one click event with EventTracker.create().trackClick(null), tags
 * it with a component_type, adds context properties and sends it at once. No state is kept between
 * calls, so they can run in any order.
 */
package cc.zenbefen.dongjia.user.view.fragment

import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.user.datamodel.UserHomeSellerLiveBean
import cc.zenbefen.dongjia.user.viewmodel.UserHomeLiveSmallVideoViewModel
import cc.zenbefen.dongjia.user.center.UserProfileViewModel

typealias OnBannerClickListener = () -> Unit

typealias OnCouponItemClickListener = () -> Unit

/**
 * The listener receives the bean of the live item that was clicked.
 */
typealias OnLiveItemClickListener = (liveInfoBean: UserHomeSellerLiveBean) -> Unit

/**
 * follow_uid comes from the view model's own userId, while follow_status carries the passed flag,
 * so one component_type covers both follow and unfollow.
 */
fun UserProfileViewModel.logFollow(follow: Boolean) {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "follow_user")
        .addProperty("follow_uid", userId)
        .addProperty("follow_status", follow)
        .send()
}


fun UserProfileViewModel.logSearch() {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "search")
        .send()
}

fun UserProfileViewModel.logCategory() {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "classify")
        .send()
}

/**
 * The banner id is sent under the key "itemId", unlike the snake_case keys used elsewhere.
 */
fun UserProfileViewModel.logBanner(itemId: Long) {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "banner")
        .addProperty("itemId", itemId)
        .send()
}

fun UserProfileViewModel.logClickCoupon() {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "get_coupon")
        .send()
}

fun UserProfileViewModel.logClickCouponItem(id: String) {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "get_coupon_pop")
        .addProperty("coupon_id",id)
        .send()
}



/**
 * live_type is one of two fixed labels picked by isAuctionLive; the three live functions below
 * repeat the same choice.
 */
fun UserProfileViewModel.logClickLive(isAuctionLive:Boolean,liveId: Long) {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "live")
        .addProperty("live_type",if (isAuctionLive) "拍卖直播间" else "普通直播间")
        .addProperty("live_id",liveId)
        .send()
}


/**
 * Same properties as logClickLive plus is_book, recording whether the reminder was set.
 */
fun UserProfileViewModel.logClickLiveBook(isAuctionLive:Boolean,liveId: Long,book:Boolean) {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "live_remind")
        .addProperty("live_type",if (isAuctionLive) "拍卖直播间" else "普通直播间")
        .addProperty("live_id",liveId).addProperty("is_book",book)
        .send()
}


fun UserHomeLiveSmallVideoViewModel.logClickSmallWindow(isAuctionLive:Boolean,liveId: Long) {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "live_pop")
        .addProperty("live_type",if (isAuctionLive) "拍卖直播间" else "普通直播间")
        .addProperty("live_id",liveId)
        .send()
}


/**
 * Differs from logClickSmallWindow only in component_type, so opening and closing the floating
 * window can be told apart.
 */
fun UserHomeLiveSmallVideoViewModel.logClickCloseSmallWindow(isAuctionLive:Boolean,liveId: Long) {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "close_live_pop")
        .addProperty("live_type",if (isAuctionLive) "拍卖直播间" else "普通直播间")
        .addProperty("live_id",liveId)
        .send()
}

/**
 * A null id is sent as 0, e.g. logClickGoods(null, tab) yields item_id = 0. The three
 * waterfall_flow functions share component_type and differ only in the id key: item_id, auc_id or
 * act_id.
 */
fun UserProfileViewModel.logClickGoods(id: Long?,tab:String) {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "waterfall_flow")
        .addProperty("item_id", id?:0L)
        .addProperty("fir_tab",tab)
        .send()
}

fun UserProfileViewModel.logClickAuction(id: Long?,tab:String) {
    EventTracker.create().trackClick(null)
        .addProperty("component_type",  "waterfall_flow")
        .addProperty("auc_id", id?:0L)
        .addProperty("fir_tab",tab)
        .send()
}

fun UserProfileViewModel.logClickActivity(id: Long?,tab:String) {
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "waterfall_flow")

        .addProperty("act_id", id?:0L)
        .addProperty("fir_tab",tab)
        .send()
}

//底部tab标识
fun UserProfileViewModel.logClickBottomTab(position:Int) {
    // position is sent exactly as the caller passes it.
    EventTracker.create().trackClick(null)
        .addProperty("component_type", "bottom_tab")
        .addProperty("position", position)
        .send()
}
