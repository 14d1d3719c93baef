/*
 * Binds one live card from an AuctionLiveBean2: the cover, the craftsman's circle-cropped avatar
 * and name, and the title. It then sets a status label and a second line, and both are chosen from
 * bean.state.
 */
package cc.zenbefen.dongjia.domain.card.holder

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.beans.display.AuctionLiveBean2
import cc.zenbefen.dongjia.domain.binding.RecommendItemLiveBinding
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 直播卡片：预展（state 1）显示开播时间，直播中（state 2）显示热度，其余显示已结束
 */
class LiveCardViewHolder(val binding: RecommendItemLiveBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: AuctionLiveBean2) {
        ImageLoader.with(binding.ivCover)
            .load(bean.cover)
            .into(binding.ivCover)
        ImageLoader.with(binding.ivAvatar)
            .load(bean.craftsman?.avatar)
            .circleCrop()
            .into(binding.ivAvatar)
        // craftsman may be null, and the safe call then passes null, which leaves the name view
        // empty.
        binding.tvUsername.text = bean.craftsman?.name
        binding.tvTitle.text = bean.title
        binding.tvStatus.text = when (bean.state) {
            1 -> "预展"
            2 -> "直播中"
            else -> "已结束"
        }
        // Every other state sets an empty string, so a recycled view never keeps the time or heat
        // text from an earlier bean.
        binding.tvHot.text = when (bean.state) {
            1 -> formatTime(bean.preStartTime) + " 开播"
            2 -> "${bean.hot}热度"
            else -> ""
        }
    }

    /**
     * Formats epoch milliseconds as month-day hour:minute in the device's default time zone,
     * building a new formatter on each call.
     */
    private fun formatTime(millis: Long): String =
        SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(millis))
}
