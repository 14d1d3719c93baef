/*
 * Builds and binds the RecyclerView holder for one auction item in a session list. It inflates the
 * item layout, then loads a thumbnail of the cover and builds the price text. Clicks on the item's
 * root view go to an optional listener, along with the item's position and data.
 */
package cc.zenbefen.dongjia.domain.session.view

import android.text.SpannableStringBuilder
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cc.zenbefen.dongjia.beans.auction.AuctionSession
import cc.zenbefen.dongjia.domain.binding.AuctionSessionItemGoodsBinding as DomainAuctionSessionItemGoodsBinding
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.toSpanColor
import cc.zenbefen.dongjia.lib.util.MoneyUtils
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

class AuctionSessionGoodsProvider : ViewHolderProvider<AuctionSession.Auction, AuctionSessionGoodsProvider.ViewHolder>() {

    /**
     * The listener is read when a click happens, not at bind time, so it can be set after binding;
     * while it is null, clicks do nothing.
     */
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Passes false for attachToParent because RecyclerView adds the item view to its parent
        // itself.
        val binding = DomainAuctionSessionItemGoodsBinding.inflate(parent.getLayoutInflater(), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, data: AuctionSession.Auction) {

        ImageLoader.with(viewHolder.binding.ivCover)
                .fitCenter()
                .loadThumbnail(data.cover, 500, 500)
                .into(viewHolder.binding.ivCover)

        viewHolder.binding.tvPrice.text = SpannableStringBuilder().apply {
            append("¥")
            // A null currentPrice is passed as 0L. The "¥" sign is appended unstyled, in front of
            // the styled amount.
            append(MoneyUtils.fenToWan(data.currentPrice ?: 0L).toSpanColor(11))
        }

        // A new listener is set on every bind so that the lambda captures the data of the current
        // item.
        viewHolder.binding.root.setOnClickListener {
            // The position is read at click time, so it reflects insertions or removals made after
            // binding. It can be RecyclerView.NO_POSITION (-1) when the holder has no adapter
            // position.
            listener?.onItemClick(viewHolder.bindingAdapterPosition, data)
        }
    }

    class ViewHolder(val binding: DomainAuctionSessionItemGoodsBinding) : RecyclerView.ViewHolder(binding.root)


    interface OnItemClickListener {
        fun onItemClick(position: Int, data: AuctionSession.Auction)
    }


}
