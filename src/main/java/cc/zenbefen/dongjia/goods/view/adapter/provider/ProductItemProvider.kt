/*
 * Supplies the recommended-goods card for a ViewHolderProvider list. onCreateViewHolder inflates
 * the card binding into a ProductViewHolder. onBindViewHolder then fills the card from a
 * RecommendGoodsItemBean and installs the click handler. The holder keeps only the binding, so
 * every bind rewrites the cover, title and price.
 */
package cc.zenbefen.dongjia.goods.view.adapter.provider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.base.util.StringUtils
import cc.zenbefen.dongjia.goods.binding.RecommendGoodsBinding
import cc.zenbefen.dongjia.goods.datamodel.RecommendGoodsItemBean
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

/**
 * One recommended product card (cover, title, price); a tap is passed to the listener.
 */
class ProductItemProvider(private val listener: ItemClickListener) :
        ViewHolderProvider<RecommendGoodsItemBean, ProductItemProvider.ProductViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = RecommendGoodsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, data: RecommendGoodsItemBean) {
        val binding = holder.binding
        ImageLoader.with(binding.cover).load(data.cover).into(binding.cover)
        binding.title.text = data.title
        binding.price.text = "¥" + StringUtils.formatPrice(data.price)
        // The click lambda captures this bind's data. Replacing it on every bind keeps a recycled
        // card from reporting the item it showed before.
        binding.root.setOnClickListener { listener.onItemClick(data) }
    }

    class ProductViewHolder(val binding: RecommendGoodsBinding) : RecyclerView.ViewHolder(binding.root)

    interface ItemClickListener {
        fun onItemClick(bean: RecommendGoodsItemBean)
    }
}
