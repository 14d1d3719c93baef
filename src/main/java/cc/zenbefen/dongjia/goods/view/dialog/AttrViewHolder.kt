package cc.zenbefen.dongjia.goods.view.dialog

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.binding.PublishAttrChooseDialogItemBinding

/**
 *
 * 属性选择页面ViewHolder
 *
 */
class AttrViewHolder(val binding: PublishAttrChooseDialogItemBinding) : RecyclerView.ViewHolder(binding.root)
