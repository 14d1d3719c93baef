/*
 * Wraps a filter child row binding, exposing its views to a RecyclerView adapter.
 */
package cc.zenbefen.dongjia.search.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.search.binding.SearchResultGoodsFilterChildBinding

class SearchFilterChildHolder(val binding: SearchResultGoodsFilterChildBinding) : RecyclerView.ViewHolder(binding.root)
