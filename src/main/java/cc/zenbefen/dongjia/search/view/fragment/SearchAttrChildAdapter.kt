/*
 * Shows the values of one attribute as tappable chips and styles each as selected or normal
 * according to the view model. setAttrItem supplies both the values shown and the attribute used
 * for the selection check. Clicks report only the value's index to the callback.
 */
package cc.zenbefen.dongjia.search.view.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.search.R
import cc.zenbefen.dongjia.search.binding.SearchResultGoodsFilterChildBinding
import cc.zenbefen.dongjia.search.datamodel.AttrItem
import cc.zenbefen.dongjia.search.datamodel.AttrValueItem
import cc.zenbefen.dongjia.search.viewmodel2.SearchResultFilterViewModel2

class SearchAttrChildAdapter(val viewModel: SearchResultFilterViewModel2, public var onItemClickListener: (position: Int) -> Unit) : RecyclerView.Adapter<SearchFilterChildHolder>() {

    public var items: MutableList<AttrValueItem> = mutableListOf()

    private var attrItem : AttrItem? = null

    /**
     * Replaces the list contents in place. A null values list leaves the adapter empty.
     */
    public fun setAttrItem( attrItem:AttrItem) {
        this.attrItem = attrItem

        items.clear()
        attrItem.values?.let {
            items.addAll(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilterChildHolder {
        val inflate = SearchResultGoodsFilterChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchFilterChildHolder(inflate)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SearchFilterChildHolder, position: Int) {
        val item = items[position]

        holder.binding.textView.text = item.name
        // The index is the position at bind time; it is not read again when the click happens.
        holder.binding.textView.setOnClickListener {
            onItemClickListener.invoke(position)
        }


        // Selection styling needs the attribute item. Until setAttrItem is called, the background
        // and text colour are not set here.
        this.attrItem?.let {attrItem ->

            if (viewModel.isSelect(attrItem, item)) {
                holder.binding.textView.setBackgroundResource(R.drawable.search_bg_search_result_goods_filter_child_item_selected)
                holder.binding.textView.setTextColor(Color.parseColor("#F24646"))
            } else {
                holder.binding.textView.setBackgroundResource(R.drawable.search_bg_search_result_goods_filter_child_item_normal)
                holder.binding.textView.setTextColor(Color.parseColor("#333333"))
            }

        }
    }
}
