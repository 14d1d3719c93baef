/*
 * Wraps an auction list item binding in a RecyclerView holder and rounds the cover image's outline
 * once, when the holder is created.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.binding.PublishAuctionListFragmentItem
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine

class AuctionItemViewHolder(val binding: PublishAuctionListFragmentItem) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.ivCover.setRoundRectOutLine(2f)
    }
}
