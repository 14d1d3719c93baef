/*
 * Binds the "all" header row layout to a RecyclerView holder.
 */
package cc.zenbefen.dongjia.search.view.fragment

import cc.zenbefen.dongjia.search.binding.SearchItemAllHeaderBinding

class AllHeaderHolder(binding : SearchItemAllHeaderBinding) : BaseViewHolder(binding.root)
