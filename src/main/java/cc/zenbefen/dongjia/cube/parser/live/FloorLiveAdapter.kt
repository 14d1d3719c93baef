/*
 * Shows the rooms given to setData as cards with a title, status text, cover and round avatar.
 * setData replaces the whole list and redraws every row. Taps reach whatever OnItemClickListener
 * is set when the tap happens, so it may be set before or after the data.
 */
package cc.zenbefen.dongjia.cube.parser.live

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.cube.binding.LiveFloorV3ItemBinding
import cc.zenbefen.dongjia.cube.model.FloorLiveModelV3
import cc.zenbefen.dongjia.imageloadernew.ImageLoader

/**
 * Rooms of the third-version live floor, one 60dp card each.
 */
class FloorLiveAdapter : RecyclerView.Adapter<FloorLiveAdapter.ViewHolder>() {

    /**
     * Starts empty, so the list shows nothing until setData is called.
     */
    private var items: List<FloorLiveModelV3.Item> = emptyList()

    private var onItemClickListener: OnItemClickListener? = null

    fun setData(items: List<FloorLiveModelV3.Item>) {
        // The given list is kept as is, not copied; changes to it show only after another notify.
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Passing null turns tap handling off.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LiveFloorV3ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            title.text = item.title
            status.text = item.status
            ImageLoader.with(background).load(item.cover).into(background)
            ImageLoader.with(avatar).load(item.avatar).circleCrop().into(avatar)
            // Passes the bind-time position together with the bound item.
            root.setOnClickListener { onItemClickListener?.onItemClick(position, item) }
        }
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(val binding: LiveFloorV3ItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: FloorLiveModelV3.Item)
    }
}
