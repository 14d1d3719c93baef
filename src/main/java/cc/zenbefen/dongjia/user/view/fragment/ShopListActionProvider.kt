/*
 * Binds the auction part of a SellerHomeShopListBean into a card with a cover, title, price,
 * status and remind button. A full bind chooses one of two layouts from auction.state. A bind
 * whose first payload is AuctionItemProvider.PAYLOAD_BOOK only relabels and recolours the remind
 * button through updateBookButton, which a full bind in the preview state also uses.
 */
package cc.zenbefen.dongjia.user.view.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.lib.util.MoneyUtils
import cc.zenbefen.dongjia.user.R
import cc.zenbefen.dongjia.user.binding.ItemHomeSellerAuctionBinding
import cc.zenbefen.dongjia.user.datamodel.AuctionItemInfo
import cc.zenbefen.dongjia.user.datamodel.SellerHomeShopListBean
import cc.zenbefen.dongjia.user.view.adapter.provider.AuctionItemProvider
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

/**
 * Auction item of the shop list (type 4). State 0 is the preview with a remind button; other
 * states show the current price. Both listeners receive the row's adapter position and its bean.
 */
class ShopListActionProvider(
    var clickListener: ((Int, SellerHomeShopListBean) -> Unit)?,
    var bookListener: ((Int, SellerHomeShopListBean) -> Unit)?
) : ViewHolderProvider<SellerHomeShopListBean, AuctionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        AuctionViewHolder(ItemHomeSellerAuctionBinding.inflate(parent.getLayoutInflater(), parent, false))

    override fun onBindViewHolderWithPayloads(holder: AuctionViewHolder, data: SellerHomeShopListBean, payloads: MutableList<Any>) {
        // A "book" payload redraws only the remind button.
        val auction = data.auctionInfo
        // Only the first payload is compared; any other payload, or a bean without auctionInfo, is
        // passed to the base class.
        if (auction != null && payloads.isNotEmpty() && AuctionItemProvider.PAYLOAD_BOOK == payloads[0]) {
            updateBookButton(holder, auction)
        } else {
            super.onBindViewHolderWithPayloads(holder, data, payloads)
        }
    }

    override fun onBindViewHolder(holder: AuctionViewHolder, data: SellerHomeShopListBean) {
        // A bean without auctionInfo leaves the card as it was last drawn.
        val auction = data.auctionInfo ?: return
        with(holder.binding) {
            ImageLoader.with(cover)
                .loadThumbnail(auction.cover, 175, 175)
                .fitCenter()
                .roundCorners(4.0f)
                .error(R.color.base_bg_default_color)
                .into(cover)
            title.text = auction.title
            price.text = MoneyUtils.formatAmountWan(auction.currentPrice)
            // Both status areas are hidden and the button colour is reset before branching, so a
            // holder reused from the other state does not keep its old visibility or the #999999
            // text colour.
            statusPreview.visibility = View.GONE
            statusLayout.visibility = View.GONE
            book.setTextColor(Color.parseColor("#F24646"))
            if (auction.state == 0) {
                statusPreview.visibility = View.VISIBLE
                priceTag.text = "起拍价"
                time.text = String.format("%s起开拍", AuctionItemProvider.formatTime(auction.planStartTime))
                updateBookButton(holder, auction)
                book.isClickable = true
                // bindingAdapterPosition is read at tap time rather than captured at bind, so the
                // position stays correct after items move. It is RecyclerView.NO_POSITION when the
                // row is no longer in the adapter.
                book.setOnClickListener { bookListener?.invoke(holder.bindingAdapterPosition, data) }
            } else {
                // Outside the preview state the button only shows 去看看. Turning clickable off stops
                // it from running a listener left from an earlier preview bind.
                book.isClickable = false
                statusLayout.visibility = View.VISIBLE
                priceTag.text = "当前"
                time.text = String.format("%s起结拍", AuctionItemProvider.formatTime(auction.planEndTime))
                book.text = "去看看"
            }
            root.setOnClickListener { clickListener?.invoke(holder.bindingAdapterPosition, data) }
        }
    }

    private fun updateBookButton(holder: AuctionViewHolder, auction: AuctionItemInfo) {
        // isSubscribed chooses the label and colour: a subscribed auction shows 已提醒 in #999999,
        // otherwise 提醒我 in #F24646.
        if (auction.isSubscribed) {
            holder.binding.book.text = "已提醒"
            holder.binding.book.setTextColor(Color.parseColor("#999999"))
        } else {
            holder.binding.book.text = "提醒我"
            holder.binding.book.setTextColor(Color.parseColor("#F24646"))
        }
    }
}
