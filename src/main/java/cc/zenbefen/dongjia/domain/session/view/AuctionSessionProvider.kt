/*
 * Binds auction session rows in a RecyclerView. Each row shows a title, count, host name and
 * avatar, colors parsed from the data, up to four goods in a nested grid, and a badge, time,
 * button and offer count chosen by the status code. onBindViewHolder runs these setup steps in
 * turn against one AuctionSessionHolder. The holder builds its nested goods adapter once, and
 * every bind points the goods provider's listener at the current session, so row clicks and goods
 * clicks both reach the optional listener.
 */
package cc.zenbefen.dongjia.domain.session.view

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.beans.auction.AuctionSession
import cc.zenbefen.dongjia.beans.auction.AuctionSession.Auction
import cc.zenbefen.dongjia.domain.R
import cc.zenbefen.dongjia.domain.binding.AuctionSessionItemBinding as DomainAuctionSessionItemBinding
import cc.zenbefen.dongjia.domain.time.TimeFormatter
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.lib.util.EmptyUtils
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

/**
 * listener is a var that is read only when a click happens, so assigning a new one also affects
 * rows that are already bound.
 */
class AuctionSessionProvider(
    var listener: OnItemClickListener? = null
) : ViewHolderProvider<AuctionSession, AuctionSessionProvider.AuctionSessionHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return AuctionSessionHolder(DomainAuctionSessionItemBinding.inflate(parent.getLayoutInflater(), parent, false))
    }

    override fun onBindViewHolder(holder: AuctionSessionHolder, data: AuctionSession) {
        holder.binding.run {
            tvTitle.text = data.title
            tvAuctionCount.text = "${data.auctionCount}"
            tvUsername.text = data.username

            // An empty username hides both the avatar and the name, but the avatar image is still
            // requested below.
            if (EmptyUtils.isEmpty(data.username)) {
                ivAvatar.visibility = View.GONE
                tvUsername.visibility = View.GONE
            } else {
                ivAvatar.visibility = View.VISIBLE
                tvUsername.visibility = View.VISIBLE
            }

            // Loads a 200 by 200 thumbnail with a circle crop.
            ImageLoader.with(ivAvatar).circleCrop().loadThumbnail(data.avatar, 200, 200).into(ivAvatar)

            // 背景色和文字颜色
            setupColors(data, holder)

            // 拍品
            setupGoods(holder, data)
            // 时间
            setupState(data, holder)

            // bindingAdapterPosition is read at click time rather than captured at bind, so it
            // follows later moves in the adapter.
            root.setOnClickListener {
                listener?.onItemClick(holder.bindingAdapterPosition, data)
            }
        }
        // The activity tag step runs outside the binding block but still touches only this
        // holder's views.
        setupActivity(data, holder)
    }

    private fun setupActivity(data: AuctionSession, holder: AuctionSessionHolder) {
        // The frame and tag are shown only when the tag text is non-null and non-empty, and tvTag
        // text is set only in that case.
        if ((data.activity.tag.text == null) || !EmptyUtils.isNotEmpty(
                        data.activity.tag.text
                )
        ) {
            holder.binding.run {
                ivFrame.visibility = View.GONE
                tvTag.visibility = View.GONE
            }
        } else {
            holder.binding.run {
                ivFrame.visibility = View.VISIBLE
                tvTag.visibility = View.VISIBLE
                tvTag.text = data.activity.tag.text
            }
        }
    }

    private fun setupState(
        data: AuctionSession,
        holder: AuctionSessionHolder
    ) {
        // Status 1 is preview, 2 is start, 3 is end and 4 is ending; any other value changes none
        // of the status views.
        when (data.status) {
            1 -> {
                setStatePreview(holder, data)
            }
            2 -> {
                setStateStart(holder, data)
            }
            3 -> {
                setStateEnd(holder, data)
            }
            4 -> {
                setStateEnding(holder, data)
            }
        }
    }

    private fun setStateEnding(
        holder: AuctionSessionHolder,
        data: AuctionSession
    ) {
        holder.binding.ivStatus.setImageResource(R.drawable.ui_toy_auction_status_ending)
        holder.binding.ivStatus.visibility = View.VISIBLE
        // A null time becomes 0L before it is formatted.
        setTimeText(holder, TimeFormatter.formatRelativeTime(data.time ?: 0L, ""))
        setBtnToPrice(holder)
        // The elvis operator binds tighter than the comparison, so this reads (offerCount ?: 0) >
        // 0: null or 0 gives empty text, and 3 gives "3".
        if (data.offerCount ?: 0 > 0) {
            holder.binding.tvOfferCount.text = "${data.offerCount}"
        } else {
            holder.binding.tvOfferCount.text = ""
        }
    }

    private fun setStateEnd(
        holder: AuctionSessionHolder,
        data: AuctionSession
    ) {
        // The ended state hides both the status badge and the button.
        holder.binding.ivStatus.visibility = View.GONE
        setTimeText(holder, TimeFormatter.formatRelativeTime(data.time ?: 0L, ""))
        holder.binding.btn.visibility = View.GONE
        setOfferCount(holder, data.offerCount)
    }

    private fun setStateStart(
        holder: AuctionSessionHolder,
        data: AuctionSession
    ) {
        holder.binding.ivStatus.setImageResource(R.drawable.ui_toy_auction_status_start)
        holder.binding.ivStatus.visibility = View.VISIBLE
        setTimeText(holder, TimeFormatter.formatRelativeTime(data.time ?: 0L, ""))
        setBtnToPrice(holder)
        setOfferCount(holder, data.offerCount)
    }

    private fun setOfferCount(
        holder: AuctionSessionHolder,
        count: Int?
    ) {
        // The same rule applies here: a null or non-positive count clears the text instead of
        // showing "0".
        if (count ?: 0 > 0) {
            holder.binding.tvOfferCount.text = "${count}"
        } else {
            holder.binding.tvOfferCount.text = ""
        }
    }

    private fun setStatePreview(
        holder: AuctionSessionHolder,
        data: AuctionSession
    ) {
        holder.binding.ivStatus.setImageResource(R.drawable.ui_toy_auction_status_preview)
        holder.binding.ivStatus.visibility = View.VISIBLE
        // Preview formats atime, while the other states use time.
        setTimeText(holder, TimeFormatter.formatRelativeTime(data.atime ?: 0L, ""))
        setBtnToSubscribe(holder)
        holder.binding.tvOfferCount.text = ""
    }

    private fun setTimeText(holder: AuctionSessionHolder, timeText: String) {
        holder.binding.tvTime.text = timeText
    }

    /**
     * The text is cleared and the blue background is set; only the background separates this from
     * setBtnToPrice.
     */
    private fun setBtnToSubscribe(holder: AuctionSessionHolder) {
        holder.binding.btn.text = ""
        holder.binding.btn.visibility = View.VISIBLE
        holder.binding.btn.setBackgroundResource(R.drawable.ui_toy_bg_round_10_blue)
    }

    private fun setBtnToPrice(holder: AuctionSessionHolder) {
        holder.binding.btn.text = ""
        holder.binding.btn.visibility = View.VISIBLE
        holder.binding.btn.setBackgroundResource(R.drawable.ui_toy_bg_round_10_red)
    }

    private fun setupGoods(
        holder: AuctionSessionHolder,
        data: AuctionSession
    ) {
        // take(4) keeps at most four items, which fills one row of the four-column grid; when
        // goods is null, setItems is not called.
        data.goods?.let {
            holder.adapter.setItems(data.goods?.take(4))
        }
        // The listener is replaced on every bind so a recycled holder reports its current session;
        // the clicked Auction is dropped and only its grid position is passed as childPosition.
        holder.goodsProvider.listener =
            object : AuctionSessionGoodsProvider.OnItemClickListener {
                override fun onItemClick(position: Int, auction: Auction) {
                    listener?.onItemClick(holder.bindingAdapterPosition, data, position)
                }
            }
    }

    private fun setupColors(
        data: AuctionSession,
        holder: AuctionSessionHolder
    ) {
        // Both colors are parsed before any is applied, so if either string is null (parsed as "")
        // or malformed, parseColor throws and none of the four colors is set.
        try {
            val textColor = Color.parseColor(data.textColor ?: "")
            val backColor = Color.parseColor(data.backgroundColor ?: "")
            holder.binding.root.setBackgroundColor(backColor)
            holder.binding.tvTitle.setTextColor(textColor)
            holder.binding.tvAuctionCount.setTextColor(textColor)
            holder.binding.tvUsername.setTextColor(textColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The two-argument overload reports a click on the row; the three-argument one reports a click
     * on one goods item inside it.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int, data: AuctionSession)
        fun onItemClick(
            position: Int,
            data: AuctionSession,
            childPosition: Int,
        )
    }

    class AuctionSessionHolder(val binding: DomainAuctionSessionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The adapter and provider live as long as the holder, so the goods list is rebound rather
         * than recreated on each bind.
         */
        val adapter = ListTypeAdapter<Auction>()
        val goodsProvider = AuctionSessionGoodsProvider()

        init {
            adapter.setLoadMoreEnabled(false)
            adapter.register(Auction::class.java, goodsProvider)
            binding.recycleGoods.run {
                layoutManager = GridLayoutManager(binding.root.context, 4)
                adapter = this@AuctionSessionHolder.adapter
            }
            // Clips the row to a rounded outline with radius 2f.
            binding.root.setRoundRectOutLine(2f)
        }
    }
}
