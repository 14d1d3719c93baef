/*
 * Binds one attribute filter group to a list row with a label, a summary of its selected values
 * and two chip lists. bind builds the summary from the view model's selection and wires an expand
 * toggle whose state is kept per item in the view model. It attaches one fresh child adapter to
 * both chip lists. An estimated chip width decides whether the summary and arrow are enabled. Chip
 * clicks are reported as (row position, chip position).
 */
package cc.zenbefen.dongjia.search.view.fragment

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.search.binding.SearchItemCategoryBinding
import cc.zenbefen.dongjia.search.datamodel.AttrItem
import cc.zenbefen.dongjia.search.viewmodel2.SearchResultFilterViewModel2
import com.google.android.flexbox.FlexboxLayoutManager

class AttrFilterHolder(
    private val binding: SearchItemCategoryBinding,
    val viewModel: SearchResultFilterViewModel2,
) : BaseViewHolder(binding.root) {

   var adapter: SearchAttrChildAdapter? = null
    init {
        // Both chip lists get a wrapping flexbox layout and the same spacing decoration.
        binding.rlFilters.layoutManager = FlexboxLayoutManager(binding.root.context)
        binding.rlFilters.addItemDecoration(getDecoration())

        binding.rlFiltersSingleLine.layoutManager = FlexboxLayoutManager(binding.root.context)
        binding.rlFiltersSingleLine.addItemDecoration(getDecoration())
    }

    private fun getDecoration(): RecyclerView.ItemDecoration {
        return object: RecyclerView.ItemDecoration(){
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every chip gets 6dp left and right and 5dp top and bottom, so neighbouring chips
                // end up 12dp apart horizontally.
                outRect.left = DensityUtils.dpToPx(6f)
                outRect.right = DensityUtils.dpToPx(6f)
                outRect.top = DensityUtils.dpToPx(5f)
                outRect.bottom = DensityUtils.dpToPx(5f)
            }
        }
    }

    fun bind(
        item: AttrItem,
        listener: ((Int, Int) -> Unit)?
    ) {
        binding.tvLabel.text = item.name
        // The summary is built once per bind, and the click handler below reuses this same string.
        val s = buildSelectString(item)
        binding.layoutExpand.setOnClickListener {
            // Expand state is read from and written to the view model per item, so a recycled
            // holder shows the state of the item it is now bound to.
            val flag = !viewModel.isExpandAll(item)
            viewModel.setExpandAll(item, flag)
            updateExpandState(flag, s)
        }
        updateExpandState(viewModel.isExpandAll(item), s)

        // The row position is read when the chip is clicked, not at bind time, so it follows later
        // moves of the row.
        adapter = SearchAttrChildAdapter(viewModel){ position ->
            listener?.invoke(bindingAdapterPosition, position)
        }.apply {
            setAttrItem(item)
        }

        binding.rlFilters.adapter = adapter
        // Both lists share one adapter instance.
        binding.rlFiltersSingleLine.adapter = adapter
        if(calculate(item) > DensityUtils.dpToPx(297f + 4)){
            // 大于显示的宽度
            binding.tvChecked.isEnabled = true
            binding.arrow.visibility = View.VISIBLE
        }else{
            // When everything fits, the placeholder set by updateExpandState is blanked, but a
            // real selection summary is left as it is.
            if(binding.tvChecked.text.toString() == "全部") {
                binding.tvChecked.text = ""
            }
            binding.tvChecked.isEnabled = false
            binding.arrow.visibility = View.INVISIBLE
        }
    }

    // Estimated total width of all attribute value chips
    private fun calculate(item: AttrItem): Float{
        // For a 3-character name, the chip adds 3×12sp + 2×11dp + 12dp to the total.
        val giveName: Float = DensityUtils.spToPx(12f).toFloat()
        val textMargin: Float = DensityUtils.dpToPx(11f).toFloat()
        var total = 0f
        item.attrValues?.forEach {
            val name = it.name ?: ""
            total += name.length * giveName + 2 * textMargin + DensityUtils.dpToPx(12f)
        }
        return total
    }

    private fun updateExpandState(expand: Boolean, selectStr: String) {
        if (expand) {
            binding.rlFilters.visibility = View.VISIBLE
            binding.arrow.rotation = 270f
        } else {
            binding.rlFilters.visibility = View.GONE
            binding.arrow.rotation = 90f
        }
        if(selectStr.isNotEmpty()) {
            binding.tvChecked.setTextColor(Color.parseColor("#F24646"))
            // For a 20-character summary, this shows the first 15 characters followed by "...".
            binding.tvChecked.text = if (selectStr.length > 15) {
                selectStr.substring(0, 15).run {
                    "$this..."
                }
            } else selectStr
        }else {
            binding.tvChecked.text = "全部"
            binding.tvChecked.setTextColor(Color.parseColor("#A1A1A1"))
        }
    }

    private fun buildSelectString(item: AttrItem): String {
        // Joins the names of the selected values with commas in attrValues order. For example,
        // selecting A and C out of A, B, C gives "A,C". Null attrValues gives an empty string.
        return StringBuilder().run {
            item.attrValues?.forEach {
                if (!viewModel.isSelect(item, it)) {
                    return@forEach
                }
                // The comma goes only between names, never before the first one.
                if (isNotEmpty()) {
                    append(",")
                }
                append(it.name)
            }
            this.toString()
        }
    }
}
