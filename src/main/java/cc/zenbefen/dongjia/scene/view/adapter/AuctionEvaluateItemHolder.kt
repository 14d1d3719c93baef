/*
 * Holds one evaluation row's binding and, once per holder, gives its cover image a
 * rounded-rectangle outline of radius 2F.
 */
package cc.zenbefen.dongjia.scene.view.adapter

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.uitoy.binding.ItemEvaluateBinding

class AuctionEvaluateItemHolder(val binding: ItemEvaluateBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.ivCover.setRoundRectOutLine(2F)
    }
}
