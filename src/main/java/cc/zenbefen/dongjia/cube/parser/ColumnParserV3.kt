/*
 * Shows a floor of items as a four-column grid of cells in a RecyclerView, each with a thumbnail,
 * title and subtitle, and reports taps through a cube click listener. onViewCreated must run
 * first, because it binds the layout and attaches the adapter that parse later fills. Each parse
 * call applies the box style, installs a fresh GridLayoutManager, swaps in the new item list and
 * listener, and rebinds every row.
 */
package cc.zenbefen.dongjia.cube.parser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.cube.R
import cc.zenbefen.dongjia.cube.binding.CubeItemColumnItemV3Binding
import cc.zenbefen.dongjia.cube.binding.CubeItemColumnV3Binding
import cc.zenbefen.dongjia.cube.config.BoxStyle
import cc.zenbefen.dongjia.cube.model.FloorItemModel
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.toPx

class ColumnParserV3(context: Context?) : BaseFloorView(context) {

    private lateinit var binding: CubeItemColumnV3Binding
    private lateinit var adapter: Adapter
    private lateinit var layoutManager: GridLayoutManager

    override fun onViewCreated(itemView: View) {
        super.onViewCreated(itemView)
        binding = CubeItemColumnV3Binding.bind(itemView)
        adapter = Adapter()
        binding.recycleView.adapter = adapter
    }

    /**
     * Requires onViewCreated to have run, since binding and adapter are lateinit and would throw
     * if read before assignment.
     */
    fun parse(items: List<FloorItemModel>, style: BoxStyle, onItemClickListener: OnCubeItemClickListener) {
        bindStyle(binding.rootLayout, binding.recycleView, style, false)
        // A new four-span manager is created on every call and replaces the previous one.
        layoutManager = GridLayoutManager(binding.root.context, 4)
        binding.recycleView.layoutManager = layoutManager

        adapter.itemList = items
        adapter.onItemClickListener = onItemClickListener
        // The whole list is rebound because the old and new lists are never compared.
        adapter.notifyDataSetChanged()
    }

    class Adapter : RecyclerView.Adapter<ViewHolder>() {

        var itemList: List<FloorItemModel> = emptyList()
        var onItemClickListener: OnCubeItemClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cube_item_column_item_v3, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = itemList[position]
            holder.binding.apply {
                // Requests a 100 by 100 thumbnail with 2dp rounded corners and falls back to the
                // placeholder drawable if loading fails.
                ImageLoader.with(ivImage)
                    .loadThumbnail(item.imageUrl, 100, 100)
                    .roundCorners(2f.toPx())
                    .error(R.drawable.cube_ic_image_placeholder)
                    .fitCenter()
                    .into(ivImage)

                tvTitle.text = item.title
                tvSubTitle.text = item.subTitle

                // The listener captures this item and its position at bind time, and the log
                // carries that position together with the item's biz string and title.
                root.setOnClickListener {
                    onItemClickListener?.onCubeItemClick(
                        item.itemId,
                        item.itemType,
                        HomeCubeItemLog.newInstance().putChildPosition(position)
                            .putChildBizString(item.bizString).putChildText(item.title)
                    )
                }
            }
        }

        override fun getItemCount(): Int {
            return itemList.size
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = CubeItemColumnItemV3Binding.bind(itemView)
    }
}
