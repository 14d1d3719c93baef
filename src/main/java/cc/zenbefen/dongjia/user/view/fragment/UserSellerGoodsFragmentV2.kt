/*
 * Shows a seller's shop page: a profile header with a follow button, a collapsing toolbar, a stack
 * of live, banner and coupon cards, and three goods tabs in a ViewPager2 with a shared sort bar.
 * Data flows one way, from view-model LiveData through observers into the views. Profile results
 * redraw the header, and each profile, coupon or live-info success rebuilds the whole card stack.
 * The sort choice lives in the seller view model's LiveData, so the filter bar and the list pages
 * read the same value. bindActivityData must run before bindData, which must run before
 * onViewCreated, because each step reads view models the step before assigned.
 */
package cc.zenbefen.dongjia.user.view.fragment

import android.animation.FloatEvaluator
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cc.zenbefen.dongjia.account.follow.LoginGuard
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.coupon.datamodel.Coupon
import cc.zenbefen.dongjia.coupon.view.fragment.ShopCouponListDialogFragment
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.EmptyUtils
import cc.zenbefen.dongjia.lib.util.ScreenUtil
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.LiveService
import cc.zenbefen.dongjia.service.UserService
import cc.zenbefen.dongjia.user.R
import cc.zenbefen.dongjia.user.binding.SellerGoodsV2FragmentBinding
import cc.zenbefen.dongjia.user.datamodel.CraftsmanTag
import cc.zenbefen.dongjia.user.datamodel.FollowLabel
import cc.zenbefen.dongjia.user.datamodel.FollowState
import cc.zenbefen.dongjia.user.datamodel.UserHomeSellerLiveBean
import cc.zenbefen.dongjia.user.datamodel.UserProfile2
import cc.zenbefen.dongjia.user.datamodel.UserShopBannerBean
import cc.zenbefen.dongjia.user.track.UserTracker
import cc.zenbefen.dongjia.user.util.UserDialogUtil
import cc.zenbefen.dongjia.user.view.activity.UserShopGoodsCategoryActivity
import cc.zenbefen.dongjia.user.view.activity.UserShopSearchActivity
import cc.zenbefen.dongjia.user.viewmodel.UserHomeLiveSmallVideoViewModel
import cc.zenbefen.dongjia.user.viewmodel.UserHomeSellerGoodsViewModelV2
import cc.zenbefen.dongjia.user.center.UserProfileViewModel
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.lang.ref.WeakReference
import kotlin.math.abs

/**
 * One fragment drives the header, the toolbar and the tab pager, and the view-model fields are
 * shared by all of them.
 */
class UserSellerGoodsFragmentV2 : BaseFragmentV2() {
    /**
     * Each entry supplies a tab label and a type that is passed to its list page; the pager's item
     * count of 3 must stay equal to this list's size.
     */
    private val tabItems: List<SortTab> by lazy {
        mutableListOf<SortTab>().apply {
            this.add(SortTab(0, "全部", 0))
            this.add(SortTab(1, "拍卖", 2))
            this.add(SortTab(2, "一口价", 3))
        }
    }

    private lateinit var binding: SellerGoodsV2FragmentBinding
    private lateinit var viewModel: UserProfileViewModel
    private lateinit var sellerViewModel: UserHomeSellerGoodsViewModelV2
    private lateinit var smallVideoViewModel: UserHomeLiveSmallVideoViewModel

    /**
     * These are the most recently built cards. Each rebuild of the card stack replaces them, and
     * the live preview holder is kept so a booking result can update its button.
     */
    private var livePreviewHolder: LivePreviewHolder? = null
    private var bannerViewHolder: BannerViewHolder? = null
    private var couponViewHolder: CouponViewHolder? = null

    /**
     * Profile results and follow-label changes both come from the activity-scoped profile view
     * model. Only successful profile results redraw the header and card stack.
     */
    override fun bindActivityData(vmProvider: ViewModelProvider) {
        viewModel = vmProvider.get(UserProfileViewModel::class.java)
        viewModel.profileResult.observeNonNull(this, object : NonNullObserver<Result2<UserProfile2>>() {
            @SuppressLint("SetTextI18n")
            override fun onValue(result: Result2<UserProfile2>) {
                if (result.success) {
                    refreshUserInfoViews()
                    notifyTopStuffViewsChange()
                }
            }
        })
        viewModel.profileData.observe(this, Observer { refreshFollowState(it.isFollow, it.followDescription) })
    }

    /**
     * userId is read from the profile view model, so this must run after bindActivityData. Live
     * info and coupons are requested once here, and their success observers rebuild the card stack
     * when the data arrives.
     */
    override fun bindData(vmProvider: ViewModelProvider) {
        smallVideoViewModel = vmProvider.get(UserHomeLiveSmallVideoViewModel::class.java)
        sellerViewModel = vmProvider.get(UserHomeSellerGoodsViewModelV2::class.java)
        sellerViewModel.couponRespLiveData.observe(this, Observer {
            if (it.isSuccess) {
                notifyTopStuffViewsChange()
            }
        })
        sellerViewModel.liveInfoRespLiveData.observe(this, Observer {
            if (it.isSuccess) {
                notifyTopStuffViewsChange()
            }
        })

        // A successful booking only refreshes the preview card's button, using the latest live
        // bean. A failure shows the error message and leaves the card as it is.
        sellerViewModel.liveBookRespLiveData.observe(this, Observer {
            if (it.isSuccess) {
                livePreviewHolder?.let {
                    sellerViewModel.liveInfoBean?.let { bean -> it.updateBtn(bean) }
                }
            } else {
                ToastUtils.showToast(requireActivity(), it.error.message)
            }
        })
        // The filter bar follows the LiveData, so a change made from anywhere re-highlights the
        // matching sort option.
        sellerViewModel.filterTypeLiveData.observe(this, Observer {
            it?.let { updateFilterSelection(it) }
        })

        sellerViewModel.requestShopLiveInfo(viewModel.userId)
        sellerViewModel.requestCoupons(viewModel.userId)
    }

    /**
     * Returns null until a sort type has been set. It needs bindData to have run first, because
     * sellerViewModel is lateinit.
     */
    fun getFilterType(): Int? {
        return sellerViewModel.filterTypeLiveData.value
    }

    override fun initArguments(arguments: Bundle) {}


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SellerGoodsV2FragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val maxOffset = ScreenUtil.maxOffsetVertical()
        val changedListener = ToolbarChangedListener(maxOffset)
        binding.appBarLayout.addOnOffsetChangedListener(changedListener)
        binding.followButton.setOnClickListener { onFollowUserClick() }
        binding.viewPager.adapter = ViewPagerAdapter(childFragmentManager, lifecycle, sellerViewModel)

        // init view
        initFilters()
        initToolbarViewEvents()
        initTabs(binding.tabLayout)

        notifyTopStuffViewsChange()
        updateFilterSelection(sellerViewModel.filterType)
    }

    /**
     * The mapping is 0 for hot, 1 for price increasing, 2 for price decreasing and 3 for new
     * goods. All four options are cleared first, so any other value leaves none of them selected.
     */
    private fun updateFilterSelection(filterType: Int) {

        binding.filterBinding.tvHotGoods.isSelected = false
        binding.filterBinding.tvNewGoods.isSelected = false
        binding.filterBinding.tvPriceDecrease.isSelected = false
        binding.filterBinding.tvPriceIncrease.isSelected = false

        if (filterType == 0) {
            binding.filterBinding.tvHotGoods.isSelected = true
        } else if (filterType == 1) {
            binding.filterBinding.tvPriceIncrease.isSelected = true
        } else if (filterType == 2) {
            binding.filterBinding.tvPriceDecrease.isSelected = true
        } else if (filterType == 3) {
            binding.filterBinding.tvNewGoods.isSelected = true
        }
    }

    private fun initFilters() {
        binding.filterBinding.tvHotGoods.setOnClickListener { setFilterType(0) }
        binding.filterBinding.tvPriceIncrease.setOnClickListener { setFilterType(1) }
        binding.filterBinding.tvPriceDecrease.setOnClickListener { setFilterType(2) }
        binding.filterBinding.tvNewGoods.setOnClickListener { setFilterType(3) }
    }

    /**
     * The sort bar is hidden for a tab whose type is 2 and shown for every other tab. It is called
     * on each page change.
     */
    private fun updateFilter(position: Int) {
        binding.filterBinding.root.visibility = if (tabItems[position].type == 2) View.GONE else View.VISIBLE
    }

    /**
     * Does nothing when the same option is tapped again. Otherwise it stores the new type and
     * refreshes only the page currently shown, and only if the adapter still holds a live
     * reference to that page.
     */
    private fun setFilterType(type: Int) {
        val filterType = sellerViewModel.filterTypeLiveData.value
        if (filterType == null || filterType != type) {
            sellerViewModel.filterTypeLiveData.value = type
            binding.viewPager.adapter?.let {
                if (it is ViewPagerAdapter) {
                    val fg = it.getFragment(binding.viewPager.currentItem)
                    if (fg is UserHomeSellerGoodsListFragment) {
                        fg.refresh()
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the stack from scratch so repeated calls never add duplicates. Cards are added in a
     * fixed order: live preview, then banner, then coupons, and any part whose data is still null
     * is skipped.
     */
    private fun notifyTopStuffViewsChange() {
        binding.headerStuffLayout.removeAllViews()
        sellerViewModel.liveInfoBean?.let { addLiveInfo(it) }
        viewModel.profile?.let {
            it.shopBanner?.let { banner -> addBanner(banner) }
        }
        sellerViewModel.couponItemList?.let { addCoupons(it) }
    }

    /**
     * Status 2 starts the floating small video, unless the live service is already in small mode,
     * and adds no card. Status 1 adds a preview card. Any other status adds nothing.
     */
    private fun addLiveInfo(bean: UserHomeSellerLiveBean) {
        if (bean.liveStatus == 2) {
            // 播放中
            if (!ServiceFactory.create(LiveService::class.java).isLiveSmallMode) {
                smallVideoViewModel.showSmallVideo(requireActivity(), this, bean)
            }
        } else if (bean.liveStatus == 1) {
            livePreviewHolder = LivePreviewHolder.create(binding.headerStuffLayout)
            livePreviewHolder?.let {
                it.bindData(bean, { liveRoom -> onLiveItemClick(liveRoom) }, { onBookLive(bean) })
                addTopStuffView(it.binding.root)
            }
        }
    }

    /**
     * The click is logged first in every case. A bean that is neither live nor a preview only
     * produces the log entry.
     */
    private fun onLiveItemClick(bean: UserHomeSellerLiveBean) {
        // 直播埋点
        viewModel.logClickLive(bean.isLiveOn, bean.liveId)
        if (bean.isLiveOn) {
            // 播放中
            Router.get().liveRoom(bean.roomId).start(requireActivity())
        } else if (bean.isPreview) {
            Router.get().previewLive(bean.liveId).start(requireActivity())
        }
    }

    /**
     * The booking waits behind the login guard, but the click log is written right away. Its last
     * argument is the state being requested, so an unbooked live logs true.
     */
    private fun onBookLive(bean: UserHomeSellerLiveBean) {
        LoginGuard.create(requireActivity()).requireLogin {
            // 预约直播
            sellerViewModel.bookLive(bean)
        }
        viewModel.logClickLiveBook(bean.isLiveOn, bean.liveId, !bean.isBooked)
    }

    /**
     * A tap on the banner tracks the poster, opens the banner item's goods detail and logs it,
     * using the same itemId for all three.
     */
    private fun addBanner(bannerBean: UserShopBannerBean) {
        bannerViewHolder = BannerViewHolder.create(binding.headerStuffLayout)
        bannerViewHolder?.let {
            it.bindData(bannerBean) {
                UserTracker.trackPosterClick(bannerBean.itemId)
                Router.get().goodsDetail(bannerBean.itemId).start(requireActivity())
                viewModel.logBanner(bannerBean.itemId)
            }
            addTopStuffView(it.binding.root)
        }
    }

    /**
     * An empty list adds no coupon card, and neither does a null one, because the caller skips
     * null.
     */
    private fun addCoupons(list: List<Coupon>) {
        if (list.isEmpty()) return
        couponViewHolder = CouponViewHolder.create(binding.headerStuffLayout)
        couponViewHolder?.let {
            it.bindData(list) { onCouponClick() }
            addTopStuffView(it.binding.root)
        }
    }

    /**
     * Opens the shop's coupon list as a dialog. Choosing a voucher with a positive addrType routes
     * to its address, and otherwise the dialog is just dismissed. The discount callback is left
     * empty.
     */
    private fun onCouponClick() {
        // 点击优惠券
        viewModel.logClickCoupon()
        val filterState = intArrayOf(1, 2, 3)
        val couponListDialogFragment = ShopCouponListDialogFragment.newInstance(viewModel.userId, 0, 0, filterState, 0)
        couponListDialogFragment.show(childFragmentManager, ShopCouponListDialogFragment::class.java.name)
        couponListDialogFragment.setListener(object : ShopCouponListDialogFragment.SelectionListener {
            override fun onDiscountSelected() {}

            override fun onVoucherSelected(coupon: Coupon) {
                val couponId = coupon.couponId
                viewModel.logClickCouponItem(couponId) // 优惠券埋点
                if (coupon.addrType > 0) {
                    Router.get().coupon(coupon.addrType, coupon.addr).start(requireActivity())
                } else {
                    couponListDialogFragment.dismissAllowingStateLoss()
                }
            }
        })
    }

    /**
     * Every card fills the width and gets a 10dp margin at its start, end and top, so cards are
     * spaced evenly below the header.
     */
    private fun addTopStuffView(view: View) {
        val layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = binding.headerStuffLayout.context.toPx(10f)
        layoutParams.marginEnd = binding.headerStuffLayout.context.toPx(10f)
        layoutParams.topMargin = binding.headerStuffLayout.context.toPx(10f)
        binding.headerStuffLayout.addView(view, layoutParams)
    }

    /**
     * A page built by the adapter is remembered only weakly, so getFragment can return null after
     * the page is destroyed. Callers must handle that case.
     */
    inner class ViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val sellerViewModel: UserHomeSellerGoodsViewModelV2) : FragmentStateAdapter(fm, lifecycle) {
        val fragments = SparseArray<WeakReference<Fragment>>()

        override fun createFragment(position: Int): Fragment {
            // This reuses a page only while it is still added, so rebuilding a position does not
            // create a second list fragment for the same tab.
            var fragment: Fragment? = fragments.get(position)?.get()?.takeIf { it.isAdded }
            if (fragment == null) {
                val filterTab = tabItems[position]
                fragment = UserHomeSellerGoodsListFragment.newInstance(filterTab.type, filterTab.label)
                fragments.put(position, WeakReference(fragment))
            }
            return fragment
        }

        override fun getItemCount(): Int = 3

        /**
         * Returns whatever page was last built for this position, if it still exists, whether or
         * not it is added.
         */
        fun getFragment(position: Int): Fragment? {
            return fragments.get(position)?.get()
        }
    }


    /**
     * The page callback keeps the sort bar in step with the visible tab. The mediator takes tab
     * labels from tabItems, and the selection listener restyles tabs and logs the tapped position.
     */
    private fun initTabs(tabLayout: TabLayout) {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateFilter(position)
            }
        })

        TabLayoutMediator(tabLayout, binding.viewPager, TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int -> tab.setText(tabItems[position].label) }).attach()

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    setTabSelected(it)
                    viewModel.logClickBottomTab(it.position) // 底部tab跳转埋点
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { setTabUnselected(it) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // apply the initial text style to every tab
        for (i in 0..tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.let {
                if (it.isSelected) {
                    setTabSelected(it)
                } else {
                    setTabUnselected(it)
                }
            }
        }
    }

    /**
     * Rebuilding from the tab's plain text drops any earlier spans, so styles never pile up. The
     * label is sized at 13dp, since the span's dip flag is true.
     */
    private fun setTabUnselected(tab: TabLayout.Tab) {
        val tabLabel = "${tab.text}"
        val builder = SpannableString(tabLabel)
        builder.setSpan(AbsoluteSizeSpan(13, true), 0, tabLabel.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tab.text = builder
    }

    /**
     * Same 13dp size as an unselected tab, plus bold over the whole label.
     */
    private fun setTabSelected(tab: TabLayout.Tab) {
        val tabLabel = "${tab.text}"
        val builder = SpannableString(tabLabel)
        builder.setSpan(AbsoluteSizeSpan(13, true), 0, tabLabel.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(StyleSpan(Typeface.BOLD), 0, tabLabel.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tab.text = builder
    }


    /**
     * The decor-view insets listener sets the toolbar to 44dp plus the status-bar height. For a
     * 24px status bar, that is toPx(44) plus 24. The top padding keeps the content below the
     * status bar.
     */
    private fun initToolbarViewEvents() {
        activity?.window?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it.decorView) { _, insets ->
                val statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                val layoutParams = binding.toolbarLayout.layoutParams.apply {
                    height = binding.toolbarLayout.context.toPx(44f) + statusBarHeight
                }
                binding.toolbarLayout.setPadding(0, statusBarHeight, 0, 0)
                binding.toolbarLayout.layoutParams = layoutParams
                // The header's minimum height matches the toolbar, so the collapsing header cannot
                // shrink below the toolbar.
                binding.headerLayout.minimumHeight = layoutParams.height
                // The insets are returned unchanged so other views still receive them.
                insets
            }
        }

        binding.toolbarBackButton.setOnClickListener { onBackClick() }
        binding.toolbarSearchButton.setOnClickListener { onSearchClick() }
        binding.toolbarCategoryButton.setOnClickListener { onCategoryClick() }
        binding.toolbarShareButton.setOnClickListener { UserDialogUtil.show(viewModel, childFragmentManager, requireActivity()) }
        binding.toolbarFollowButton.setOnClickListener { onFollowUserClick() }
    }

    private fun onBackClick() {
        requireActivity().finish()
    }

    private fun onSearchClick() {
        // 点击搜索
        viewModel.logSearch()
        UserShopSearchActivity.launch(requireActivity(), viewModel.userId)
    }

    private fun onCategoryClick() {
        // 点击分类
        viewModel.logCategory()
        UserShopGoodsCategoryActivity.launch(requireActivity(), viewModel.userId)
    }


    /**
     * Your own profile only gets a toast. Otherwise the new state is the opposite of the current
     * one. On success, the returned buttonText, or a default matching the new state, is posted to
     * profileData, whose observer then redraws both follow buttons.
     */
    private fun onFollowUserClick() {
        if (viewModel.isCurrentUser) {
            ToastUtils.showToast(context, "不能关注自己哦")
            return
        }
        val newFollowState = !viewModel.isFollowedByCurrentUser
        ServiceFactory.create(UserService::class.java).followUser(activity, viewModel.userId, !viewModel.isFollowedByCurrentUser, {
            if (it != null) {
                val buttonText = it.getString("buttonText", if (newFollowState) "已关注" else "关注")
                viewModel.profileData.value = FollowLabel(newFollowState, buttonText)
            }
        }, {
            if (it != null) {
                ToastUtils.showToast(requireActivity(), "${it["errorMsg"]}")
            }
        })
        // 用户关注
        viewModel.logFollow(newFollowState)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshFollowState(isFollow: Boolean, followDescription: String?) {
        if (isFollow) {
            binding.followButton.setBackgroundResource(R.drawable.ui_toy_btn_round_1_grey)
            binding.followButton.setTextColor(Color.parseColor("#4D4D4D"))
            binding.followButton.text = "已关注"

            binding.toolbarFollowButton.visibility = View.GONE
        } else {
            binding.followButton.setBackgroundResource(R.drawable.ui_toy_btn_round_1_red)
            binding.followButton.setTextColor(Color.WHITE)
            binding.followButton.text = "关注"

            binding.toolbarFollowButton.visibility = View.VISIBLE
            binding.toolbarFollowButton.text = followDescription
        }

        if (viewModel.isCurrentUser) {
            binding.followButton.visibility = View.GONE
            binding.toolbarFollowButton.visibility = View.GONE
        }
    }

    /**
     * offset is the scroll distance over which the toolbar fades in, and a negative value turns
     * off all updates.
     */
    inner class ToolbarChangedListener(private val offset: Float) : AppBarLayout.OnOffsetChangedListener {
        private val argbEvaluator = ArgbEvaluatorCompat()
        private val floatEvaluator = FloatEvaluator()

        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            if (offset < 0) return
            // For example, with an offset of 300 and a verticalOffset of -150, percent is 0.5. The
            // toolbar background is then halfway from transparent to black, and the user info is
            // shown at alpha 0.5.
            var percent = abs(verticalOffset) / offset
            // Scrolling past offset is clamped to 1, so the color and alpha never go beyond fully
            // black and fully opaque.
            percent = minOf(percent, 1f)

            val color = argbEvaluator.evaluate(percent, Color.TRANSPARENT, Color.BLACK)
            binding.toolbarLayout.setBackgroundColor(color)

            // Below 2 percent the user info is removed from the layout rather than just left at
            // near-zero alpha.
            if (percent > 0.02) {
                binding.toolbarUserInfoLayout.visibility = View.VISIBLE
            } else {
                binding.toolbarUserInfoLayout.visibility = View.GONE
            }
            val alpha = floatEvaluator.evaluate(percent, 0f, 1f)
            binding.toolbarUserInfoLayout.alpha = alpha

        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshUserInfoViews() {
        val userInfo = viewModel.profile ?: return

        if (EmptyUtils.isNotEmpty(userInfo.background)) {
            ImageLoader.with(binding.backgroundImage)
                .fitCenter()
                .load(userInfo.background)
                .into(binding.backgroundImage)
        }

        ImageLoader.with(binding.avatarImage)
            .error(R.drawable.user_icon_avatar_normal_new)
            .fallback(R.drawable.user_icon_avatar_normal_new)
            .circleCrop()
            .loadThumbnail(userInfo.avatar, 100, 100)
            .into(binding.avatarImage)

        // The pattern matches newline characters, so the header shows the name on one line. The
        // toolbar name at the end of this method keeps the raw username.
        binding.usernameText.text = userInfo.username.replace("\\n".toRegex(), "")
        binding.locationText.text = userInfo.city

        // For fansCount 1200, the text reads "粉丝 1200" with only "1200" in bold.
        val builder = SpannableStringBuilder()
        builder.append("粉丝 ")
        val fansString = java.lang.String.valueOf(userInfo.fansCount)
        val spannableString = SpannableString(fansString)
        val styleSpan = StyleSpan(Typeface.BOLD)
        spannableString.setSpan(styleSpan, 0, fansString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.append(spannableString)
        binding.fansText.text = builder

        binding.enterpriseAuthLayout.visibility = if (!userInfo.isEnterpriseAuth) View.GONE else View.VISIBLE

        renderCraftsmanTags(userInfo)
        renderBrief(userInfo)

        ImageLoader.with(binding.toolbarAvatarImage)
            .error(R.drawable.user_icon_avatar_normal_new)
            .fallback(R.drawable.user_icon_avatar_normal_new)
            .loadThumbnail(userInfo.avatar, 60, 60)
            .circleCrop()
            .into(binding.toolbarAvatarImage)
        binding.toolbarUsernameText.text = userInfo.username
    }

    /**
     * The brief wins over the title when both are set. If both are empty the text view is hidden,
     * and otherwise it shows two lines with a "展开" tail and toggles on tap.
     */
    private fun renderBrief(userInfo: UserProfile2) {
        var description: String? = null
        if (!TextUtils.isEmpty(userInfo.title)) {
            description = userInfo.title
        }
        if (!TextUtils.isEmpty(userInfo.brief)) {
            description = userInfo.brief
        }
        if (description != null) {
            binding.descriptionText.setVisibleLines(2)
            binding.descriptionText.setContent(description, "展开")
            binding.descriptionText.setTailColor(Color.WHITE)
            binding.descriptionText.setOnClickListener { binding.descriptionText.toggle() }
            binding.descriptionText.visibility = View.VISIBLE
        } else {
            binding.descriptionText.visibility = View.GONE
        }

    }

    /**
     * At most three tags are shown, one per text view, and later tags find no view and are
     * skipped. Types 3 and 4 get a 12dp icon in front of the text, while other types clear any
     * compound drawables.
     */
    private fun renderCraftsmanTags(userInfo: UserProfile2) {
        binding.tagLayout.visibility = View.GONE
        if (EmptyUtils.isNotEmpty(userInfo.tagList)) {
            binding.tagLayout.visibility = View.VISIBLE
            binding.tag1Text.visibility = View.GONE
            binding.tag2Text.visibility = View.GONE
            binding.tag3Text.visibility = View.GONE

            val size = userInfo.tagList.size
            var tagObject: CraftsmanTag
            var tv: TextView?
            var text: String? = null
            var type: Int
            for (i in 0 until size) {
                tagObject = userInfo.tagList[i]
                type = tagObject.type
                text = tagObject.text

                tv = when (i) {
                    0 -> binding.tag1Text
                    1 -> binding.tag2Text
                    2 -> binding.tag3Text
                    else -> null
                }
                // The context check skips styling when the fragment is detached, because
                // requireActivity below would throw.
                if (tv == null || context == null) continue
                tv.visibility = View.VISIBLE
                tv.text = text

                if (type == 3) {
                    var drawable: Drawable? = ContextCompat.getDrawable(requireActivity(), R.drawable.user_ic_buy_back)
                    drawable?.setBounds(0, 0, tv.context.toPx(12f), tv.context.toPx(12f))
                    setSpan(tv, drawable, text ?: "")
                } else if (type == 4) {
                    var drawable: Drawable? = ContextCompat.getDrawable(requireActivity(), R.drawable.user_ic_sale_top)
                    drawable?.setBounds(0, 0, tv.context.toPx(12f), tv.context.toPx(12f))
                    setSpan(tv, drawable, text ?: "")
                } else {
                    tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
            }
        }
    }

    /**
     * A space is put in front of the text and the image span covers just that first character, so
     * for "abc" the icon replaces the space before "abc". A null drawable leaves the text view
     * unchanged.
     */
    fun setSpan(tv: TextView, drawable: Drawable?, text: String) {
        var drawable = drawable ?: return
        val imageSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER)
        val sb = SpannableString(" $text")
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv.text = sb
    }

    companion object {

        private const val TAG = "UserSellerGoodsFragment"
    }
}
