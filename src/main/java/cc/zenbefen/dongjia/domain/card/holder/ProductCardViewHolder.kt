/*
 * Binds a goods card from an ItemBean: the cover, the title, and one yuan price text. The class is
 * open so RecommendGoodsHolder can inherit this bind unchanged.
 */
package cc.zenbefen.dongjia.domain.card.holder

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.beans.display.ItemBean
import cc.zenbefen.dongjia.domain.binding.RecommendItemGoodsBinding
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.lib.util.MoneyUtils

/**
 * 商品卡片：封面、标题与价格（有促销价时显示促销价）
 */
open class ProductCardViewHolder(val binding: RecommendItemGoodsBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(bean: ItemBean) {
        ImageLoader.with(binding.ivCover)
            .load(bean.cover)
            .into(binding.ivCover)
        binding.tvTitle.text = bean.title
        // Only a positive promotionPrice counts. With price 5000 and promotionPrice 3900 the text
        // comes from 3900, and with promotionPrice 0 it falls back to 5000.
        val price = if (bean.promotionPrice > 0) bean.promotionPrice else bean.price
        binding.tvPrice.text = "¥" + MoneyUtils.fenToYuanTrimmed(price)
    }
}
