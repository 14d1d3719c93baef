package cc.zenbefen.dongjia.cube.parser.crowdfunding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.cube.binding.CubeItemCrowdfundingV2ItemBinding
import cc.zenbefen.dongjia.cube.model.CrowdfundingItem
import cc.zenbefen.dongjia.imageloadernew.ImageLoader

/**
 * Endless strip of crowdfunding covers: positions wrap around the items, so the floor can keep
 * scrolling forward.
 */
class CrowdfundingAdapter : RecyclerView.Adapter<CrowdfundingAdapter.ViewHolder>() {

    val items: MutableList<CrowdfundingItem> = mutableListOf()

    fun setItems(list: List<CrowdfundingItem>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * Any position maps onto the items; the list must not be empty.
     */
    fun getItem(position: Int): CrowdfundingItem = items[position % items.size]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(CubeItemCrowdfundingV2ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        ImageLoader.with(holder.binding.image).load(item.image).into(holder.binding.image)
    }

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    class ViewHolder(val binding: CubeItemCrowdfundingV2ItemBinding) : RecyclerView.ViewHolder(binding.root)
}
