/*
 * Holds a choose-attribute row binding so a RecyclerView adapter can reach its views.
 */
package cc.zenbefen.dongjia.goods.view.activity

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.binding.PublishEditAttrChoose

internal class ChooseItemViewHolder(val binding: PublishEditAttrChoose) :
    RecyclerView.ViewHolder(binding.root)
