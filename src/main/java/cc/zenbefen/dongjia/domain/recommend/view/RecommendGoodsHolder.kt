/*
 * Reuses the product card's bind through inheritance and adds bindImage, which replaces only the
 * cover and leaves the title and price as bind set them.
 */
package cc.zenbefen.dongjia.domain.recommend.view

import cc.zenbefen.dongjia.domain.binding.RecommendItemGoodsBinding
import cc.zenbefen.dongjia.domain.card.holder.ProductCardViewHolder
import cc.zenbefen.dongjia.imageloadernew.ImageLoader

/**
 * 推荐商品卡片：即商品卡片（ProductCardViewHolder），另可只换封面图
 */
class RecommendGoodsHolder(binding: RecommendItemGoodsBinding) : ProductCardViewHolder(binding) {

    fun bindImage(url: String?) {
        ImageLoader.with(binding.ivCover)
            .load(url)
            .into(binding.ivCover)
    }
}
