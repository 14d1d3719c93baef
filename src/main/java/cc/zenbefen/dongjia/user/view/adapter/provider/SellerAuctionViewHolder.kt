/*
 * Keeps the row's binding so the provider can reach its buttons, and uses the binding's root as
 * the holder's item view.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.user.binding.SellerAuctionItemBinding

class SellerAuctionViewHolder(val binding: SellerAuctionItemBinding) : RecyclerView.ViewHolder(binding.root) {
}
