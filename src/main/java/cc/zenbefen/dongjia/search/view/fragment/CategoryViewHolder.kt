package cc.zenbefen.dongjia.search.view.fragment

import android.text.Editable
import android.text.TextWatcher
import cc.zenbefen.dongjia.search.binding.SearchItemPriceBinding
import cc.zenbefen.dongjia.search.viewmodel2.PriceItem
import cc.zenbefen.dongjia.search.viewmodel2.SearchResultFilterViewModel2

/**
 * Price row of the filter panel. What is typed goes straight into the bound PriceItem, and a
 * submit from the keyboard asks for the new count.
 */
class CategoryViewHolder(private val binding: SearchItemPriceBinding, val viewModel: SearchResultFilterViewModel2) : BaseViewHolder(binding.root) {

    private var item: PriceItem? = null

    init {
        binding.etPriceStart.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                item?.startPrice = s?.toString()?.trim() ?: ""
            }
        })
        binding.etPriceEnd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                item?.endPrice = s?.toString()?.trim() ?: ""
            }
        })
        val editorAction = EditorActionImpl(viewModel)
        binding.etPriceStart.setOnEditorActionListener(editorAction)
        binding.etPriceEnd.setOnEditorActionListener(editorAction)
    }

    fun bind(item: PriceItem) {
        // The item is cleared first so that setting the texts does not write them back.
        this.item = null
        binding.etPriceStart.setText(item.startPrice)
        binding.etPriceEnd.setText(item.endPrice)
        this.item = item
    }
}
