/*
 * Shows a recommended goods row by handing the item's goods card to a RecommendGoodsHolder
 * inflated through RecommendItemGoodsBinding. An item without goods hides its row, and otherwise a
 * tap reports the whole bean to the replaceable Listener.
 */
package cc.zenbefen.dongjia.goods.view.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cc.zenbefen.dongjia.base.adapter.SectionAdapter
import cc.zenbefen.dongjia.domain.binding.RecommendItemGoodsBinding
import cc.zenbefen.dongjia.domain.recommend.view.RecommendGoodsHolder
import cc.zenbefen.dongjia.goods.datamodel.GoodsRecommendItemBean

class GoodsDetailRecommendGoodsProvider(
    var listener: Listener?
) : SectionAdapter<GoodsRecommendItemBean, RecommendGoodsHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecommendGoodsHolder {
        val binding = RecommendItemGoodsBinding.inflate(inflater, parent, false)
        return RecommendGoodsHolder(binding)
    }

    override fun onBindViewHolder(holder: RecommendGoodsHolder, item: GoodsRecommendItemBean) {
        val productInfo = item.goods
        if (productInfo == null) {
            holder.itemView.visibility = View.GONE
            return
        }
        // Restored because a reused holder may have been hidden by an earlier item with null
        // goods.
        holder.itemView.visibility = View.VISIBLE
        holder.bind(productInfo.card)
        holder.itemView.setOnClickListener {
            listener?.recommendGoodsClick(item)
        }
    }

    interface Listener {
        fun recommendGoodsClick(bean: GoodsRecommendItemBean)
    }
}
