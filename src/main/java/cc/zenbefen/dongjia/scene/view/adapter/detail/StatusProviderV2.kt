/*
 * Renders the top status card of an auction detail list. onCreateViewHolder inflates the status
 * binding into a StatusProviderV2Holder, and onBindViewHolder runs five handlers that read the
 * shared NewAuctionViewModel rather than the bound data item. Every handler tests the phases in
 * the same order (isOfferLow, then isStatusStarted, then the ended case), so the background,
 * label, price, countdown and time label stay consistent with each other. The countdown widget is
 * reset on each bind, and its end listener hides the countdown and reruns handleTimeLabel.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.lib.util.MoneyUtils
import cc.zenbefen.dongjia.lib.util.SpanUtils
import cc.zenbefen.dongjia.lib.util.TimeUtils
import cc.zenbefen.dongjia.scene.R
import cc.zenbefen.dongjia.scene.binding.AuctionSceneStatusV2Binding
import cc.zenbefen.dongjia.scene.view.fragment.AuctionFragment
import cc.zenbefen.dongjia.scene.viewmodel.NewAuctionViewModel
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 竞拍详情-顶部信息栏 业务处理
 */
class StatusProviderV2(val viewModel: NewAuctionViewModel) :
    ViewHolderProvider<AuctionFragment.AuctionViewBean, StatusProviderV2Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return StatusProviderV2Holder(
            AuctionSceneStatusV2Binding.inflate(
                parent.getLayoutInflater(),
                parent,
                false
            )
        )
    }

    /**
     * Only delegates to the base class, so payload-based partial updates get whatever
     * ViewHolderProvider does by default.
     */
    override fun onBindViewHolderWithPayloads(holder: StatusProviderV2Holder, data: AuctionFragment.AuctionViewBean?, payloads: MutableList<Any>) {
        super.onBindViewHolderWithPayloads(holder, data, payloads)
    }

    /**
     * The data parameter is not read. A rebind shows new values only if the view model has
     * changed, and the handlers may run in any order because each one writes different views.
     */
    override fun onBindViewHolder(holder: StatusProviderV2Holder, data: AuctionFragment.AuctionViewBean) {
        handleBackground(holder)
        handleStatusText(holder)
        handlePriceText(holder)
        handleCountingdownText(holder)
        handleTimeLabel(holder)
    }

    /**
     * 背景处理
     */
    private fun handleBackground(holder: StatusProviderV2Holder) {
        // isOfferLow is checked before isStatusStarted, so the not-started look wins if both are
        // true. cardBackground is visible only in the started phase, and every branch sets it,
        // which resets recycled holders.
        if (viewModel.isOfferLow()) {
            // 待拍
            holder.binding.backgroundLayout.setBackgroundResource(R.drawable.scene_bg_auction_status_not_start)
            holder.binding.cardBackground.visibility = View.GONE
        } else if (viewModel.isStatusStarted()) {
            holder.binding.backgroundLayout.setBackgroundResource(R.drawable.scene_bg_auction_status_start)
            holder.binding.cardBackground.visibility = View.VISIBLE
        } else {
            // 流拍，已结束
            holder.binding.backgroundLayout.setBackgroundResource(R.drawable.scene_bg_auction_status_end)
            holder.binding.cardBackground.visibility = View.GONE
        }
    }

    /**
     * 状态文字处理
     */
    private fun handleStatusText(holder: StatusProviderV2Holder) {
        // Each branch returns early, so exactly one icon, text and colour combination is applied,
        // and the later branches can assume the earlier conditions were false.
        if (viewModel.isOfferLow()) {
            // 待拍
            holder.setIcon(holder.binding.statusText, R.drawable.ui_toy_icon_paimai_not_start)
            holder.binding.statusText.text = "拍卖预展"
            holder.binding.statusText.setTextColor(Color.parseColor("#374367"))
            return
        }
        if (viewModel.isStatusStarted()) {
            // 进行中-结拍中
            holder.setIcon(holder.binding.statusText, R.drawable.ui_toy_icon_paimai_start)
            holder.binding.statusText.setTextColor(Color.parseColor("#CBA279"))
            // The label depends only on whether getPriceState() currently holds a value, not on
            // what that value is.
            if (viewModel.getPriceState().value != null) {
                holder.binding.statusText.text = "结拍中"
            } else {
                holder.binding.statusText.text = "拍卖中"
            }
            return
        }
        // 结束-流拍，已结束
        holder.setIconEmpty(holder.binding.statusText)
        holder.binding.statusText.setTextColor(Color.parseColor("#B3B3B3"))
        if (viewModel.isOfferValid()) {
            holder.binding.statusText.text = "流拍"
        } else {
            holder.binding.statusText.text = "已结束"
        }
    }

    /**
     * 价格
     */
    private fun handlePriceText(holder: StatusProviderV2Holder) {
        // The main price line is always rewritten. The reference line is shown only when isTypeSix
        // is true, and hidden otherwise so a reused holder does not keep a stale value.
        holder.binding.priceText.text = getPriceTextSpan()

        if (viewModel.isTypeSix()) {
            // 暗拍
            holder.binding.referPriceText.visibility = View.VISIBLE
            holder.binding.referPriceText.text = getAnPaiReferTextSpan()
        } else {
            holder.binding.referPriceText.visibility = View.GONE
        }
    }

    /**
     * The amount comes from getOfferLimit through MoneyUtils.fenToWan and is appended without a
     * size span, so it uses the view's default text size.
     */
    private fun getAnPaiReferTextSpan(): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            append("参考价格 ")
            append("¥").append(MoneyUtils.fenToWan(viewModel.getOfferLimit()))
        }
    }

    /**
     * Returns on the first matching phase. In the started phase, isTypeSix shows the "????"
     * placeholder, while the hasNoOffer, isTypeTwo and fallback branches all build the same text
     * from auction.currentPrice. In the ended phase, isOfferValid yields a line with no currency
     * prefix.
     */
    private fun getPriceTextSpan(): SpannableStringBuilder {
        if (viewModel.isOfferLow()) {
            // 待拍
            return SpannableStringBuilder("起拍价格 ¥").apply {
                val amount = MoneyUtils.fenToWan(viewModel.auction.price)
                appendTextWithSize(this, amount, 20)
            }
        }
        if (viewModel.isStatusStarted()) {
            // 竞拍中
            if (viewModel.isTypeSix()) {
                // 暗拍

                return SpannableStringBuilder("当前价格 ¥").apply {
                    appendTextWithSize(this, "????", 20)
                }
            } else if (viewModel.hasNoOffer()) {
                // 拍卖中
                return SpannableStringBuilder("当前价格 ¥").apply {
                    val amount = MoneyUtils.fenToWan(viewModel.auction.currentPrice)
                    appendTextWithSize(this, amount, 20)
                }
            } else if (viewModel.isTypeTwo()) {

                // 可用竞拍加价
                return SpannableStringBuilder("当前价格 ¥").apply {
                    val amount = MoneyUtils.fenToWan(viewModel.auction.currentPrice)
                    appendTextWithSize(this, amount, 20)
                }
            } else {
                // 可用竞拍加价
                return SpannableStringBuilder("当前价格 ¥").apply {
                    val amount = MoneyUtils.fenToWan(viewModel.auction.currentPrice)
                    appendTextWithSize(this, amount, 20)
                }
            }
        }
        if (viewModel.isOfferValid()) {
            // 流拍，已结束
            return SpannableStringBuilder().apply {
                appendTextWithSize(this, "无人出价", 20)
            }
        }
        return SpannableStringBuilder("结拍价格 ¥").apply {
            val amount = MoneyUtils.fenToWan(viewModel.auction.currentPrice)
            appendTextWithSize(this, amount, 20)
        }
    }

    /**
     * Sizes only the appended part. For example, "起拍价格 ¥" has length 6, so appending a 4-character
     * amount gives a span from 6 to 10 and leaves the prefix at its normal size. No caller passes
     * setBold, so it stays false.
     */
    private fun appendTextWithSize(sb: SpannableStringBuilder, sequence: CharSequence, absoluteSize: Int, setBold: Boolean = false) {
        val start = sb.length
        sb.append(sequence)
        SpanUtils.setAbsoluteSize(sb, absoluteSize, start, sb.length)
        if (setBold) {
            SpanUtils.setBold(sb, start, sb.length)
        }
    }

    /**
     * 倒计时
     */
    private fun handleCountingdownText(holder: StatusProviderV2Holder) {
        // Cancelling first stops a timer started by an earlier bind of this recycled holder before
        // the new listener and start call are set. Otherwise an old timer could end and hide views
        // for a different state.
        holder.binding.timeCountDown.cancel()
        holder.binding.timeCountDown.setOnCountDownEndListener {
            holder.binding.countdownLayout.visibility = View.GONE
            handleTimeLabel(holder)
        }
        // 待拍时间：距离开拍还有
        if (viewModel.isOfferLow()) {
            // 距离开拍
            holder.binding.timeCountDown.setCountDownBackground(R.drawable.ui_toy_imgbg_timeblue)
            holder.binding.countdownLayout.visibility = View.VISIBLE
            holder.binding.rightTextLayout.visibility = View.GONE
            holder.binding.countdownText.text = "距离开拍还有"
            holder.binding.countdownText.setTextColor(Color.WHITE)
            holder.setIcon(holder.binding.countdownText, R.drawable.ui_toy_icon_daojishi_02)
            // For isTypeTwo, the pre-start countdown UI is shown but the timer is not started.
            if (!viewModel.isTypeTwo()) {
                holder.binding.timeCountDown.start(viewModel.getAuctionDuration())
            }
            return
        }
        // 进行中-结拍中：距拍卖结束还有，结拍中
        if (viewModel.isStatusStarted()) {
            // 结拍中
            holder.binding.rightTextLayout.visibility = View.GONE
            holder.binding.timeCountDown.setCountDownBackground(R.drawable.ui_toy_imgbg_timeyellow)
            // With a current offer or isTypeTwo, the countdown is hidden and no timer starts. The
            // early return leaves countdownText and its colour as they were from the last bind.
            if (viewModel.hasCurrentOffer() || viewModel.isTypeTwo()){
                holder.binding.countdownLayout.visibility = View.GONE  // 当前存在 竞价 不能展示 倒数部分UI
                return
            }
            // The started phase counts down from getAuctionStep, whereas the pre-start phase
            // counts down from getAuctionDuration.
            holder.binding.timeCountDown.start(viewModel.getAuctionStep())

            // 结拍中
            holder.binding.countdownText.text = "距离结束还剩"
            holder.binding.countdownText.setTextColor(Color.parseColor("#B38E68"))
            holder.setIcon(holder.binding.countdownText, R.drawable.ui_toy_icon_daojishi_03)
            holder.binding.countdownLayout.visibility = View.VISIBLE
            return
        }
        // 结束-流拍，已结束：结拍时间
        holder.binding.countdownLayout.visibility = View.GONE
        holder.binding.rightTextLayout.visibility = View.VISIBLE
        holder.binding.rightTitleText.text = "结拍时间"
        // The ended phase shows a time built from getReservePrice, which is treated as epoch
        // milliseconds.
        holder.binding.rightSubtitleText.text = formatTime(viewModel.getReservePrice())
    }

    /**
     * Picks a prefix in this order: today, then tomorrow (via TimeUtils.isTomorrow), otherwise
     * month.day. Each SimpleDateFormat is created without a locale or time zone, so the system
     * defaults apply.
     */
    private fun formatTime(millis: Long): String? {
        val date = Date(millis)
        if (DateUtils.isToday(millis)) {
            return SimpleDateFormat("今日 HH:mm:ss").format(date)
        }
        if (TimeUtils.isTomorrow(millis)) {
            return SimpleDateFormat("明日 HH:mm:ss").format(millis)
        }
        return SimpleDateFormat("MM.dd HH:mm:ss").format(millis)
    }

    /**
     * Hides the label first so a reused holder starts clean. It is also called from the countdown
     * end listener, so it re-reads the view model at the moment the timer finishes and shows the
     * label only when the auction has started and hasCurrentOffer is true.
     */
    private fun handleTimeLabel(holder: StatusProviderV2Holder) {
        holder.binding.countingdownText.visibility = View.GONE
        if (viewModel.isStatusStarted()) {
            if (viewModel.hasCurrentOffer()) {
                holder.binding.countingdownText.visibility = View.VISIBLE
                holder.binding.countingdownText.text = "结拍中"
            }
        }
    }
}
