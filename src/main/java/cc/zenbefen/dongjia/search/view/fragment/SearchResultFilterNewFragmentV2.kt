/*
 * Shows a search-result filter panel inside an end-side drawer and hands the chosen filters back
 * through filterCallback. Selection state lives in a SearchResultFilterViewModel2 looked up by the
 * key passed to newInstance, so this screen shares that instance with any other code using the
 * same key and provider. The drawer opens on every onResume. Each tap on a filter item updates the
 * view model, asks it for a fresh product count and rebuilds the whole list; the observed count
 * then relabels the done button. Closing the drawer, by reset or done, removes the fragment.
 */
package cc.zenbefen.dongjia.search.view.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.lib.util.KeyboardUtils
import cc.zenbefen.dongjia.search.binding.SearchFragmentResultFilterBinding
import cc.zenbefen.dongjia.search.binding.SearchItemAllHeaderBinding
import cc.zenbefen.dongjia.search.binding.SearchItemCategoryBinding
import cc.zenbefen.dongjia.search.binding.SearchItemPriceBinding
import cc.zenbefen.dongjia.search.datamodel.AttrItem
import cc.zenbefen.dongjia.search.datamodel.SearchFilter
import cc.zenbefen.dongjia.search.viewmodel2.HeaderString
import cc.zenbefen.dongjia.search.viewmodel2.PriceItem
import cc.zenbefen.dongjia.search.viewmodel2.SearchResultFilterViewModel2

class SearchResultFilterNewFragmentV2 : BaseFragmentV2() {

    private lateinit var binding: SearchFragmentResultFilterBinding
    private lateinit var viewModel: SearchResultFilterViewModel2

    private var doneClose: Boolean = false
    private var resetClose: Boolean = false
    var filterCallback: SearchResultFilterCallback? = null

    /**
     * Lazy so that viewModel, which is assigned in bindActivityData, is read only when
     * onViewCreated first touches the adapter; an earlier access would throw because viewModel is
     * lateinit.
     */
    private val adapter: SearchFilterAdapterV2 by lazy {
        SearchFilterAdapterV2(viewModel)
    }

    companion object {
        private const val KEY_VIEW_MODEL = "viewModelKey"

        /**
         * The key is stored in the arguments rather than a field so it survives the fragment being
         * recreated.
         */
        fun newInstance(viewModelKey: String): SearchResultFilterNewFragmentV2 {
            return SearchResultFilterNewFragmentV2().apply {
                arguments = bundleOf(
                    KEY_VIEW_MODEL to viewModelKey
                )
            }
        }
    }

    override fun initArguments(arguments: Bundle) {

    }

    override fun bindData(provider: ViewModelProvider) {

    }

    override fun bindActivityData(provider: ViewModelProvider) {
        // The same key must be used wherever else this view model is fetched, otherwise a separate
        // instance with its own selections is created.
        val viewModelString = arguments?.getString(KEY_VIEW_MODEL
            ,"") ?: ""
        // ViewModelProvider.get with a key returns the existing instance stored under that key, or
        // creates one.
        viewModel = provider.get(viewModelString,SearchResultFilterViewModel2::class.java)
        viewModel.searchCountLiveData.observe(this, Observer {
            updateProductCount(it)
        })
    }

    /**
     * Uses binding, so it must run only after onCreateView; for example a count of 5 gives
     * "查看5件商品", while 0 or a negative count falls back to "确定".
     */
    fun updateProductCount(count: Int) {
        if (count > 0) {
            binding.btnDone.setText("查看${count}件商品")
        } else {
            binding.btnDone.setText("确定")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SearchFragmentResultFilterBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnReset.setOnClickListener {
            reset()
        }
        binding.btnDone.setOnClickListener {
            done()
            closeDrawer()
        }

        // Remove this fragment once the drawer has finished closing
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // Unregisters itself first so the removal below runs only once, even if the drawer
                // closes again.
                binding.drawerLayout.removeDrawerListener(this)
                // commitAllowingStateLoss lets the removal go through even when the host state has
                // already been saved.
                parentFragmentManager.beginTransaction().remove(this@SearchResultFilterNewFragmentV2).commitAllowingStateLoss()
            }
        })

        binding.rlContent.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.rlContent.adapter = adapter
        // Receives the row position in adapter.list and the position of the tapped child inside
        // that row.
        adapter.onChildItemClickListener = { parentPos, subPos ->
            if (parentPos < adapter.list.size) {
                val parentData = adapter.list[parentPos]
                if (parentData is SearchFilter) {
                    val childData = parentData.filtersListData
                    if (subPos < childData.size) {
                        val select = parentData.filtersListData[subPos]
                        // A category works as a single choice: tapping the child already selected
                        // clears the category selection, and any other child replaces it.
                        if (viewModel.isSelect(select)) {
                            viewModel.setSelectChildCategory(null,null)
                        } else {
                            viewModel.setSelectChildCategory(parentData,select)
                        }
                    }
                } else if (parentData is AttrItem) {
                    val value = parentData.values?.get(subPos)
                    if (value != null) {
                        // Attribute values toggle one at a time, so several values of one
                        // attribute can be selected together.
                        if (viewModel.isSelect(parentData, value)) {
                            viewModel.setUnSelectAttr(parentData, value)
                        } else {
                            viewModel.setSelectAttr(parentData, value)
                        }
                    }
                }
            }

            viewModel.requestCount()
            adapter.resetList(viewModel.buildList())
            adapter.notifyDataSetChanged()
        }
        updateFilters()
    }

    private fun updateFilters() {
        adapter.resetList(viewModel.buildList())
        adapter.notifyDataSetChanged()
        // Shows the count the view model already holds, because the LiveData observer only fires
        // on later changes.
        updateProductCount(viewModel.productCount)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reopens the drawer.
        openDrawer()
    }

    private fun openDrawer() {
        binding.drawerLayout.openDrawer(Gravity.END)
    }

    private fun done() {
        doneClose = true
        KeyboardUtils.hideKeyboard(requireActivity())
        val result = viewModel.toFilterResult()
        // Prices are compared only when both are filled in. For example, min "100" and max "50"
        // shows a toast and returns without calling search. A non-numeric value makes toLong
        // throw, which leads to the input-error toast.
        if (result.minPrice.isNotEmpty() && result.maxPrice.isNotEmpty()) {
            try {
                val min = result.minPrice.toLong()
                val max = result.maxPrice.toLong()
                if (max < min) {
                    Toast.makeText(activity, "最高价不能低于最低价", Toast.LENGTH_SHORT).show()
                    return
                }
            } catch (e: Exception) {
                Toast.makeText(activity, "价格输入有误", Toast.LENGTH_SHORT).show()
                return
            }
        }
        filterCallback?.search(result)
    }

    private fun closeDrawer() {
        binding.drawerLayout.closeDrawer(Gravity.END)
    }

    private fun reset() {
        // Closing the drawer starts the removal of this fragment through the drawer listener; the
        // callback is told to reset after that.
        closeDrawer()
        resetClose = true
        filterCallback?.reset()
    }

    class SearchFilterAdapterV2(val viewModel: SearchResultFilterViewModel2)
        : RecyclerView.Adapter<BaseViewHolder>() {
        companion object {
            const val TYPE_ATTR = 0
            const val TYPE_CATEGORY = 1
            const val TYPE_HEADER_STRING = 2
            const val TYPE_PRICE = 3
        }

        /**
         * Holds HeaderString, PriceItem, SearchFilter or AttrItem objects in display order; it is
         * filled only by resetList.
         */
        var list: MutableList<Any> = mutableListOf()
        /**
         * Set by the fragment and passed to each category and attribute holder when it is bound.
         */
        var onChildItemClickListener: ((position: Int, childPosition: Int) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // HeaderString maps to AllHeaderHolder, PriceItem to CategoryViewHolder, SearchFilter
            // to CategoryFilterHolder and AttrItem to AttrFilterHolder. Any other type gets an
            // empty View.
            return when (viewType) {
                TYPE_ATTR -> AllHeaderHolder(SearchItemAllHeaderBinding.inflate(inflater, parent, false))
                TYPE_CATEGORY -> CategoryViewHolder(SearchItemPriceBinding.inflate(inflater, parent, false), viewModel)
                TYPE_HEADER_STRING -> CategoryFilterHolder(SearchItemCategoryBinding.inflate(inflater, parent, false), viewModel)
                TYPE_PRICE -> AttrFilterHolder(SearchItemCategoryBinding.inflate(inflater, parent, false), viewModel)
                else -> UnknownHolder(View(parent.context))
            }
        }

        /**
         * Only hands off to super, which goes on to the two-argument onBindViewHolder below.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
            super.onBindViewHolder(holder, position, payloads)
        }

        override fun getItemCount(): Int = list.size

        /**
         * The casts depend on getItemViewType pairing each data type with its holder.
         * AllHeaderHolder and UnknownHolder get no data here.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            when (holder) {
                is CategoryViewHolder -> {
                    val item = list[position] as PriceItem
                    holder.bind(item)
                }
                is CategoryFilterHolder -> {
                    val item = list[position] as SearchFilter
                    holder.bind(item, onChildItemClickListener)
                }
                is AttrFilterHolder -> {
                    val item = list[position] as AttrItem
                    holder.bind(item, onChildItemClickListener)
                }
            }
        }

        /**
         * The constant names do not describe the data type they stand for; the mapping in
         * onCreateViewHolder is what counts.
         */
        override fun getItemViewType(position: Int): Int {
            val obj = list[position]
            if (obj is HeaderString) {
                return TYPE_ATTR
            } else if (obj is PriceItem) {
                return TYPE_CATEGORY
            } else if (obj is SearchFilter) {
                return TYPE_HEADER_STRING
            } else if (obj is AttrItem) {
                return TYPE_PRICE
            }
            return -1
        }

        /**
         * Changes the list in place and sends no change notice, so callers must call
         * notifyDataSetChanged afterwards, as the fragment does.
         */
        fun resetList(target: List<Any>) {
            list.clear()
            list.addAll(target)
        }
    }
}
