/*
 * Holds a group-title row binding so a RecyclerView adapter can reach its views.
 */
package cc.zenbefen.dongjia.goods.view.activity

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.binding.PublishEditAttrTitle

internal class GroupTitleViewHolder(val binding: PublishEditAttrTitle) :
    RecyclerView.ViewHolder(binding.root)
