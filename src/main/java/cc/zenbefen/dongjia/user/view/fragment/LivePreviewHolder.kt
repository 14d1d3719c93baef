/*
 * Fills one live-stream preview card from a UserHomeSellerLiveBean. create inflates the layout,
 * and bindData sets the cover, title, status badge and start time and wires the clicks. updateBtn
 * styles the remind button for the item's status. Status 1 counts as a preview and 2 as live; for
 * any other value the badge, start time and button are hidden. Both click handlers capture the
 * item itself, so after its subscribed flag changes, calling updateBtn with that item refreshes
 * the button and the handlers see the new flag.
 */
package cc.zenbefen.dongjia.user.view.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.lib.util.TimeUtils
import cc.zenbefen.dongjia.user.R
import cc.zenbefen.dongjia.user.binding.HomeHeaderLivePreview2Binding
import cc.zenbefen.dongjia.user.datamodel.UserHomeSellerLiveBean

class LivePreviewHolder(val binding: HomeHeaderLivePreview2Binding) {

    private val LIVE_STATUS_PREVIEW = 1

    private val LIVE_STATUS_START = 2

    init {
        // Clips the root to a rounded outline once, at construction.
        binding.root.setRoundRectOutLine(2f)
    }

    companion object {
        /**
         * Inflates without attaching to parent, so the caller must add binding.root itself.
         */
        fun create(parent: ViewGroup): LivePreviewHolder {
            return LivePreviewHolder(
                HomeHeaderLivePreview2Binding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    fun bindData(
        item: UserHomeSellerLiveBean,
        clickListener: (UserHomeSellerLiveBean) -> Unit,
        bookListener: (UserHomeSellerLiveBean) -> Unit
    ) {
        with(binding) {
            ImageLoader.with(ivCover)
                .load(item.cover)
                .fitCenter()
                .roundCorners(2.toPx())
                .into(ivCover)
            tvTitle.text = item.title
            if (item.status == LIVE_STATUS_PREVIEW) {
                clStatus.isVisible = true
                // Previews hide the bouncing indicator; only the live branch shows and animates
                // it.
                bouncingView.isVisible = false

                "预展中".also { tvStatus.text = it }
                tvStatus.setTextColor(Color.parseColor("#6A87B7"))
            } else if (item.status == LIVE_STATUS_START) {
                clStatus.isVisible = true
                bouncingView.isVisible = true
                bouncingView.setColor(Color.parseColor("#BF2121"))
                bouncingView.setAnimating(true)
                "直播中".also { tvStatus.text = it }
                tvStatus.setTextColor(Color.parseColor("#BF2121"))
            } else {
                // For other statuses only the badge container is hidden; bouncingView is left as
                // it was.
                clStatus.isVisible = false
            }
            if (item.status == LIVE_STATUS_PREVIEW) {
                tvStartTime.isVisible = true
                "${TimeUtils.formatTime(item.startTime)}开播".also { tvStartTime.text = it }
            } else {
                tvStartTime.isVisible = false
            }
            updateBtn(item)
            root.setOnClickListener {
                clickListener.invoke(item)
            }
            btnStatus.setOnClickListener {
                // For previews bookListener runs whether or not the item is subscribed, so that
                // listener must read item.subscribed to decide what to do.
                if (item.status == LIVE_STATUS_PREVIEW) {
                    if (item.subscribed) {
                        bookListener.invoke(item)
                    } else {
                        bookListener.invoke(item)
                    }
                } else if (item.status == LIVE_STATUS_START) {
                    clickListener.invoke(item)
                }
            }
        }
    }

    /**
     * The result depends only on status and subscribed. A preview shows the subscribed or
     * unsubscribed background with matching text and colour; live and any other status hide the
     * button.
     */
    fun updateBtn(item: UserHomeSellerLiveBean) {
        with(binding.btnStatus) {
            when (item.status) {
                LIVE_STATUS_PREVIEW -> {
                    isVisible = true
                    if (item.subscribed) {
                        setBackgroundResource(R.drawable.ui_toy_live_btn_subscribed)
                        "已提醒".also { text = it }
                        setTextColor(Color.parseColor("#CCCCCC"))
                    } else {
                        setBackgroundResource(R.drawable.ui_toy_live_btn_unsubscribed)
                        "提醒".also { text = it }
                        setTextColor(Color.WHITE)
                    }
                }
                LIVE_STATUS_START -> {
                    isVisible = false
                }
                else -> {
                    isVisible = false
                }
            }
        }
    }
}
