/*
 * Row holder that keeps the ItemPayTypeBinding so ItemTypeAdapter can reach the row's views
 * directly.
 */
package cc.zenbefen.dongjia.paycenter.view

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.paycenter.binding.ItemPayTypeBinding

class ViewHolder(val binding: ItemPayTypeBinding) : RecyclerView.ViewHolder(binding.root)
