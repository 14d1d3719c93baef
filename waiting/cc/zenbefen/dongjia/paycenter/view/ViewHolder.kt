package cc.zenbefen.dongjia.paycenter.view

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.paycenter.databinding.PaycenterItemPayTypeBinding

/**
 * Exposes the row binding so the adapter reaches views without lookups.
 */
class ViewHolder(val binding: PaycenterItemPayTypeBinding) : RecyclerView.ViewHolder(binding.root)
