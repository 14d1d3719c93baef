/*
 * Fills a NewerViewHolder supplied by the caller with the box style, the header cover and a
 * horizontal list that mixes coupon and goods cards. One adapter lives with the parser and is
 * attached to a holder's RecyclerView on the first parse for that holder; later parses only
 * replace its items. Card taps go to the lambda set by setOnItemClickListener. That lambda is read
 * at tap time, so it may be set before or after parse.
 */
package cc.zenbefen.dongjia.cube.parser

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.cube.binding.NewerItemCouponBinding
import cc.zenbefen.dongjia.cube.binding.NewerItemGoodsBinding
import cc.zenbefen.dongjia.cube.config.BoxStyle
import cc.zenbefen.dongjia.cube.holder.NewerViewHolder
import cc.zenbefen.dongjia.cube.model.NewerModel
import cc.zenbefen.dongjia.imageloadernew.ImageLoader

/**
 * Newcomer floor: a header image and a horizontal row of coupons and goods.
 */
class NewerParser(context: Context?) : BaseFloorView(context) {

    private val adapter = Adapter()

    /**
     * Null until set; taps before then are ignored.
     */
    private var onItemClickListener: ((addrType: Int, addr: String?, position: Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (addrType: Int, addr: String?, position: Int) -> Unit) {
        this.onItemClickListener = listener
    }

    fun parse(holder: NewerViewHolder, config: BoxStyle, model: NewerModel) {
        bindStyle(holder.constraintLayout, holder.clContainer, config, false)
        ImageLoader.with(holder.ivCover).load(model.cover()).into(holder.ivCover)
        // Identity check: the layout manager and adapter are installed only when this holder's
        // list is not already showing this adapter, so reparsing the same holder does not replace
        // them each time.
        if (holder.recyclerView.adapter !== adapter) {
            holder.recyclerView.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
            holder.recyclerView.adapter = adapter
        }
        // A null item list empties the row.
        adapter.items = model.items() ?: emptyList()
        adapter.notifyDataSetChanged()
    }

    /**
     * Declared inner so its click handlers can read the parser's current listener.
     */
    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items: List<NewerModel.Item> = emptyList()

        /**
         * Any type other than ITEM_COUPON, unknown ones included, is drawn as a goods card.
         */
        override fun getItemViewType(position: Int): Int =
                if (NewerModel.ITEM_COUPON == items[position].type) TYPE_COUPON else TYPE_GOODS

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val root: View = if (viewType == TYPE_COUPON) {
                NewerItemCouponBinding.inflate(inflater, parent, false).root
            } else {
                NewerItemGoodsBinding.inflate(inflater, parent, false).root
            }
            // An anonymous subclass, since RecyclerView.ViewHolder is abstract. It keeps only the
            // root, so the views are looked up again with bind on every bind.
            return object : RecyclerView.ViewHolder(root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // Recomputed from the same item, so it matches the layout chosen when this holder was
            // created.
            if (getItemViewType(position) == TYPE_COUPON) {
                val binding = NewerItemCouponBinding.bind(holder.itemView)
                ImageLoader.with(binding.cover).load(item.image).into(binding.cover)
            } else {
                val binding = NewerItemGoodsBinding.bind(holder.itemView)
                ImageLoader.with(binding.cover).load(item.image).into(binding.cover)
                binding.price.text = item.price
            }
            // Reports the bind-time position together with the item's address type and address.
            holder.itemView.setOnClickListener { onItemClickListener?.invoke(item.addrType, item.addr, position) }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        /**
         * The values only need to differ from each other; view creation and binding branch on
         * nothing else.
         */
        private const val TYPE_COUPON = 1
        private const val TYPE_GOODS = 2
    }
}
