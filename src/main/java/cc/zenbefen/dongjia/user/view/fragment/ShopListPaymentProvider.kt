/*
 * Binds the auction activity card of the seller shop list. Each holder wraps an inflated banner
 * binding; each bind loads the bean's auction cover into it and puts one click handler on the
 * whole row.
 */
package cc.zenbefen.dongjia.user.view.fragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.user.binding.ItemHomeSellerBannerBinding
import cc.zenbefen.dongjia.user.datamodel.SellerHomeShopListBean
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

/**
 * Auction activity card of the shop list (type 3): the activity's cover; a tap hands the row's
 * adapter position and bean to the listener.
 */
class ShopListPaymentProvider(
    var listener: ((Int, SellerHomeShopListBean) -> Unit)?
) : ViewHolderProvider<SellerHomeShopListBean, ShopListPaymentProvider.ActivityViewHolder>() {

    class ActivityViewHolder(val binding: ItemHomeSellerBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ActivityViewHolder(ItemHomeSellerBannerBinding.inflate(parent.getLayoutInflater(), parent, false))

    override fun onBindViewHolder(holder: ActivityViewHolder, data: SellerHomeShopListBean) {
        ImageLoader.with(holder.binding.cover)
            .load(data.auctionBean?.cover)
            .fitCenter()
            .into(holder.binding.cover)
        /**
         * Both the position and the listener are read when the tap happens, not at bind time. A
         * row that has since moved reports its current adapter position, and a listener swapped in
         * later also serves rows bound earlier.
         */
        holder.itemView.setOnClickListener { listener?.invoke(holder.bindingAdapterPosition, data) }
    }
}
