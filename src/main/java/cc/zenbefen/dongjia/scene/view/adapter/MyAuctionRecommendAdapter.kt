/*
 * Lists SceneAuction recommendations, each with a cover, a status label and a price. Setting
 * itemList replaces every row. Binding reads itemInfo or auctionInfo depending on the item's kind,
 * and taps report only the position.
 */
package cc.zenbefen.dongjia.scene.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import android.view.LayoutInflater
import cc.zenbefen.dongjia.lib.util.MoneyUtils
import cc.zenbefen.dongjia.scene.R
import cc.zenbefen.dongjia.scene.binding.MyAuctionRecommendItemBinding
import cc.zenbefen.dongjia.scene.datamodel.SceneAuction

class MyAuctionRecommendAdapter : RecyclerView.Adapter<MyAuctionRecommendAdapter.RecommendHolder>() {
    private var _itemList = mutableListOf<SceneAuction>()
    var itemList: List<SceneAuction>
        get() = _itemList
        set(value) {
            _itemList.clear()
            _itemList.addAll(value)
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return itemList.size
    }

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendHolder {
        val binding = MyAuctionRecommendItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecommendHolder(binding)
    }

    override fun onBindViewHolder(holder: RecommendHolder, position: Int) {
        val item = itemList[position]
        when {
            // isAuction is checked first, so an item for which both checks hold is shown from
            // itemInfo with the fixed price label.
            item.isAuction() -> {
                val itemInfo = item.itemInfo
                holder.setCover(itemInfo.cover)
                holder.binding.tvStatus.text = "价格"
                holder.binding.tvPrice.text = "¥ ${MoneyUtils.fenToYuanTrimmed(itemInfo.price)}"
            }
            item.isDirectSale() -> {
                val auctionInfo = item.auctionInfo
                holder.setCover(auctionInfo.cover)
                holder.binding.tvPrice.text = "¥ ${MoneyUtils.fenToYuanTrimmed(auctionInfo.currentPrice)}"
                // State 0 labels the price as the starting bid; 1 and every other state label it
                // as the current price.
                when (auctionInfo.auctionState) {
                    0 -> holder.binding.tvStatus.text = "起拍"
                    1 -> holder.binding.tvStatus.text = "当前"
                    else -> holder.binding.tvStatus.text = "当前"
                }
            }
            else -> {
                // Both texts are blanked so that a recycled holder does not keep an earlier row's
                // values.
                holder.binding.tvPrice.text = ""
                holder.binding.tvStatus.text = ""
            }
        }
        // The position is read when the row is tapped, not captured at bind time, so it stays
        // correct after inserts or moves.
        holder.binding.root.setOnClickListener {
            onItemClickListener?.let {
                it.onItemClick(holder.bindingAdapterPosition)
            }
        }
    }

    class RecommendHolder(val binding: MyAuctionRecommendItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setCover(cover: String?) {
            ImageLoader.with(binding.ivCover).load(cover)
                    .placeholder(R.drawable.scene_ic_default)
                    .into(binding.ivCover)
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
