package cc.zenbefen.dongjia.goods.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.databinding.GoodsPublishSessionDateItemBinding

/**
 * Only holds the binding; all filling happens in the adapter.
 */
class DateItemViewHolder(val binding: GoodsPublishSessionDateItemBinding) : RecyclerView.ViewHolder(binding.root)
