package cc.zenbefen.dongjia.user.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.user.databinding.UserItemHomeSellerAuctionBinding

/**
 * Holds the auction item binding so adapters reach its views directly.
 */
class AuctionViewHolder(val binding: UserItemHomeSellerAuctionBinding) : RecyclerView.ViewHolder(binding.root)
