package cc.zenbefen.dongjia.search.view.fragment

import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.search.databinding.SearchItemSearchResultGoodsFilterChildBinding

/**
 * Exposes the generated binding so the adapter can fill child filter rows.
 */
class SearchFilterChildHolder(val binding: SearchItemSearchResultGoodsFilterChildBinding) : RecyclerView.ViewHolder(binding.root)
