/*
 * Shows auction live cards in a sectioned list, each with a cover, title, status label, start time
 * and an action button driven by the bean's status and subscribeStatus. A full bind fills every
 * view and wires the clicks. A bind whose first payload is PAYLOAD_UPDATE_SUBSCRIBE_STATUS only
 * redraws the button, so a subscribe toggle can refresh without reloading the cover. Taps go to
 * the required OnClickListener, and the callback is chosen from the item's state at the moment of
 * the tap.
 */
package cc.zenbefen.dongjia.goods.view.detail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.base.adapter.SectionAdapter
import cc.zenbefen.dongjia.goods.R
import cc.zenbefen.dongjia.goods.binding.AuctionLiveBinding
import cc.zenbefen.dongjia.goods.datamodel.AuctionLiveInfoBean
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.lib.util.TimeUtils

class GoodsDetailAuctionLiveProvider(
    private val listener: OnClickListener
) : SectionAdapter<AuctionLiveInfoBean, GoodsDetailAuctionLiveProvider.ViewHolder>() {

    companion object {
        /**
         * Pass this as the change payload after altering an item's subscribeStatus, and
         * onBindViewHolder then only calls updateBtn for that row.
         */
        const val PAYLOAD_UPDATE_SUBSCRIBE_STATUS = "payload_update_subscribe_status"
    }


    interface OnClickListener {
        /**
         * 点击item
         */
        fun onClickAuctionLiveItem(position: Int, item: AuctionLiveInfoBean)

        /**
         * 预约直播
         */
        fun onClickSubscribeAuctionLive(position: Int, item: AuctionLiveInfoBean)

        /**
         * 取消预约
         */
        fun onClickUnsubscribeAuctionLive(position: Int, item: AuctionLiveInfoBean)

        /**
         * 点击直播
         */
        fun onClickViewAuctionLive(position: Int, item: AuctionLiveInfoBean)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(AuctionLiveBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: AuctionLiveInfoBean) {
        holder.bind(item)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: AuctionLiveInfoBean,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is compared. For example, payloads
        // [PAYLOAD_UPDATE_SUBSCRIBE_STATUS, other] takes the partial path, while an empty list or
        // any other first entry goes to the superclass implementation.
        if (payloads.isNotEmpty() && payloads[0] == PAYLOAD_UPDATE_SUBSCRIBE_STATUS) {
            holder.updateBtn(item)
        } else {
            super.onBindViewHolder(holder, item, payloads)
        }
    }

    /**
     * Inner so its click handlers can reach the provider's listener.
     */
    inner class ViewHolder(private val binding: AuctionLiveBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Applied once per holder in init rather than on every bind, since the outline does
            // not depend on the item.
            binding.root.setRoundRectOutLine(2f)
        }

        fun bind(item: AuctionLiveInfoBean) {
            with(binding) {
                ImageLoader.with(ivCover)
                    .load(item.cover)
                    .fitCenter()
                    .roundCorners(2.toPx())
                    .into(ivCover)
                tvTitle.text = item.title
                // Status 1 shows the preview label without the bouncing indicator, and status 2
                // shows the live label with the indicator bouncing. Any other value hides the
                // whole status block.
                when (item.status) {
                    1 -> {
                        clStatus.visibility = View.VISIBLE
                        bouncingView.visibility = View.GONE
                        tvStatus.text = "预展中"
                        tvStatus.setTextColor(Color.parseColor("#6A87B7"))
                    }
                    2 -> {
                        clStatus.visibility = View.VISIBLE
                        bouncingView.visibility = View.VISIBLE
                        bouncingView.setColor(Color.parseColor("#BF2121"))
                        bouncingView.setBouncing(true)

                        tvStatus.text = "直播中"
                        tvStatus.setTextColor(Color.parseColor("#BF2121"))
                    }
                    else -> {
                        clStatus.visibility = View.GONE
                    }
                }
                // The start time line is only shown for status 1, formatted by TimeUtils into the
                // string resource. Every other status hides it, so a recycled holder drops an
                // older row's time.
                if (item.status == 1) {
                    tvStartTime.visibility = View.VISIBLE
                    tvStartTime.text =
                        root.context.getString(
                            R.string.goods_text_detail_auction_live_start_time,
                            TimeUtils.formatTime(item.startTime)
                        )
                } else {
                    tvStartTime.visibility = View.GONE
                }
                // Sharing updateBtn keeps the full bind and the payload bind drawing the button
                // the same way.
                updateBtn(item)
                // Listeners are set again on each bind so they capture the current item, and
                // absoluteAdapterPosition is read at tap time.
                root.setOnClickListener {
                    listener.onClickAuctionLiveItem(absoluteAdapterPosition, item)
                }
                btnStatus.setOnClickListener {
                    // Status and subscribeStatus are read when tapped. Status 1 with
                    // subscribeStatus 1 asks to unsubscribe, status 1 otherwise asks to subscribe,
                    // status 2 opens the live, and other values do nothing.
                    when (item.status) {
                        1 -> {
                            if (item.subscribeStatus == 1) {
                                listener.onClickUnsubscribeAuctionLive(absoluteAdapterPosition, item)
                            } else {
                                listener.onClickSubscribeAuctionLive(absoluteAdapterPosition, item)
                            }
                        }
                        2 -> {
                            listener.onClickViewAuctionLive(absoluteAdapterPosition, item)
                        }
                        else -> {
                        }
                    }
                }
            }
        }

        fun updateBtn(item: AuctionLiveInfoBean) {
            with(binding) {
                // The button is only visible for status 1. There, subscribeStatus 1 picks the
                // subscribed background, text and text colour, and any other value picks the
                // unsubscribed style with white text.
                when (item.status) {
                    1 -> {
                        btnStatus.visibility = View.VISIBLE
                        if (item.subscribeStatus == 1) {
                            btnStatus.setBackgroundResource(R.drawable.goods_shape_detail_auction_live_btn_subscribed)
                            btnStatus.setText(R.string.goods_text_detail_auction_live_btn_subscribed)
                            btnStatus.setTextColor(Color.parseColor("#CCCCCC"))
                        } else {
                            btnStatus.setBackgroundResource(R.drawable.goods_shape_detail_auction_live_btn_unsubscribed)
                            btnStatus.setText(R.string.goods_text_detail_auction_live_btn_unsubscribed)
                            btnStatus.setTextColor(Color.WHITE)
                        }
                    }
                    2 -> {
                        btnStatus.visibility = View.GONE
                    }
                    else -> {
                        btnStatus.visibility = View.GONE
                    }
                }
            }
        }
    }

}
