/*
 * Holds a session date-time row binding for a RecyclerView, using the binding's root as the item
 * view so adapters can reach its views.
 */
package cc.zenbefen.dongjia.goods.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.goods.binding.SessionDateTimeItemBinding

class TimeItemViewHolder(val binding: SessionDateTimeItemBinding) :
    RecyclerView.ViewHolder(binding.root)
