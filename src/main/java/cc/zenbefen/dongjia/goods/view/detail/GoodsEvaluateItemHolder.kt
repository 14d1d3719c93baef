/*
 * Holds one evaluation item view, giving both the cover image and the whole item a 2f rounded
 * outline once, when the holder is created.
 */
package cc.zenbefen.dongjia.goods.view.detail

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.uitoy.binding.ItemEvaluateBinding

/**
 * 评价数据holder
 */
class GoodsEvaluateItemHolder(val binding: ItemEvaluateBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.ivCover.setRoundRectOutLine(2f)
        binding.root.setRoundRectOutLine(2f)
    }

}
