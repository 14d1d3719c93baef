/*
 * Renders a homepage list of CubeItemModelNew entries in a RecyclerView by turning each item's
 * type string into an integer view type, inflating the matching holder layout and binding the item
 * to it. getItemViewType turns the string into a constant, checking the auctionStatistic flags for
 * the auction floor. onCreateViewHolder turns that constant into a holder, and onBindViewHolder
 * wires the click callbacks, hands over one shared RecycledViewPool and binds the data. itemList
 * alone drives the count, the types and the binding. One lastClickTime field limits accepted
 * clicks across every row to one per second.
 */
package cc.zenbefen.dongjia.homepage.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.cube.holder.AuctionStatisticBidNoticeHolder
import cc.zenbefen.dongjia.cube.holder.AuctionStatisticEmptyNoticeHolder
import cc.zenbefen.dongjia.cube.holder.AuctionStatisticPayBidHolder
import cc.zenbefen.dongjia.cube.holder.AuctionStatisticPayNoticeHolder
import cc.zenbefen.dongjia.cube.holder.BannerViewHolder
import cc.zenbefen.dongjia.cube.holder.BaseViewHolder
import cc.zenbefen.dongjia.cube.holder.ColumnListHolder
import cc.zenbefen.dongjia.cube.holder.ColumnViewHolder
import cc.zenbefen.dongjia.cube.holder.CrowdfundingV2Holder
import cc.zenbefen.dongjia.cube.holder.CrowdingHolder
import cc.zenbefen.dongjia.cube.holder.CubeBannerHolder
import cc.zenbefen.dongjia.cube.holder.CubeImageHolder
import cc.zenbefen.dongjia.cube.holder.CubeScrollHolder
import cc.zenbefen.dongjia.cube.holder.CubeTextViewHolder
import cc.zenbefen.dongjia.cube.holder.DividerHolder
import cc.zenbefen.dongjia.cube.holder.EmptyViewHolder
import cc.zenbefen.dongjia.cube.holder.FloorTableViewHolder
import cc.zenbefen.dongjia.cube.holder.ImageHolder
import cc.zenbefen.dongjia.cube.holder.LiveFloorViewHolder
import cc.zenbefen.dongjia.cube.holder.LiveFloorViewHolderV3
import cc.zenbefen.dongjia.cube.holder.LiveHolder
import cc.zenbefen.dongjia.cube.holder.NewerViewHolder
import cc.zenbefen.dongjia.cube.holder.RecyclerHolder
import cc.zenbefen.dongjia.cube.holder.SpaceViewHolder
import cc.zenbefen.dongjia.cube.model.CubeItemModelNew
import cc.zenbefen.dongjia.cube.util.OnFloorItemClickListener
import cc.zenbefen.dongjia.homepage.R
import cc.zenbefen.dongjia.lib.util.AppContext
import cc.zenbefen.dongjia.lib.util.ToastUtils

/**
 * Assigning itemList only swaps the reference, because the property has no custom setter; the
 * caller has to notify the adapter afterwards for rows to change.
 */
class HomepageCubeAdapter : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * 云图列表
     */
    var itemList: List<CubeItemModelNew> = emptyList()

    /**
     * 云图监听
     */
    var cubeClickListener: OnCubeItemClickListener? = null

    /**
     * 云图数据交互
     */
    var cubeItemClickListener: OnFloorItemClickListener? = null

    /**
     * One pool instance is handed to every holder on each bind, so all holders receive the same
     * object for as long as this adapter lives.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * These integers only mean something inside this adapter: getItemViewType and
     * onCreateViewHolder must map the same constants, or rows get the wrong holder.
     * VIEW_TYPE_UNKNOWN has no case of its own in onCreateViewHolder and lands in its else branch.
     */
    companion object {
        private const val VIEW_TYPE_UNKNOWN = 0
        private const val VIEW_TYPE_FLOOR_PAGER = 1
        private const val VIEW_TYPE_FLOOR_IMAGE = 2
        private const val VIEW_TYPE_FLOOR_SCROLL = 3
        private const val VIEW_TYPE_NEW_CUSTOM = 4
        private const val VIEW_TYPE_FLOOR_LIVE = 5
        private const val VIEW_TYPE_FLOOR_GRID = 6
        private const val VIEW_TYPE_FLOOR_COLUMN_V4 = 7
        private const val VIEW_TYPE_FLOOR_TEXT = 8
        private const val VIEW_TYPE_FLOOR_DIVIDER = 9
        private const val VIEW_TYPE_FLOOR_SPACE = 10
        private const val VIEW_TYPE_FLOOR_PLUS2 = 11
        private const val VIEW_TYPE_FLOOR_PLUS3 = 12
        private const val VIEW_TYPE_FLOOR_PLUS4 = 13
        private const val VIEW_TYPE_FLOOR_ARTISAN = 14
        private const val VIEW_TYPE_FLOOR_CROWDFUNDING = 15
        private const val VIEW_TYPE_FLOOR_LIVE_V2 = 16
        private const val VIEW_TYPE_FLOOR_COLUMN_V3 = 17
        private const val VIEW_TYPE_FLOOR_TABLE = 18
        private const val VIEW_TYPE_FLOOR_AUCTION_STATISTIC_PAY_NOTICE = 19
        private const val VIEW_TYPE_FLOOR_AUCTION_STATISTIC_BID_NOTICE = 20
        private const val VIEW_TYPE_FLOOR_AUCTION_STATISTIC_PAY_AND_BID = 21
        private const val VIEW_TYPE_FLOOR_AUCTION_STATISTIC_EMPTY_NOTICE = 22
        private const val VIEW_TYPE_FLOOR_CROWDFUNDING_V2 = 23
        private const val VIEW_TYPE_FLOOR_LIVE_V3 = 24

        // Measured in milliseconds, because it is compared against differences of
        // System.currentTimeMillis().
        private const val CUBE_CLICK_MIN_TIME = 1000L //点击间隔
    }

    /**
     * Each constant pairs a layout with a holder class. PLUS2, PLUS3 and PLUS4 share
     * CubeImageHolder over three different layouts. VIEW_TYPE_UNKNOWN, or any value not listed,
     * gets an EmptyViewHolder with the unknown layout, so an unrecognised type string still
     * produces a row instead of a crash.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val li = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_FLOOR_PAGER -> CubeBannerHolder(li.inflate(R.layout.cube_item_pager, parent, false))
            VIEW_TYPE_FLOOR_IMAGE -> ImageHolder(li.inflate(R.layout.cube_item_image, parent, false))
            VIEW_TYPE_FLOOR_SCROLL -> CubeScrollHolder(li.inflate(R.layout.cube_item_scroll, parent, false))
            VIEW_TYPE_NEW_CUSTOM -> NewerViewHolder(li.inflate(R.layout.cube_item_newer, parent, false))
            VIEW_TYPE_FLOOR_LIVE -> LiveHolder(li.inflate(R.layout.cube_item_live_floor, parent, false))
            VIEW_TYPE_FLOOR_GRID -> RecyclerHolder(li.inflate(R.layout.cube_item_grid, parent, false))
            VIEW_TYPE_FLOOR_COLUMN_V4 -> ColumnListHolder(li.inflate(R.layout.cube_item_column, parent, false))
            VIEW_TYPE_FLOOR_TEXT -> CubeTextViewHolder(li.inflate(R.layout.cube_item_text, parent, false))
            VIEW_TYPE_FLOOR_DIVIDER -> DividerHolder(li.inflate(R.layout.cube_item_divider, parent, false))
            VIEW_TYPE_FLOOR_SPACE -> SpaceViewHolder(li.inflate(R.layout.cube_item_space, parent, false))
            VIEW_TYPE_FLOOR_PLUS2 -> CubeImageHolder(li.inflate(R.layout.cube_item_plus_2, parent, false))
            VIEW_TYPE_FLOOR_PLUS3 -> CubeImageHolder(li.inflate(R.layout.cube_item_plus_3, parent, false))
            VIEW_TYPE_FLOOR_PLUS4 -> CubeImageHolder(li.inflate(R.layout.cube_item_plus_4, parent, false))
            VIEW_TYPE_FLOOR_ARTISAN -> BannerViewHolder(li.inflate(R.layout.cube_item_artisan_floor, parent, false))
            VIEW_TYPE_FLOOR_CROWDFUNDING -> CrowdingHolder(li.inflate(R.layout.cube_item_crowding, parent, false))
            VIEW_TYPE_FLOOR_LIVE_V2 -> LiveFloorViewHolder(li.inflate(R.layout.cube_item_live_floor_v2, parent, false))
            VIEW_TYPE_FLOOR_COLUMN_V3 -> ColumnViewHolder(li.inflate(R.layout.cube_item_column_v3, parent, false))
            VIEW_TYPE_FLOOR_TABLE -> FloorTableViewHolder(li.inflate(R.layout.cube_item_floor_table, parent, false))
            VIEW_TYPE_FLOOR_AUCTION_STATISTIC_PAY_NOTICE -> AuctionStatisticPayNoticeHolder(li.inflate(R.layout.cube_item_auction_statistic_pay_notice, parent, false))
            VIEW_TYPE_FLOOR_AUCTION_STATISTIC_BID_NOTICE -> AuctionStatisticBidNoticeHolder(li.inflate(R.layout.cube_item_auction_statistic_bid_notice, parent, false))
            VIEW_TYPE_FLOOR_AUCTION_STATISTIC_PAY_AND_BID -> AuctionStatisticPayBidHolder(li.inflate(R.layout.cube_item_auction_statistic_pay_bid, parent, false))
            VIEW_TYPE_FLOOR_AUCTION_STATISTIC_EMPTY_NOTICE -> AuctionStatisticEmptyNoticeHolder(li.inflate(R.layout.cube_item_auction_statistic_empty_notice, parent, false))
            VIEW_TYPE_FLOOR_CROWDFUNDING_V2 -> CrowdfundingV2Holder(li.inflate(R.layout.cube_item_crowdfunding_v2, parent, false))
            VIEW_TYPE_FLOOR_LIVE_V3 -> LiveFloorViewHolderV3(li.inflate(R.layout.cube_item_live_floor_v3, parent, false))
            else -> EmptyViewHolder(li.inflate(R.layout.cube_item_unknown, parent, false))
        }
    }

    /**
     * 绑定参数
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        // Read outside the try block, so an out-of-range position throws rather than being
        // swallowed by the catch below.
        val item = itemList[position]
        try {
            // Both click hookups happen only when cubeClickListener is set. cubeItemClickListener
            // is nested inside, so it is never passed to a holder while cubeClickListener is null.
            cubeClickListener?.let {
                // The lambda captures item and position at bind time. The holder calls it later
                // with the jump type, the address and a log builder, so the logged position is the
                // one from the last bind of this holder.
                holder.bindListener { type, addr, logAdditional ->
                    if (System.currentTimeMillis() - this.lastClickTime >= CUBE_CLICK_MIN_TIME) {
                        // lastClickTime is shared by all rows. For example, a click at 5000 ms is
                        // accepted and stores 5000; a click on another row at 5600 ms is dropped
                        // because 600 < 1000; a click at 6000 ms is accepted again.
                        this.lastClickTime = System.currentTimeMillis()
                        it.onCubeItemClick(type, addr)
                        // The click log is written after the listener call. It combines the item's
                        // type, addr and bizString with the jump type and address the holder
                        // reported, plus the bound position.
                        logAdditional.putComponentType(item.type)
                                .putJumpAddr(item.addr)
                                .putBizString(item.bizString)
                                .putJumpType(type)
                                .putJumpAddr(addr)
                                .putComponentPosition(position)
                                .saveLogClick()
                    }
                }
                cubeItemClickListener?.let { cb ->
                    holder.onCubeEvent(cb)
                }
            }
            // The pool and the data are bound on every bind, whether or not any listener is set.
            holder.setRecycledPool(this.recycledViewPool)
            // The context comes from the holder's own view, so the holder needs no reference back
            // to the adapter.
            holder.bindData(holder.itemView.context, item)
        } catch (e: Exception) {
            // Exceptions from the listener hookup or from bindData are caught here. In release
            // builds they are dropped silently, and the row keeps whatever the holder had or
            // managed to bind before the failure.
            if (AppContext.isDebug()) {
                ToastUtils.showToast(holder.itemView.context, "您遇到了异常，请处理:${e.message}")
            }
        }
    }

    /**
     * 添加双击保护
     */
    private var lastClickTime: Long = 0

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        // The match is an exact string comparison, so any other spelling or casing falls to
        // VIEW_TYPE_UNKNOWN and ends up as the empty holder.
        return when (itemList[position].type) {
            "floorPager" -> VIEW_TYPE_FLOOR_PAGER
            "floorImage" -> VIEW_TYPE_FLOOR_IMAGE
            "floorScroll" -> VIEW_TYPE_FLOOR_SCROLL
            "newCustom" -> VIEW_TYPE_NEW_CUSTOM
            "floorLive" -> VIEW_TYPE_FLOOR_LIVE
            "floorGrid" -> VIEW_TYPE_FLOOR_GRID
            "floorColumnV4" -> VIEW_TYPE_FLOOR_COLUMN_V4
            "floorText" -> VIEW_TYPE_FLOOR_TEXT
            "floorDivider" -> VIEW_TYPE_FLOOR_DIVIDER
            "floorSpace" -> VIEW_TYPE_FLOOR_SPACE
            "floorPlus2" -> VIEW_TYPE_FLOOR_PLUS2
            "floorPlus3" -> VIEW_TYPE_FLOOR_PLUS3
            "floorPlus4" -> VIEW_TYPE_FLOOR_PLUS4
            "floorArtisan" -> VIEW_TYPE_FLOOR_ARTISAN
            "floorCrowdfunding" -> VIEW_TYPE_FLOOR_CROWDFUNDING
            "floorLiveV2" -> VIEW_TYPE_FLOOR_LIVE_V2
            "floorLiveV3" -> VIEW_TYPE_FLOOR_LIVE_V3
            "floorColumnV3" -> VIEW_TYPE_FLOOR_COLUMN_V3
            "floorTable" -> VIEW_TYPE_FLOOR_TABLE
            "floorCrowdfundingV2" -> VIEW_TYPE_FLOOR_CROWDFUNDING_V2
            "floorAuctionStatistic" -> {
                // Both flags give pay-and-bid, only the pay flag gives the pay notice, only the bid
                // flag gives the bid notice, and neither flag or no statistic gives the empty notice.
                itemList[position].auctionStatistic?.let {
                    if (it.isShowPayNotice && it.isShowBidNotice) VIEW_TYPE_FLOOR_AUCTION_STATISTIC_PAY_AND_BID
                    else if (it.isShowPayNotice) VIEW_TYPE_FLOOR_AUCTION_STATISTIC_PAY_NOTICE
                    else if (it.isShowBidNotice) VIEW_TYPE_FLOOR_AUCTION_STATISTIC_BID_NOTICE
                    else VIEW_TYPE_FLOOR_AUCTION_STATISTIC_EMPTY_NOTICE
                } ?: VIEW_TYPE_FLOOR_AUCTION_STATISTIC_EMPTY_NOTICE
            }
            else -> VIEW_TYPE_UNKNOWN
        }
    }

    /**
     * Receives the jump type and address that the holder reported. Calls arrive at most once per
     * CUBE_CLICK_MIN_TIME across the whole adapter, and addr may be null.
     */
    interface OnCubeItemClickListener {
        fun onCubeItemClick(addrType: Int, addr: String?)
    }
}
