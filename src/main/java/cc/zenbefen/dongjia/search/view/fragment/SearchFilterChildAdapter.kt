/*
 * Shows the child categories of one category row as text chips and styles each one by asking the
 * view model whether it is selected. setItems copies the items into the adapter's own list without
 * notifying observers. A tap reports only the position to the callback, which decides how the
 * selection changes.
 */
package cc.zenbefen.dongjia.search.view.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.search.R
import cc.zenbefen.dongjia.search.binding.SearchResultGoodsFilterChildBinding
import cc.zenbefen.dongjia.search.datamodel.SearchFilter
import cc.zenbefen.dongjia.search.viewmodel2.SearchResultFilterViewModel2

/**
 * Child categories of one category row; the chosen one is drawn selected.
 */
class SearchFilterChildAdapter(val viewModel: SearchResultFilterViewModel2, var onItemClickListener: (position: Int) -> Unit) : RecyclerView.Adapter<SearchFilterChildHolder>() {

    private val items: MutableList<SearchFilter.SearchFilterChild> = mutableListOf()

    /**
     * Replaces the list; the caller sets the adapter on its lists afterwards.
     */
    fun setItems(list: List<SearchFilter.SearchFilterChild>?) {
        items.clear()
        // A null list leaves the adapter empty rather than failing.
        list?.let {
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
        holder.binding.textView.setOnClickListener {
            // This reports the position bound here, so the list must be rebound after setItems for
            // the positions to match.
            onItemClickListener.invoke(position)
        }

        // Both branches set the background and the text colour, because a recycled holder keeps
        // the last style applied to it.
        if (viewModel.isSelect(item)) {
            holder.binding.textView.setBackgroundResource(R.drawable.search_bg_search_result_goods_filter_child_item_selected)
            holder.binding.textView.setTextColor(Color.parseColor("#F24646"))
        } else {
            holder.binding.textView.setBackgroundResource(R.drawable.search_bg_search_result_goods_filter_child_item_normal)
            holder.binding.textView.setTextColor(Color.parseColor("#333333"))
        }
    }
}
