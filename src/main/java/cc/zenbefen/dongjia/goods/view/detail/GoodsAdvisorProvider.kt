/*
 * Supplies the advisor rows for a sectioned list. Each row is an AdvisorHolder built from
 * ItemAdvisorBinding. A tap reports the row and its AdvisorBean to the optional listener, then
 * sends a "consultant" click event.
 */
package cc.zenbefen.dongjia.goods.view.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import cc.zenbefen.dongjia.base.adapter.SectionAdapter
import cc.zenbefen.dongjia.beans.advisor.AdvisorBean
import cc.zenbefen.dongjia.domain.binding.ItemAdvisorBinding
import cc.zenbefen.dongjia.domain.goods.view.AdvisorHolder
import cc.zenbefen.dongjia.rose.EventTracker

class GoodsAdvisorProvider(
    var listener: OnItemClickListener? = null
) : SectionAdapter<AdvisorBean, AdvisorHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: AdvisorBean)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AdvisorHolder {
        return AdvisorHolder(ItemAdvisorBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: AdvisorHolder, item: AdvisorBean) {
        holder.bind(item)
        holder.itemView.setOnClickListener {
            // The position is read at tap time, so it reflects moves since binding. With a null
            // listener only the tracking event is sent.
            listener?.onItemClick(holder.bindingAdapterPosition, item)
            EventTracker.create()
                .trackClick("consultant")
                .send()
        }
    }

}
