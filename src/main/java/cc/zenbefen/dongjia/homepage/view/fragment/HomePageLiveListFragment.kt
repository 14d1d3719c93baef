/*
 * Shows a live-streaming home page: a banner in a collapsible app bar, a tab strip and a
 * ViewPager2 with one page per tab entry in viewModel.tab. request() loads the tab configuration
 * through the view model. It then fills or hides the banner from the response's waistband list and
 * asks the visible page to reload. Finally it notifies the pager adapter, so TabLayoutMediator
 * rebuilds the tabs. Tab styling lives in two places that must stay in sync: the selection
 * listener restyles tabs as selection changes, and updateTabs restyles every tab after a reload.
 */
package cc.zenbefen.dongjia.homepage.view.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.homepage.R
import cc.zenbefen.dongjia.homepage.binding.HomepageLivingBannerItemBinding
import cc.zenbefen.dongjia.homepage.binding.HomepageLivingFragmentV2Binding
import cc.zenbefen.dongjia.homepage.binding.LivingTabBinding
import cc.zenbefen.dongjia.homepage.datamodel.LivingWaistbandModel
import cc.zenbefen.dongjia.homepage.living.HomePageLivingViewModelV2
import cc.zenbefen.dongjia.homepage.widget.LoopPagerAdapter
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.rose.EventTracker
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

class HomePageLiveListFragment : BaseFragmentV2() {

    companion object {
        fun newInstance() = HomePageLiveListFragment()
    }

    private lateinit var binding: HomepageLivingFragmentV2Binding

    /**
     * Scoped to this fragment through ViewModelProvider, so the loaded tabs survive configuration
     * changes together with the fragment.
     */
    val viewModel by lazy {
        ViewModelProvider(this)[HomePageLivingViewModelV2::class.java]
    }

    /**
     * FragmentStateAdapter built from a fragment adds its pages to that fragment's
     * childFragmentManager, which is where getCurrentFragment looks for them.
     */
    private val adapter by lazy {
        LiveAdapter(this)
    }

    private val bannerAdapter by lazy{
        BannerViewPagerAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HomepageLivingFragmentV2Binding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.swipeRefreshLayout.setOnRefreshListener { request() }
        binding.bannerViewPager.setAdapter(bannerAdapter)
        binding.viewPager.adapter = adapter
        // Pull-to-refresh is only allowed while the app bar is fully expanded
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            binding.swipeRefreshLayout.isEnabled = verticalOffset == 0
        })
        // Runs for each tab whenever the mediator fills the strip. The first time, it inflates a
        // LivingTabBinding as the custom view; later it rebinds that view and only updates the
        // title. The `!!` on viewModel.tab cannot fail here, because getItemCount returns 0 while
        // tab is null, so no tabs are created.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            if (tab.customView == null) {
                LivingTabBinding.inflate(tab.view.getLayoutInflater(), null, false).let {
                    tab.customView = it.root
                    it.tvTab.text = viewModel.tab!![position].title
                }
            } else {
                tab.customView!!.let {
                    LivingTabBinding.bind(it).run {
                        tvTab.text = viewModel.tab!![position].title
                    }
                }
            }
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                // Gray text and no background is the unselected style; updateTabs applies the same
                // pair.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.run {
                        LivingTabBinding.bind(this).run {
                            tvTab.setTextColor(Color.parseColor("#333333"))
                            tvTab.background = null
                        }
                    }
                }

                // White text on the tab drawable is the selected style, matching updateTabs.
                override fun onTabSelected(tab: TabLayout.Tab?) {

                    tab?.customView?.run {
                        LivingTabBinding.bind(this).run {
                            tvTab.setTextColor(Color.WHITE)
                            tvTab.setBackgroundResource(R.drawable.homepage_living_tab_bg)
                        }
                    }
                    tab?.let {
                        // Keeps the last selected index in the view model.
                        viewModel.tabPosition = it.position
                    }
                }

            }
        )
        request()
    }

    override fun onResume() {
        super.onResume()
        // Sends a view event under the page id "dynamic.live.index" on every resume, not just on
        // first creation.
        EventTracker.setPageId("dynamic.live.index")
        EventTracker.create().setPageName("view")
            .send()
    }

    override fun bindActivityData(provider: ViewModelProvider) {
    }

    override fun bindData(provider: ViewModelProvider) {
    }

    override fun initArguments(arguments: Bundle) {
    }

    fun request() {
        // The spinner stays on until the suspend call returns. It is cleared before the success
        // check, so it also stops when the call fails.
        binding.swipeRefreshLayout.isRefreshing = true
        lifecycleScope.launch {
            val rsp = viewModel.getLiveConfigurationTab()
            binding.swipeRefreshLayout.isRefreshing = false

            // On failure the banner, tabs and pages keep their previous content.
            if (rsp.success.not()) {
                toast(rsp.error.message)
                return@launch
            }
            handleBanner(rsp.data.waistband)

            // Only the page at the pager's current index reloads. If no such page is attached, the
            // call is skipped.
            getCurrentFragment()?.viewModel?.request()
            // Must be read before notifyDataSetChanged, because the mediator repopulates the tabs
            // on that notification. Example: 0 tabs before and 3 after marks a first load, so the
            // tab at index 1 is selected.
            val firstLoad = binding.tabLayout.tabCount == 0
            adapter.notifyDataSetChanged()
            updateTabs()
            // Select the second tab by default on the first load once there are at least two tabs
            if (firstLoad && binding.tabLayout.tabCount >= 2) {
                binding.tabLayout.getTabAt(1)?.select()
            }

        }
    }

    private fun updateTabs() {
        // Styles each tab by its isSelected state; tabs without a custom view are skipped.
        repeat(binding.tabLayout.tabCount) {
            binding.tabLayout.getTabAt(it)?.apply {
                customView?.let { view ->
                    val layoutBinding = LivingTabBinding.bind(view)
                    if (isSelected) {
                        layoutBinding.tvTab.setTextColor(Color.WHITE)
                        layoutBinding.tvTab.setBackgroundResource(R.drawable.homepage_living_tab_bg)
                    } else {
                        layoutBinding.tvTab.setTextColor(Color.parseColor("#333333"))
                        layoutBinding.tvTab.background = null
                    }
                }
            }
        }
    }

    /**
     * Inner, so it reads the enclosing fragment's viewModel.tab; the page count follows that
     * list's size.
     */
    inner class LiveAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int {
            return viewModel.tab?.size ?: 0
        }

        override fun createFragment(position: Int): Fragment {
            // The pager asks only for positions below getItemCount, so tab is non-null here.
            val tabModel = viewModel.tab!![position]
            return LivingPageFragmentV2.newInstance(position, tabModel)

        }

    }

    /**
     * Several pages may be attached at once, so it returns the child whose pageIndex equals the
     * pager's current item, or null if none matches.
     */
    private fun getCurrentFragment(): LivingPageFragmentV2? {
        val index = binding.viewPager.currentItem
        childFragmentManager.fragments.forEach {
            if (it is LivingPageFragmentV2 && it.pageIndex == index) {
                return it
            }
        }
        return null
    }

    private fun handleBanner(waistband: List<LivingWaistbandModel>?) {
        val count = waistband?.size ?: 0
        // A null or empty list hides the banner entirely.
        binding.bannerViewPager.visibility = if (count > 0) View.VISIBLE else View.GONE
        // Autoplay is switched off during the update and turned on again only when there are two
        // or more items.
        binding.bannerViewPager.setAutoPlay(false)
        if (waistband != null && count > 0) {
            val cover = waistband[0].cover
            // The banner's aspect ratio comes from the first cover. For example, 750 by 300 gives
            // "750:300", so its height follows its width. Zero sizes keep the previous ratio.
            if (cover.width > 0 && cover.height > 0) {
                (binding.bannerViewPager.layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = "${cover.width}:${cover.height}"
                    binding.bannerViewPager.layoutParams = this
                }
            }
            // The flag passed here and to setAutoPlay uses the same count > 1 test.
            bannerAdapter.setItems(waistband, count > 1)
            binding.bannerViewPager.refresh()
            binding.bannerViewPager.setAutoPlay(count > 1)
        }
    }

    class BannerViewPagerAdapter : LoopPagerAdapter<LivingWaistbandModel>(){
        /**
         * Inflates one banner page, applies its own cover ratio when the size is positive, and
         * loads the image with fitCenter and rounded corners.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val binding = HomepageLivingBannerItemBinding.inflate(
                container.getLayoutInflater(), container, false
            )
            val model = getItem(position)
            val cover = model.cover
            if (cover != null && cover.width > 0 && cover.height > 0) {
                (binding.ivBanner.layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = "${cover.width}:${cover.height}"
                    binding.ivBanner.layoutParams = this
                }
            }
            // Unlike the ratio check above, this line dereferences cover without a null check.
            ImageLoader.with(binding.ivBanner)
                .load(cover!!.imageUrl)
                .fitCenter()
                .roundCorners(4f)
                .into(binding.ivBanner)
            // The click event reports the banner id and toRealPosition(position) + 1 as pos. It
            // then routes by the model's type and address, casting the container's context to
            // Activity.
            binding.ivBanner.setOnClickListener {
                EventTracker.create().setPageName("click_banner")
                    .addProperty("banner_id",model.waistbandId)
                    .addProperty("pos",toRealPosition(position)+1)
                    .send()
                Router.get().url(model.type, model.address).go(container.context as Activity)
            }
            // The page view is added to the container and also returned as the page's key object.
            container.addView(binding.root)
            return binding.root
        }
    }
}
