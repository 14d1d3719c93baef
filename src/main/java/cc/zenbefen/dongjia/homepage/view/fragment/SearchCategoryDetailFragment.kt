/*
 * Shows one category's detail as a six-column grid of group titles, top entries, sub-category
 * cells and "more" rows, loaded once through a fragment-scoped view model. The category id and
 * title travel through the arguments bundle into the view model. The grid's adapter picks a view
 * holder provider by each item's runtime class, and the span lookup sizes each row by the same
 * classes. Clicks open routes and send tracker events tagged with the tab title, the tab id and
 * the group name. The group name is found by walking back to the nearest String title. request
 * needs statusManager, which is assigned only in onViewCreated.
 */
package cc.zenbefen.dongjia.homepage.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.homepage.R
import cc.zenbefen.dongjia.homepage.binding.SearchCategoryDetailBinding as HomepageActivitySearchCategoryDetailBinding
import cc.zenbefen.dongjia.homepage.binding.CategoryTitleBinding as HomepageItemCategoryTitleBinding
import cc.zenbefen.dongjia.homepage.binding.ClassificationTopItemBinding as HomepageItemClassificationTopItemBinding
import cc.zenbefen.dongjia.homepage.binding.SubcategoryItemBinding as HomepageItemSubcategoryBinding
import cc.zenbefen.dongjia.homepage.binding.SubcategoryMoreItemBinding as HomepageItemSubcategoryMoreBinding
import cc.zenbefen.dongjia.homepage.binding.UserSubcategoryItemBinding as HomepageItemSubcategoryUserBinding
import cc.zenbefen.dongjia.homepage.datamodel.SimpleCategoryBean
import cc.zenbefen.dongjia.homepage.datamodel.SubCategoryResBean
import cc.zenbefen.dongjia.homepage.datamodel.CategoryGroupItem as TitleMoreItem
import cc.zenbefen.dongjia.homepage.viewmodel.fragment.SearchCategoryDetailViewModel
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.widgets.recyclerview.ProviderLinker
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider
import kotlinx.coroutines.launch

class SearchCategoryDetailFragment : BaseFragmentV2() {

    companion object {
        /**
         * The keys "categoryId" and "categoryTitle" must match the keys read in bindActivityData.
         * If a key is renamed on one side, Bundle.getLong falls back to 0 and getString to null
         * without any error.
         */
        fun newInstance(id: Long, title: String) = SearchCategoryDetailFragment().apply {
            val argBundle = bundleOf(
                "categoryId" to id,
                "categoryTitle" to title
            )
            arguments = argBundle
        }
    }

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: HomepageActivitySearchCategoryDetailBinding

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the id, title and
     * itemList set on it are shared by every method below.
     */
    private val viewModel: SearchCategoryDetailViewModel by lazy {
        ViewModelProvider(this).get(SearchCategoryDetailViewModel::class.java)
    }

    /**
     * A single adapter serves the grid, the span lookup, getGroupName and onExpandUserItems, and
     * onExpandUserItems edits its items list in place.
     */
    private val adapter: ListTypeAdapter<Any> by lazy {
        ListTypeAdapter<Any>()
    }

    /**
     * Created in onViewCreated with the same recycler, layout manager and adapter, and it drives
     * the loading, finished and empty states in request.
     */
    private lateinit var statusManager: LoadMoreHelper2

    /**
     * Left empty because the arguments are read in bindActivityData instead.
     */
    override fun initArguments(arguments: Bundle) {
    }

    override fun bindActivityData(provider: ViewModelProvider) {
        // When there are no arguments, the view model keeps its own default id and title.
        arguments?.let { arguments ->
            viewModel.id = arguments.getLong("categoryId")
            viewModel.title = arguments.getString("categoryTitle")
        }
    }

    override fun bindData(provider: ViewModelProvider) {
        // Each item class maps to one provider, so items may mix CategoryGroupItem expand rows,
        // String titles, TopItemsBean entries and SimpleCategoryBean cells.
        adapter.register(TitleMoreItem::class.java, SubCategoryUserMoreProvider())
        adapter.register(String::class.java, TitleProvider())
        adapter.register(SubCategoryResBean.TopItemsBean::class.java, TopItemProvider())
        // SimpleCategoryBean has two layouts. categoryType 7 goes to the round-avatar user
        // provider, and any other value, including null (read as 0), goes to the standard
        // provider. Both instances are passed so the linker's returned class can be matched.
        adapter.register(SimpleCategoryBean::class.java, object : ProviderLinker<SimpleCategoryBean>() {
            override fun returnProviderClass(item: SimpleCategoryBean): Class<out ViewHolderProvider<SimpleCategoryBean, *>> {
                return if ((item.categoryType ?: 0) == 7) SubcategoryUserProvider::class.java
                else SubCategoryProvider::class.java
            }
        }, SubCategoryProvider(), SubcategoryUserProvider())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToParent because the fragment manager attaches the returned root
        // itself.
        this.binding = HomepageActivitySearchCategoryDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Six columns is divisible by both 2 and 3. SimpleCategoryBean spans 2, giving three
            // per row. TopItemsBean spans 3 (two per row) when isTopTwo is set, otherwise 6 (one
            // per row). Titles and expand rows span the full width.
            val spanCount = 6
            val layoutManager = GridLayoutManager(requireActivity(), spanCount)
            this@SearchCategoryDetailFragment.statusManager = LoadMoreHelper2.create(recyclerView, layoutManager, adapter)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Any position not backed by an entry in adapter.items falls through to the
                    // full width.
                    if (position in 0 until adapter.items.size) {
                        val item = adapter.items[position]
                        return when {
                            item is SubCategoryResBean.TopItemsBean -> if (viewModel.isTopTwo) 3 else 6
                            item is SimpleCategoryBean -> 2
                            else -> spanCount
                        }
                    }
                    return spanCount
                }
            }
            // An empty string means the empty state shows no message. On failure the toast in
            // request carries the error instead.
            this@SearchCategoryDetailFragment.statusManager.setEmptyText("")
        }

        request()
    }

    /**
     * Shows loading, then suspends on the view model's request. On success it swaps in
     * viewModel.itemList and finishes loading. On failure it shows the empty state and toasts the
     * error message. Both branches end in a full refresh. lifecycleScope cancels the coroutine
     * when the fragment's lifecycle is destroyed.
     */
    fun request() {
        lifecycleScope.launch {
            statusManager.showLoading()
            val result = viewModel.request()
            if (result.success) {
                this@SearchCategoryDetailFragment.adapter.items = viewModel.itemList
                statusManager.finishLoad(true)
            } else {
                this@SearchCategoryDetailFragment.statusManager.showEmpty()
                toast(result.error.message)
            }
            this@SearchCategoryDetailFragment.adapter.notifyDataSetChanged()
        }
    }


    inner class TitleHolder(val binding: HomepageItemCategoryTitleBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Bare String items are treated as group titles. getGroupName depends on this same convention.
     */
    inner class TitleProvider : ViewHolderProvider<String, TitleHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = HomepageItemCategoryTitleBinding.inflate(parent.getLayoutInflater(), parent, false)
            return TitleHolder(binding)
        }

        override fun onBindViewHolder(holder: TitleHolder, data: String) {
            holder.binding.textView.text = data
        }
    }

    inner class TopItemHolder(val binding: HomepageItemClassificationTopItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class TopItemProvider : ViewHolderProvider<SubCategoryResBean.TopItemsBean, TopItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = HomepageItemClassificationTopItemBinding.inflate(parent.getLayoutInflater(), parent, false)
            return TopItemHolder(binding)
        }

        override fun onBindViewHolder(holder: TopItemHolder, topItem: SubCategoryResBean.TopItemsBean) {
            // If the cover fails to load, the placeholder colour is shown.
            ImageLoader.with(holder.binding.cover).load(topItem.cover).fitCenter().error(R.color.placeholderColor)
                .into(holder.binding.cover)
            val layoutParams = holder.binding.cover.layoutParams as ConstraintLayout.LayoutParams
            val position = holder.absoluteAdapterPosition
            // With two entries per row, margins are set by adapter position parity: position 0
            // gets start 12dp and end 6dp, and position 1 gets start 6dp and end 12dp. This keeps
            // the outer edges at 12dp and the centre gap at 12dp. The pairing assumes the first
            // top entry sits at an even position.
            if (viewModel.isTopTwo) {
                layoutParams.dimensionRatio = "250:112"
                if (position % 2 == 0) {
                    layoutParams.marginStart = DensityUtils.dp(12f)
                    layoutParams.marginEnd = DensityUtils.dp(6f)
                } else {
                    layoutParams.marginStart = DensityUtils.dp(6f)
                    layoutParams.marginEnd = DensityUtils.dp(12f)
                }
            } else {
                // A single full-width entry uses the wider 261:112 ratio instead of 250:112.
                layoutParams.dimensionRatio = "261:112"
                layoutParams.marginEnd = DensityUtils.dp(12f)
            }
            holder.binding.title.text = topItem.title
            // The position is read when the click happens, not when the row is bound, so it
            // reflects any later insertions above it.
            holder.itemView.setOnClickListener {
                this@SearchCategoryDetailFragment.onTopItemClick(
                    holder,
                    holder.bindingAdapterPosition,
                    topItem
                )
            }
        }
    }

    private fun onTopItemClick(holder: TopItemHolder, position: Int, topItem: SubCategoryResBean.TopItemsBean) {
        // Only types 44 and 42 send a tracking event. Every type is routed afterwards by type and
        // addr.
        if (topItem.type == 44) {
            EventTracker.create()
                .setPageName("newProduct_click")
                .addProperty("tname", getTabTitle())
                .addProperty("tid", getTabId())
                .send()
        } else if (topItem.type == 42) {
            EventTracker.create()
                .setPageName("channelEnter_click")
                .addProperty("tname", getTabTitle())
                .addProperty("tid", getTabId())
                .send()
        }
        Router.getInstance().open(topItem.type, topItem.addr).start(requireActivity())
    }

    inner class SubCategoryUserMoreHolder(val binding: HomepageItemSubcategoryMoreBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SubCategoryUserMoreProvider : ViewHolderProvider<TitleMoreItem, SubCategoryUserMoreHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = HomepageItemSubcategoryMoreBinding.inflate(parent.getLayoutInflater(), parent, false)
            return SubCategoryUserMoreHolder(binding)
        }

        override fun onBindViewHolder(holder: SubCategoryUserMoreHolder, data: TitleMoreItem) {
            // Only the text view responds to clicks, not the whole row.
            holder.binding.text.setOnClickListener {
                onExpandUserItems(holder, holder.bindingAdapterPosition, data)
            }
        }
    }

    /**
     * Replaces the expand row with the items it holds. Example: items [title, a, b, more(c,d)]
     * with a click at position 3. remove gives [title, a, b], and addAll(3, [c, d]) gives [title,
     * a, b, c, d]. getGroupName(3) then walks back from b to reach title.
     */
    private fun onExpandUserItems(holder: SubCategoryUserMoreHolder, position: Int, data: TitleMoreItem) {
        adapter.items.remove(data)
        adapter.items.addAll(position, data.items)
        // A full refresh is used because the list size changes by data.items.size minus one.
        adapter.notifyDataSetChanged()
        EventTracker.create()
            .setPageName("more_user_click")
            .addProperty("tname", getTabTitle())
            .addProperty("tid", getTabId())
            .addProperty("gname", getGroupName(position))
            .send()
    }

    inner class SubCategoryUserHolder(val binding: HomepageItemSubcategoryUserBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SubcategoryUserProvider : ViewHolderProvider<SimpleCategoryBean, SubCategoryUserHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = HomepageItemSubcategoryUserBinding.inflate(parent.getLayoutInflater(), parent, false)
            return SubCategoryUserHolder(binding)
        }

        override fun onBindViewHolder(holder: SubCategoryUserHolder, bean: SimpleCategoryBean) {
            holder.binding.title.text = bean.title
            ImageLoader.with(holder.binding.cover).load(bean.cover).circleCrop().into(holder.binding.cover)
            holder.itemView.setOnClickListener {
                this@SearchCategoryDetailFragment.onItemClick(
                    holder,
                    holder.bindingAdapterPosition,
                    bean
                )
            }
        }
    }

    /**
     * The linker only sends categoryType 7 items to this provider, so for them the check passes.
     * They are routed first and tracked second, with "pos" holding the bean id rather than the
     * grid position.
     */
    private fun onItemClick(holder: SubCategoryUserHolder, position: Int, bean: SimpleCategoryBean) {

        if ((bean.categoryType ?: 0) == 7) {
            Router.getInstance().open(bean.addrType, bean.addrUrl).start(requireActivity())
            EventTracker.create().setPageName("user_click")
                .addProperty("tname", getTabTitle())
                .addProperty("tid", getTabId())
                .addProperty("gname", getGroupName(position))
                .addProperty("pos", bean.id)
                .send()
        }
    }

    inner class SubCategoryHolder(val binding: HomepageItemSubcategoryBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SubCategoryProvider : ViewHolderProvider<SimpleCategoryBean, SubCategoryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = HomepageItemSubcategoryBinding.inflate(parent.getLayoutInflater(), parent, false)
            return SubCategoryHolder(binding)
        }

        override fun onBindViewHolder(holder: SubCategoryHolder, bean: SimpleCategoryBean) {
            holder.binding.title.text = bean.title
            ImageLoader.with(holder.binding.cover).load(bean.cover).into(holder.binding.cover)
            holder.itemView.setOnClickListener {
                this@SearchCategoryDetailFragment.onItemClick(holder, holder.bindingAdapterPosition, bean)
            }
        }
    }

    private fun onItemClick(holder: SubCategoryHolder, position: Int, bean: SimpleCategoryBean) {
        // categoryType 6 cells are routed by addrType and addrUrl. All other cells are tracked and
        // then routed through route(), using the tab id and the bean id.
        if ((bean.categoryType ?: 0) == 6) {
            // banner
            Router.getInstance().open(bean.addrType, bean.addrUrl).start(requireActivity())
            EventTracker.create().setPageName("banner_click")
                .addProperty("tname", getTabTitle())
                .addProperty("tid", getTabId())
                .addProperty("gname", getGroupName(position))
                .addProperty("pos", bean.id)
                .send()
        } else {
            when {
                // Ids of zero or below send a reduced event that carries only "pos".
                bean.id <= 0 -> {
                    EventTracker.create()
                        .setPageName("recommendCategory_click")
                        .addProperty("pos", bean.id)
                        .send()
                }
                else -> {
                    EventTracker.create().setPageName("category_click")
                        .addProperty("tname", getTabTitle())
                        .addProperty("tid", getTabId())
                        .addProperty("gname", getGroupName(position))
                        .addProperty("pos", bean.id)
                        .send()
                }
            }
            // toInt keeps only the low 32 bits of the Long tab id.
            Router.getInstance()
                .route(null, bean.title, viewModel.id.toInt(), bean.id, 0, 0)
                .start(requireActivity())
        }
    }

    /**
     * Returns null when the arguments carried no title.
     */
    private fun getTabTitle() = viewModel.title

    private fun getTabId() = viewModel.id

    // Walks back from the item before the given position to the nearest group title.
    private fun getGroupName(position: Int): String? {
        // Starting at position minus one means the clicked row is never taken as its own title.
        // Position 0, or -1 for a holder with no position, returns null at once. Example: for
        // items ["Hot", a, b] with b clicked at 2, index 1 is skipped and "Hot" at index 0 is
        // returned.
        var i = position - 1
        while (i >= 0 && i < adapter.itemCount) {
            val item = adapter.items[i]
            if (item is String) {
                return item
            }
            i--
        }
        return null
    }
}
