/*
 * Renders one advisor list item and handles its clicks. AdvisorHolder does the visual binding, and
 * this provider attaches a click handler to the whole row. The handler forwards the clicked item
 * to an optional listener and always sends a "consultant" click-tracking event.
 */
package cc.zenbefen.dongjia.scene.view.adapter.detail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.beans.advisor.AdvisorBean
import cc.zenbefen.dongjia.domain.binding.ItemAdvisorBinding
import cc.zenbefen.dongjia.domain.goods.view.AdvisorHolder
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider

class AuctionAdvisorProvider(var listener: OnItemClickListener? = null) :
    ViewHolderProvider<AdvisorBean, AdvisorHolder>() {
    override fun onBindViewHolder(holder: AdvisorHolder, item: AdvisorBean) {
        holder.bind(item)

        // A new click handler is attached on every bind, so it always captures the item currently
        // shown. bindingAdapterPosition is read when the click happens, not when the row is bound.
        // The tracking event is sent even when listener is null.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(holder.bindingAdapterPosition, item)
            EventTracker.create().trackClick("consultant").send()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ItemAdvisorBinding.inflate(parent.getLayoutInflater(), parent, false)
        return AdvisorHolder(binding)
    }

    interface OnItemClickListener {
        /**
         * 列表项点击事件
         */
        fun onItemClick(position: Int, item: AdvisorBean)


    }
}
