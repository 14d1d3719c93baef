/*
 * Renders the auction-live card in the auction detail list. A full bind fills in the cover, title,
 * status badge, start time and action button from the live info. A payload bind whose first
 * payload is PAYLOAD_UPDATE_SUBSCRIBE_STATUS only redraws the button through updateBtn. Both paths
 * go through updateBtn, so the button looks the same either way. Status 1 is preview and 2 is
 * live; any other value hides the badge and the button. Clicks go to OnClickListener, tagged with
 * the holder's absoluteAdapterPosition at click time.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.lib.util.TimeUtils
import cc.zenbefen.dongjia.scene.R
import cc.zenbefen.dongjia.scene.binding.AuctionLiveDetailBinding
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetailAuctionLiveInfoBean
import cc.zenbefen.dongjia.scene.view.fragment.AuctionFragment
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

class AuctionDetailLiveProvider(
    private val listener: OnClickListener
) : ViewHolderProvider<AuctionFragment.AuctionViewBean, AuctionDetailLiveProvider.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(AuctionLiveDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * If auctionDetail or its live info is null, nothing is bound, so the holder's views are left
     * untouched.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: AuctionFragment.AuctionViewBean) {
        item.auctionDetail?.getAuctionLiveInfo()?.let(holder::bind)
    }

    override fun onBindViewHolderWithPayloads(
        holder: ViewHolder,
        item: AuctionFragment.AuctionViewBean,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked, and it is compared by equality. An empty list, or any
        // other first payload, goes to the base provider's handling.
        if (payloads.isNotEmpty() && PAYLOAD_UPDATE_SUBSCRIBE_STATUS == payloads[0]) {
            item.auctionDetail?.getAuctionLiveInfo()?.let(holder::updateBtn)
        } else {
            super.onBindViewHolderWithPayloads(holder, item, payloads)
        }
    }

    /**
     * This is an inner class so its click handlers can reach the provider's listener.
     */
    inner class ViewHolder(private val binding: AuctionLiveDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {


        /**
         * The 2f outlines are applied once, when the holder is created, not on every bind.
         */
        init {
            binding.root.setRoundRectOutLine(2f)
            binding.coverImage.setRoundRectOutLine(2f)
        }

        fun bind(item: AuctionDetailAuctionLiveInfoBean) {
            ImageLoader.with(binding.coverImage)
                .load(item.getGLiveBigImg())
                .fitCenter()
                .roundCorners(2.toPx())
                .into(binding.coverImage)
            binding.titleText.text = item.getCTitle()
            // Live status: 1 = preview, 2 = live
            when (item.getEAuctionLiveStatus()) {
                1 -> {
                    binding.statusLayout.visibility = View.VISIBLE
                    binding.bouncingView.visibility = View.GONE
                    binding.statusText.setText(R.string.scene_text_auction_detail_auction_live_status_preview)
                    binding.statusText.setTextColor(Color.parseColor("#6A87B7"))
                }
                // During live, the bouncing indicator and the status text use the same red. The
                // indicator is turned on and animated only in this branch.
                2 -> {
                    binding.statusLayout.visibility = View.VISIBLE
                    binding.bouncingView.visibility = View.VISIBLE
                    binding.bouncingView.setColor(Color.parseColor("#BF2121"))
                    binding.bouncingView.setAnimating(true)
                    binding.statusText.setText(R.string.scene_text_auction_detail_auction_live_status_start)
                    binding.statusText.setTextColor(Color.parseColor("#BF2121"))
                }
                else -> {
                    binding.statusLayout.visibility = View.GONE
                }
            }

            // The start time is shown only for a preview (status 1), because that is when a future
            // start is meaningful. Other statuses hide it.
            if (item.getEAuctionLiveStatus() == 1) {
                binding.startTimeText.visibility = View.VISIBLE
                binding.startTimeText.text =
                    binding.root.context.getString(
                        R.string.scene_text_auction_detail_auction_live_start_time,
                        TimeUtils.formatDateTime(item.getDtAuctionLiveStartTime())
                    )
            } else {
                binding.startTimeText.visibility = View.GONE
            }

            updateBtn(item)


            // Handlers are re-attached on every bind so they capture the current item instead of a
            // recycled one.
            binding.root.setOnClickListener {
                listener.onClickAuctionLiveItem(absoluteAdapterPosition, item)
            }

            binding.statusButton.setOnClickListener {
                // In preview, the tap toggles the subscription based on the current flag: a
                // subscribed value of 1 unsubscribes, anything else subscribes. In live, the tap
                // opens the live. Other statuses do nothing, matching the hidden button.
                when (item.getEAuctionLiveStatus()) {
                    1 -> {
                        if (item.getEAuctionLiveSubscribed() == 1) {
                            listener.onClickUnsubscribeAuctionLive(absoluteAdapterPosition, item)
                        } else {
                            listener.onClickSubscribeAuctionLive(absoluteAdapterPosition, item)
                        }
                    }
                    2 -> {
                        listener.onClickViewAuctionLive(absoluteAdapterPosition, item)
                    }
                }
            }
        }

        /**
         * Redraws only the action button, for both the full bind and the subscribe-status payload.
         * Example: status 1 with subscribed 0 gives the unsubscribed background and white text.
         * Status 1 with subscribed 1 gives the subscribed background and grey text. Status 2 or
         * any other value hides the button.
         */
        fun updateBtn(item: AuctionDetailAuctionLiveInfoBean) {
            when (item.getEAuctionLiveStatus()) {
                1 -> {
                    binding.statusButton.visibility = View.VISIBLE

                    if (item.getEAuctionLiveSubscribed() == 1) {
                        binding.statusButton.setBackgroundResource(R.drawable.scene_shape_auction_detail_auction_live_btn_subscribed)
                        binding.statusButton.setText(R.string.scene_text_auction_detail_auction_live_btn_subscribed)
                        binding.statusButton.setTextColor(Color.parseColor("#CCCCCC"))
                    } else {
                        binding.statusButton.setBackgroundResource(R.drawable.scene_shape_auction_detail_auction_live_btn_unsubscribed)
                        binding.statusButton.setText(R.string.scene_text_auction_detail_auction_live_btn_unsubscribed)
                        binding.statusButton.setTextColor(Color.WHITE)
                    }
                }
                2 -> {
                    binding.statusButton.visibility = View.GONE
                }
                else -> {
                    binding.statusButton.visibility = View.GONE
                }
            }
        }

    }

    /**
     * These callbacks receive the adapter position and the live info. Subscribing or unsubscribing
     * does not change the button here, so a refresh must be requested afterwards.
     */
    interface OnClickListener {
        fun onClickAuctionLiveItem(position: Int, item: AuctionDetailAuctionLiveInfoBean)

        fun onClickUnsubscribeAuctionLive(position: Int, item: AuctionDetailAuctionLiveInfoBean)

        fun onClickSubscribeAuctionLive(position: Int, item: AuctionDetailAuctionLiveInfoBean)

        fun onClickViewAuctionLive(position: Int, item: AuctionDetailAuctionLiveInfoBean)
    }

    companion object {
        /**
         * To redraw only the button, pass this value as an item-change payload;
         * onBindViewHolderWithPayloads matches it by equality.
         */
        const val PAYLOAD_UPDATE_SUBSCRIBE_STATUS = "payload_update_subscribe_status"
    }
}
