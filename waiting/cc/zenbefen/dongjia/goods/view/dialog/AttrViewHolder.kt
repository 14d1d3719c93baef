package cc.zenbefen.dongjia.goods.view.dialog

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.databinding.GoodsPublishAttrChooseDialogItemBinding

/**
 *
 * 属性选择页面ViewHolder
 *
 */
class AttrViewHolder(val binding: GoodsPublishAttrChooseDialogItemBinding) : RecyclerView.ViewHolder(binding.root)
