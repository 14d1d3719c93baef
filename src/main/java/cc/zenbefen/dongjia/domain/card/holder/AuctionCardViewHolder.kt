/*
 * Fills an auction card's views from an AuctionInfoBean each time bind is called. It picks the
 * price, bid count, status block and time text according to the bean's state. The cover is loaded
 * through ImageLoader, and each price passes through MoneyUtils.fenToYuanTrimmed before the ¥ sign
 * is prepended.
 */
package cc.zenbefen.dongjia.domain.card.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.beans.display.AuctionInfoBean
import cc.zenbefen.dongjia.domain.binding.RecommendItemAuctionBinding
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.lib.util.MoneyUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 拍品卡片：预展（state 0）显示起拍价与开拍时间，拍卖中显示当前价、出价次数与结束时间，
 * 其余显示成交价
 */
class AuctionCardViewHolder(val binding: RecommendItemAuctionBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: AuctionInfoBean) {
        ImageLoader.with(binding.ivCover)
            .load(bean.cover)
            .into(binding.ivCover)
        binding.tvTitle.text = bean.title
        binding.tvCoupon.text = bean.couponText
        binding.tvCoupon.visibility = if (bean.couponText.isNullOrEmpty()) View.GONE else View.VISIBLE
        val pending = bean.state == 0
        // State 0 shows bean.price and every other state shows currentPrice. For example, state 2
        // shows currentPrice next to the ended text.
        binding.tvPrice.text = "¥" + MoneyUtils.fenToYuanTrimmed(if (pending) bean.price else bean.currentPrice)
        binding.tvPriceCount.text = if (pending) "" else "${bean.offerCountTotal}次出价"
        binding.tvPriceCount.visibility = if (pending) View.GONE else View.VISIBLE
        // The status block is visible for states 0 and 1, where the time text shows a start or end
        // time. From state 2 up the block is hidden.
        binding.layoutStatus.visibility = if (bean.state <= 1) View.VISIBLE else View.GONE
        binding.tvTime.text = when (bean.state) {
            0 -> formatTime(bean.planStartTime) + " 开拍"
            1 -> formatTime(bean.planEndTime) + " 结束"
            else -> "已结束"
        }
    }

    /**
     * A new SimpleDateFormat is built on every call, so no instance is shared; SimpleDateFormat is
     * not thread-safe. The time is formatted in the device's default time zone.
     */
    private fun formatTime(millis: Long): String =
        SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(millis))
}
