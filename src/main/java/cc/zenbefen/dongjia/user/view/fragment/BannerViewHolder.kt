package cc.zenbefen.dongjia.user.view.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.user.binding.ItemHomeSellerBannerBinding
import cc.zenbefen.dongjia.user.datamodel.UserShopBannerBean

/**
 * Not a RecyclerView holder: it wraps the goods poster card of the seller header, and create()
 * inflates it without attaching it to the parent.
 */
class BannerViewHolder(val binding: ItemHomeSellerBannerBinding) {

    init {
        binding.root.setRoundRectOutLine(2f)
    }

    companion object {
        fun create(parent: ViewGroup): BannerViewHolder {
            return BannerViewHolder(ItemHomeSellerBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    fun bindData(bean: UserShopBannerBean, listener: OnBannerClickListener) {
        ImageLoader.with(binding.cover)
            .load(bean.cover)
            .fitCenter()
            .into(binding.cover)
        binding.root.setOnClickListener { listener.invoke() }
    }
}
