/*
 * Binds one category row of a search filter panel. The row has a label, a summary of the selected
 * child names, an expand arrow and two flex-wrapping lists that share one child adapter. bind
 * builds the summary from the view model and restores the expand state the view model keeps for
 * each filter. Tapping the expand control flips that state and shows or hides the full list. The
 * control is enabled only when the items' estimated single-line width exceeds 301 dp.
 */
package cc.zenbefen.dongjia.search.view.fragment

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.search.binding.SearchItemCategoryBinding
import cc.zenbefen.dongjia.search.datamodel.SearchFilter
import cc.zenbefen.dongjia.search.viewmodel2.SearchResultFilterViewModel2
import com.google.android.flexbox.FlexboxLayoutManager

class CategoryFilterHolder(private val binding: SearchItemCategoryBinding, val viewModel: SearchResultFilterViewModel2) : BaseViewHolder(binding.root) {

    var adapter: SearchFilterChildAdapter? = null

    init {
        binding.rlFilters.layoutManager = FlexboxLayoutManager(binding.root.context)
        // This runs before the decoration property is declared, which works because that property
        // is a getter with no backing field. Each read builds a fresh decoration object.
        binding.rlFilters.addItemDecoration(decoration)
        binding.rlFiltersSingleLine.layoutManager = FlexboxLayoutManager(binding.root.context)
        binding.rlFiltersSingleLine.addItemDecoration(decoration)
    }

    /**
     * Adds 6 dp left and right and 5 dp above and below each child, so neighbouring chips sit 12
     * dp apart horizontally and 10 dp vertically.
     */
    private val decoration: RecyclerView.ItemDecoration
        get() = object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = DensityUtils.dp2px(6f)
                outRect.right = DensityUtils.dp2px(6f)
                outRect.top = DensityUtils.dp2px(5f)
                outRect.bottom = DensityUtils.dp2px(5f)
            }
        }

    fun bind(searchFilter: SearchFilter, listener: ((position: Int, childPosition: Int) -> Unit)?) {
        binding.tvLabel.text = searchFilter.name

        // The string is computed once per bind, and the expand click listener reuses it. The
        // summary therefore reflects the selection at bind time.
        val s = buildSelectString(searchFilter)
        // Toggle between the expanded and the collapsed list
        binding.layoutExpand.setOnClickListener {
            val newState = !viewModel.isExpandAll(searchFilter)
            viewModel.setExpandAll(searchFilter, newState)
            updateExpandState(newState, s)
        }
        updateExpandState(viewModel.isExpandAll(searchFilter), s)
        adapter = SearchFilterChildAdapter(viewModel) {
            listener?.invoke(bindingAdapterPosition, it)
        }
        adapter?.setItems(searchFilter.filtersListData)
        binding.rlFilters.adapter = adapter
        binding.rlFiltersSingleLine.adapter = adapter

        // The expand control is only active when the items do not fit on one line
        if (calculateWidth(searchFilter) > DensityUtils.dp2px(301f)) {
            binding.tvChecked.isEnabled = true
            binding.arrow.visibility = View.VISIBLE
        } else {
            // This runs after updateExpandState has set the placeholder. When nothing is selected
            // and the items fit on one line, the summary is blanked instead.
            if (binding.tvChecked.text.toString() == "全部") {
                binding.tvChecked.setText("")
            }
            binding.tvChecked.isEnabled = false
            binding.arrow.visibility = View.INVISIBLE
        }
    }

    // Estimated width of all filter items laid out on a single line
    private fun calculateWidth(searchFilter: SearchFilter): Float {
        val textSize12Sp = DensityUtils.sp2px(12f)//12sp
        val padding11 = DensityUtils.dp2px(11f).toFloat()
        var width = 0f
        for (item in searchFilter.filtersListData) {
            // Each item adds its character count times the 12 sp text size, plus 11 dp of padding
            // on each side and a 12 dp gap. At 2 px per dp and per sp, a four-character name adds
            // 96 + 44 + 24 = 164 px, so four such names (656 px) pass the 602 px threshold.
            width += item.name.length * textSize12Sp + padding11 * 2 + DensityUtils.dp2px(12f)
        }
        return width
    }

    private fun updateExpandState(expand: Boolean, selectStr: String) {
        if (expand) {
            binding.rlFilters.visibility = View.VISIBLE
            binding.arrow.rotation = 270f
        } else {
            binding.rlFilters.visibility = View.GONE
            binding.arrow.rotation = 90f
        }
        if (selectStr.isNullOrEmpty()) {
            binding.tvChecked.text = "全部"
            binding.tvChecked.setTextColor(Color.parseColor("#A1A1A1"))
        } else {
            binding.tvChecked.setTextColor(Color.parseColor("#F24646"))
            // A summary longer than 15 characters keeps its first 15 plus "...", so a 20-character
            // summary shows as 18 characters.
            binding.tvChecked.text = if (selectStr.length > 15) selectStr.substring(0, 15) + "..." else selectStr
        }
    }

    /**
     * Joins the selected items' names with commas, in list order. If A, B and C exist and A and C
     * are selected, the result is "A,C". An empty result makes updateExpandState show the
     * placeholder.
     */
    private fun buildSelectString(searchFilter: SearchFilter): String {
        val builder = StringBuilder()
        for (item in searchFilter.filtersListData) {
            if (viewModel.isSelect(item)) {
                if (builder.isNotEmpty()) {
                    builder.append(",")
                }
                builder.append(item.name)
            }
        }
        return builder.toString()
    }

}
