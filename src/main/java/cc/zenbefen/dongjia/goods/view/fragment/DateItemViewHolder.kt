/*
 * A RecyclerView holder that gives its adapter the session date item binding.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.binding.SessionDateItemBinding

class DateItemViewHolder(val binding: SessionDateItemBinding) : RecyclerView.ViewHolder(binding.root)
