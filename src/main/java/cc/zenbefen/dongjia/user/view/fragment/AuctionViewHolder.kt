/*
 * RecyclerView holder that keeps the auction item binding, whose root becomes the item view.
 */
package cc.zenbefen.dongjia.user.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.user.binding.ItemHomeSellerAuctionBinding

class AuctionViewHolder(val binding: ItemHomeSellerAuctionBinding) : RecyclerView.ViewHolder(binding.root)
