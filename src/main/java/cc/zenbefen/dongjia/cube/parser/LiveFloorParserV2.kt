/*
 * Binds a LiveFloorModel into the floor: the title row, a "more" link and a horizontal
 * RecyclerView of rooms whose taps go to an OnCubeItemClickListener. onViewCreated must run first,
 * because it creates the binding and attaches the one adapter that every later parse refills.
 * parse styles the box and wires the more link. It then updates each item's push state, hands the
 * items and listener to the adapter and redraws all rows.
 */
package cc.zenbefen.dongjia.cube.parser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.cube.binding.LiveFloorItemBinding
import cc.zenbefen.dongjia.cube.binding.LiveFloorV2Binding
import cc.zenbefen.dongjia.cube.config.BoxStyle
import cc.zenbefen.dongjia.cube.model.LiveFloorModel
import cc.zenbefen.dongjia.cube.util.HomeCubeItemLog
import cc.zenbefen.dongjia.cube.util.OnCubeItemClickListener
import cc.zenbefen.dongjia.imageloadernew.ImageLoader

/**
 * Live floor, second version: a title with a "more" link over a horizontal list of rooms.
 */
class LiveFloorParserV2(context: Context?) : BaseFloorView(context) {

    /**
     * lateinit and set only in onViewCreated, so calling parse before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LiveFloorV2Binding
    /**
     * Created with the parser and kept for its whole life, so each parse only swaps the adapter's
     * data instead of building a new adapter.
     */
    private val adapter = Adapter()

    override fun onViewCreated(floor: View) {
        super.onViewCreated(floor)
        binding = LiveFloorV2Binding.bind(floor)
        // Horizontal and not reversed, so rooms run left to right in list order.
        binding.recyclerView.layoutManager = LinearLayoutManager(floor.context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = adapter
    }

    fun parse(model: LiveFloorModel, config: BoxStyle, listener: OnCubeItemClickListener) {
        bindStyle(binding.root, binding.content, config, false)
        binding.liveName.text = model.title
        binding.moreText.text = model.moreText
        // One listener is shared by the text and the arrow, so both report the same click. Child
        // position -1 and component "more" set it apart from room taps, which log their list
        // index.
        val moreClick = View.OnClickListener {
            listener.onCubeItemClick(model.moreAddrType, model.moreAddr, HomeCubeItemLog.newInstance().putChildPosition(-1)
                    .putChildComponent("more"))
        }
        binding.moreText.setOnClickListener(moreClick)
        binding.arrowIcon.setOnClickListener(moreClick)
        // A null item list shows as an empty row rather than failing.
        val items = model.items ?: emptyList()
        // Each item gets applyPushState with its own liveState before the adapter sees the list,
        // so rows are bound from the updated items.
        items.forEach { it.applyPushState(it.liveState) }
        adapter.items = items
        adapter.listener = listener
        // Rebinds every row, which also renews the positions captured by the click lambdas.
        adapter.notifyDataSetChanged()
    }

    /**
     * Nested, not inner: it holds no parser reference and gets its data only through the two
     * fields parse sets.
     */
    private class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {

        var items: List<LiveFloorModel.LiveFloorItem> = emptyList()
        /**
         * Null until the first parse; a room tapped before then does nothing.
         */
        var listener: OnCubeItemClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(LiveFloorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.apply {
                tvName.text = item.name
                tvRoomName.text = item.title
                tvStatusName.text = stateText(item.state)
                ImageLoader.with(ivCover).load(item.cover).into(ivCover)
                ImageLoader.with(ivAvatar).load(item.avatar).circleCrop().into(ivAvatar)
                root.setOnClickListener {
                    // The logged child position is the index at bind time; the address type and
                    // address come from the item.
                    listener?.onCubeItemClick(item.addrType, item.addr, HomeCubeItemLog.newInstance().putChildPosition(position))
                }
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * States 1..3 and their pushed variants 4..6: live, preview, replay.
         */
        private fun stateText(state: Int): String = when (state) {
            // Example: state 4 shows 直播中 like 1, and 5 shows 预告 like 2. States 3 and 6, and any
            // other value such as 0, fall through to 回放.
            1, 4 -> "直播中"
            2, 5 -> "预告"
            else -> "回放"
        }

        class ViewHolder(val binding: LiveFloorItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
