/*
 * Binds the seller auction manager row in a RecyclerView: onCreateViewHolder inflates the row
 * binding and wraps it in a SellerAuctionViewHolder, and onBindViewHolder wires the row's three
 * buttons to the AuctionActionListener supplied at construction.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.user.binding.SellerAuctionItemBinding
import cc.zenbefen.dongjia.user.datamodel.UserCenterSellerAuctionManager
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

/**
 * The listener is passed in once and shared by every row this provider binds.
 */
class SellerAuctionManagerProvider(val listener: AuctionActionListener) :
        ViewHolderProvider<UserCenterSellerAuctionManager, SellerAuctionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SellerAuctionItemBinding.inflate(inflater)
        return SellerAuctionViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: SellerAuctionViewHolder, data: UserCenterSellerAuctionManager) {
        // Listeners are set again on each bind, and each click calls the listener with no
        // arguments, so the bound data never changes what a click does.
        viewHolder.binding.btnPublish.setOnClickListener { listener.onPublishClick() }
        viewHolder.binding.btnAuctionAll.setOnClickListener { listener.onAuctionListClick() }
        viewHolder.binding.btnAuctionSession.setOnClickListener { listener.onSessionListClick() }
    }

}
