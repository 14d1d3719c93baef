/*
 * Builds the home tab screen from a view binding: a refreshable list of cube floors on top, and
 * below it a tab strip with one pager page per tab. HomepageViewModelNew feeds the screen through
 * the LiveData observed in bindData. onViewCreated wires the adapters and clicks, starts the skin
 * observers, registers PortalManager listeners that onDestroyView removes, and asks for the first
 * load; onResume and pull to refresh ask again. Account changes from the portal redraw the login
 * tip bar and recheck unpaid auctions, which open AuctionPayDialog. Skin drawables and colors come
 * from SkinManager, and the cart count from CartBadgeCount, all observed against the view
 * lifecycle.
 */
package cc.zenbefen.dongjia.homepage.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.cube.model.CubeItemModelNew
import cc.zenbefen.dongjia.homepage.R
import cc.zenbefen.dongjia.homepage.binding.HomepageFragmentBinding
import cc.zenbefen.dongjia.homepage.datamodel.AuctionUnPayModel
import cc.zenbefen.dongjia.homepage.datamodel.HomepageTabBeanNew
import cc.zenbefen.dongjia.homepage.util.PopupManager
import cc.zenbefen.dongjia.homepage.util.SearchNavigator
import cc.zenbefen.dongjia.homepage.view.adapter.HomepageCubeAdapter
import cc.zenbefen.dongjia.homepage.viewmodel.HomepageViewModelNew
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.lib.router.RouteUrls
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.router.Router2
import cc.zenbefen.dongjia.portal.ChannelListener
import cc.zenbefen.dongjia.portal.PortalManager
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.Callback2
import cc.zenbefen.dongjia.service.LoginService
import cc.zenbefen.dongjia.service.SearchService
import cc.zenbefen.dongjia.service.UserService
import cc.zenbefen.dongjia.shopcart.util.CartBadgeCount
import cc.zenbefen.dongjia.skin.datamodel.BadgeBean
import cc.zenbefen.dongjia.skin.datamodel.SearchBarBean
import cc.zenbefen.dongjia.skin.manager.SkinManager

/**
 * 首页 tab：顶部工具栏（分类、搜索、购物车）、魔方楼层列表、下方分类 tab 与其内容页，
 * 皮肤来自 SkinManager
 */
class HomepageFragmentNew : BaseFragmentV2() {

    /**
     * Set in onCreateView; every view access below reads through it.
     */
    private lateinit var binding: HomepageFragmentBinding
    /**
     * Both adapters are assigned in setupCube and setupTabs, and the observers in bindData call
     * them, so those observers rely on these two steps having run first.
     */
    private lateinit var cubeAdapter: HomepageCubeAdapter
    private lateinit var pagerAdapter: TabPagerAdapter

    /**
     * Scoped to this fragment through ViewModelProvider(this) and created on first use.
     */
    private val viewModel: HomepageViewModelNew by lazy { ViewModelProvider(this).get(HomepageViewModelNew::class.java) }

    /**
     * 10001 login and 10000 logout change the login tip bar and the unpaid-auction check.
     */
    private val accountListener = ChannelListener { _, _ -> onAccountChanged() }

    /**
     * 10019: NewCustomerManager refilled the new-customer float (or emptied it).
     */
    private val newcomerListener = ChannelListener { _, _ -> bindNewcomer() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the fragment machinery attaches
        // binding.root itself.
        binding = HomepageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Adapters are set up before anything that can deliver data to them.
        setupCube()
        setupTabs()
        initViewEvents()
        observeSkin()
        updateLoginTipVisibility()
        // The same listener objects must reach unregister in onDestroyView, which is why they are
        // held in fields rather than built here.
        PortalManager.getInstance().register(10000, accountListener)
        PortalManager.getInstance().register(10001, accountListener)
        PortalManager.getInstance().register(10019, newcomerListener)
        viewModel.requestData()
        // Dialogs are observed against viewLifecycleOwner, so observation ends with this view, and
        // they are shown through childFragmentManager.
        PopupManager.getInstance().observeDialogs(viewLifecycleOwner, childFragmentManager)
        PopupManager.getInstance().start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the three registrations from onViewCreated, so portal events no longer reach a
        // destroyed view's binding.
        PortalManager.getInstance().unregister(10000, accountListener)
        PortalManager.getInstance().unregister(10001, accountListener)
        PortalManager.getInstance().unregister(10019, newcomerListener)
    }

    override fun initArguments(arguments: Bundle) {
    }

    /**
     * These observers use the fragment itself as owner, while the skin and cart observers use
     * viewLifecycleOwner. Item changes and removals carry a position and update only that row.
     */
    override fun bindData(provider: ViewModelProvider) {
        viewModel.cubeListLiveData.observe(this) { onCubeListLoaded(it) }
        viewModel.cubeListItemChangedLiveData.observe(this) { cubeAdapter.notifyItemChanged(it) }
        viewModel.cubeListItemRemoveLiveData.observe(this) { cubeAdapter.notifyItemRemoved(it) }
        viewModel.tabListLiveData.observe(this) { onTabsLoaded(it) }
        viewModel.unPaidAuctionLiveData.observe(this) { onUnpaidAuction(it) }
    }

    override fun bindActivityData(provider: ViewModelProvider) {
    }

    override fun onResume() {
        super.onResume()
        // Throttled in the view model, so returning to the tab does not reload within 10 s.
        viewModel.requestCubeData()
        // Unpaid auctions are asked for again on every resume, not only on the first load.
        viewModel.requestUnPayAuction()
    }

    private fun setupCube() {
        cubeAdapter = HomepageCubeAdapter()
        cubeAdapter.cubeClickListener = object : HomepageCubeAdapter.OnCubeItemClickListener {
            // A floor tap routes through Router with the floor's address type and address;
            // activity?.let drops taps that arrive while the fragment has no activity.
            override fun onCubeItemClick(addrType: Int, addr: String?) {
                activity?.let { Router.get().build(addrType, addr).start(it) }
            }
        }
        binding.cubeRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // With nested scrolling off, scrolls in this list are not passed to an enclosing
        // nested-scrolling parent.
        binding.cubeRecyclerView.isNestedScrollingEnabled = false
        binding.cubeRecyclerView.adapter = cubeAdapter
    }

    private fun setupTabs() {
        pagerAdapter = TabPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        // setupWithViewPager makes the strip take its titles from getPageTitle and keeps the
        // selected tab and the current page in step.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    private fun initViewEvents() {
        // Pull to refresh reloads the floors and the tabs, ignoring the 10 s throttle.
        binding.refreshLayout.setOnRefreshListener { viewModel.requestData() }
        // The search bar and the search icon open the same search page.
        binding.layoutSearchbar.setOnClickListener { activity?.let { SearchNavigator.openSearch(it) } }
        binding.ivSearchIcon.setOnClickListener { activity?.let { SearchNavigator.openSearch(it) } }
        binding.ivToolbarCategory.setOnClickListener {
            activity?.let { Router2.from(it).go(RouteUrls.HOMEPAGE_SUBCATEGORY) }
        }
        binding.ivToolbarCart.setOnClickListener {
            activity?.let { Router2.from(it).go(RouteUrls.TRADE_SHOPCART) }
        }
        // findViewById returns null when the tip bar has no btnLogin, and then no listener is set;
        // the login callback is empty, so nothing here reacts to the login result.
        binding.loginTipBar.root.findViewById<View>(R.id.btnLogin)?.setOnClickListener {
            activity?.let { ServiceFactory.create(LoginService::class.java).loginFull(it, Callback2<Bundle> { }, null, null) }
        }
        // Closing only hides the float; the next 10019 shows it again.
        binding.ivNewcomerClose.setOnClickListener { binding.llNewcomer.visibility = View.GONE }
        // Shows whatever float is already stored, without waiting for a 10019 event.
        bindNewcomer()
        // A null count becomes 0, which hides the badge.
        CartBadgeCount.getCountLiveData().observe(viewLifecycleOwner) { count -> showCartCount(count ?: 0) }
    }

    private fun onCubeListLoaded(result: Result2<List<CubeItemModelNew>>) {
        // Runs on success and on failure alike, so the pull-to-refresh spinner always stops.
        binding.refreshLayout.finishRefresh()
        // A failure keeps the floors already shown.
        if (result.success) {
            // The adapter takes viewModel.cubeList rather than result.data, then redraws fully.
            cubeAdapter.itemList = viewModel.cubeList
            cubeAdapter.notifyDataSetChanged()
        }
    }

    private fun onTabsLoaded(tabs: List<HomepageTabBeanNew>) {
        pagerAdapter.tabs = tabs
        // Because getItemPosition returns POSITION_NONE, this rebuilds every page. Example: three
        // tabs show the strip, one tab hides it, and zero tabs also hide it and leave an empty
        // pager.
        pagerAdapter.notifyDataSetChanged()
        // A single tab needs no tab strip.
        binding.tabLayout.visibility = if (tabs.size > 1) View.VISIBLE else View.GONE
    }

    private fun onUnpaidAuction(result: Result2<AuctionUnPayModel>) {
        // isAdded guards the show call, which needs the fragment attached to use
        // childFragmentManager; the pop time is saved only when a dialog is actually shown.
        if (result.success && result.data != null && isAdded) {
            AuctionPayDialog.newInstance(result.data).show(childFragmentManager, "AuctionPayDialog")
            ServiceFactory.create(UserService::class.java).setAuctionUnPayDialogPopTime(System.currentTimeMillis())
        }
    }

    /**
     * The new-customer float from NewCustomerManager: hidden without a picture; a tap opens its
     * type/addr.
     */
    private fun bindNewcomer() {
        val model = ServiceFactory.create(SearchService::class.java).newCustomerModel
        val pic = model?.getString("pic")
        // A missing model or a null or empty pic hides the float and leaves its old click listener
        // in place.
        if (pic.isNullOrEmpty()) {
            binding.llNewcomer.visibility = View.GONE
            return
        }
        binding.llNewcomer.visibility = View.VISIBLE
        ImageLoader.with(binding.ivNewcomer).load(pic).into(binding.ivNewcomer)
        // type and addr are read at bind time, so a later 10019 rebinds the listener with the new
        // values.
        val type = model.getInt("type")
        val addr = model.getString("addr")
        binding.ivNewcomer.setOnClickListener { activity?.let { Router.get().build(type, addr).start(it) } }
    }

    private fun onAccountChanged() {
        // Reached from both the 10000 and 10001 events.
        updateLoginTipVisibility()
        viewModel.requestUnPayAuction()
    }

    private fun updateLoginTipVisibility() {
        // UserSession is read on each call: the bar is visible while logged out and hidden while
        // logged in.
        binding.loginTipBar.root.visibility = if (UserSession.INSTANCE.isLoggedIn()) View.GONE else View.VISIBLE
    }

    private fun showCartCount(count: Int) {
        // Counts above 99 show "99+"; zero hides the badge.
        if (count <= 0) {
            binding.tvCartCount.visibility = View.GONE
        } else {
            binding.tvCartCount.visibility = View.VISIBLE
            // Example: 100 is the first count shown as "99+", while 99 shows as "99".
            binding.tvCartCount.text = if (count > 99) "99+" else count.toString()
        }
    }

    private fun observeSkin() {
        val skinManager = SkinManager.instance
        // The toolbar background and the two toolbar icons ignore null and keep their current
        // drawable; the cube background, tab container background and tab text colors take the
        // value as given, so null clears them.
        skinManager.toolbarBackgroundLiveData.observe(viewLifecycleOwner) { it?.let { d -> binding.ivTopBg.setImageDrawable(d) } }
        skinManager.homeCubeBackgroundLiveData.observe(viewLifecycleOwner) { binding.ivCubeBg.setImageDrawable(it) }
        skinManager.homeTabLayoutBackgroundLiveData.observe(viewLifecycleOwner) { binding.tabLayoutContainer.background = it }
        skinManager.homeTabLayoutTextColorLiveData.observe(viewLifecycleOwner) { binding.tabLayout.tabTextColors = it }
        skinManager.homeCategoryDefaultIconLiveData.observe(viewLifecycleOwner) { it?.let { d -> binding.ivToolbarCategory.setImageDrawable(d) } }
        skinManager.homeShopCartDefaultIconLiveData.observe(viewLifecycleOwner) { it?.let { d -> binding.ivToolbarCart.setImageDrawable(d) } }
        skinManager.homeBadgeLiveData.observe(viewLifecycleOwner) { applyBadgeColors(it) }
        skinManager.homeSearchBarLiveData.observe(viewLifecycleOwner) { applySearchBarColors(it) }
    }

    /**
     * Skin colors that do not parse are ignored and the layout's own colors stay.
     */
    private fun applyBadgeColors(badge: BadgeBean) {
        try {
            // Both colors share one try block, so a text color that fails to parse also skips the
            // background tint after it.
            badge.badgeTextColor?.let { binding.tvCartCount.setTextColor(Color.parseColor(it)) }
            badge.badgeBackgroundColor?.let { binding.tvCartCount.background?.setTint(Color.parseColor(it)) }
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * The search box's ground and words; as for the badge, colors that do not parse are ignored.
     */
    private fun applySearchBarColors(searchBar: SearchBarBean) {
        try {
            // mutate gives this background its own drawable state, so the tint does not spread to
            // other views that share it. As with the badge, a background color that fails to parse
            // skips the text color too.
            searchBar.backgroundColor?.let { binding.layoutSearchbar.background?.mutate()?.setTint(Color.parseColor(it)) }
            searchBar.textColor?.let { binding.tvSearchText.setTextColor(Color.parseColor(it)) }
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * One HomePageTabFragment per tab from tabListLiveData.
     */
    private class TabPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Replaced as a whole by onTabsLoaded; getCount, getItem and getPageTitle all read it, so
         * they always agree on its size.
         */
        var tabs: List<HomepageTabBeanNew> = emptyList()

        override fun getCount(): Int = tabs.size

        override fun getItem(position: Int): Fragment {
            // Each call builds a new HomePageTabFragment from the tab's position, id and name.
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page on screen; the others
            // stop at STARTED.
            val tab = tabs[position]
            return HomePageTabFragment.newInstance(position, tab.id, tab.name)
        }

        override fun getPageTitle(position: Int): CharSequence? = tabs[position].name

        /**
         * A new tab list replaces every page instead of reusing the old fragments.
         */
        override fun getItemPosition(`object`: Any): Int = POSITION_NONE
    }
}
