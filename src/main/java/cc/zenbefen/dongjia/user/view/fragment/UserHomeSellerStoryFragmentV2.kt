/*
 * Shows a seller's story page: a collapsing app bar whose toolbar fades to black as it scrolls,
 * over a RecyclerView of the seller's content. When UserProfileViewModel reports a successful
 * profile load, the fragment copies the profile and user id into UserPostsViewModel, starts
 * loading posts, and fills the toolbar name and avatar. LiveData flags from UserPostsViewModel
 * then move LoadMoreHelper2 through its finished, end and empty states. The adapter, the item
 * decoration and the item-removal callback all read sellerViewModel.items directly, so that list
 * alone defines row positions.
 */
package cc.zenbefen.dongjia.user.view.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.httpnew.response.Result2
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.toPx
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.DensityUtils
import cc.zenbefen.dongjia.lib.util.ToastUtils
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.service.CommunityFeedService
import cc.zenbefen.dongjia.service.UserService
import cc.zenbefen.dongjia.user.R
import cc.zenbefen.dongjia.user.binding.HomeSellerStoryBinding
import cc.zenbefen.dongjia.user.datamodel.FollowLabel
import cc.zenbefen.dongjia.user.datamodel.FollowState
import cc.zenbefen.dongjia.user.datamodel.ItemPage
import cc.zenbefen.dongjia.user.datamodel.PayInfo
import cc.zenbefen.dongjia.user.datamodel.UserProfile2
import cc.zenbefen.dongjia.user.util.UserDialogUtil
import cc.zenbefen.dongjia.user.view.activity.UserSellerPlayBackActivity
import cc.zenbefen.dongjia.user.view.activity.UserShopGoodsCategoryActivity
import cc.zenbefen.dongjia.user.view.activity.UserShopSearchActivity
import cc.zenbefen.dongjia.user.view.adapter.provider.BriefProvider
import cc.zenbefen.dongjia.user.view.adapter.provider.PlaybackListProvider
import cc.zenbefen.dongjia.user.view.adapter.provider.SectionDividerDelegate
import cc.zenbefen.dongjia.user.center.UserPostsViewModel
import cc.zenbefen.dongjia.user.center.UserProfileViewModel
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.android.material.appbar.AppBarLayout

class UserHomeSellerStoryFragmentV2 : BaseFragmentV2() {
    private lateinit var binding: HomeSellerStoryBinding
    /**
     * Assigned only in onViewCreated, but the bindData observers call it, so those observers must
     * not fire before the view is created.
     */
    private lateinit var statusManager: LoadMoreHelper2
    private lateinit var adapter: Adapter
    var uid: Long = 0
    private lateinit var sellerViewModel: UserPostsViewModel
    private lateinit var viewModel: UserProfileViewModel

    /**
     * Handed to the community feed's post provider so actions on a post row can change this list.
     */
    private val onItemActionListener = object : CommunityFeedService.PostListCallback {
        override fun onPrimaryAction(position: Int) {
            // The bounds check skips stale positions. For example, with 3 items, position 3 is
            // ignored instead of throwing.
            if (sellerViewModel.items.size > position) {
                sellerViewModel.items.removeAt(position)
                adapter.notifyItemRemoved(position)
            }
        }

        override fun onSecondaryAction(position: Int) {
            // The secondary action only redraws the row; the list itself is unchanged.
            adapter.notifyItemChanged(position)
        }
    }

    override fun bindActivityData(provider: ViewModelProvider) {
        viewModel = provider.get(UserProfileViewModel::class.java)

        // Every follow label posted here, including the one posted after a successful follow,
        // redraws the toolbar follow button.
        viewModel.profileData.observe(this, Observer {
            refreshFollowState(it.isFollow, it.followDescription)
        })

        viewModel.profileResult.observeNonNull(this, object : NonNullObserver<Result2<UserProfile2>>() {
            override fun onValue(it: Result2<UserProfile2>) {
                // A failed result does nothing here, so no posts load and the toolbar keeps its
                // old name and avatar.
                if (it.success) {
                    // These are set before loadPosts so the post view model holds the current
                    // profile and id when loading starts.
                    sellerViewModel.userInfo = viewModel.profile
                    sellerViewModel.userId = viewModel.userId
                    sellerViewModel.loadPosts()

                    // A null payload skips only the toolbar update; the posts load still runs.
                    it.data?.run {
                        binding.run {
                            toolbarUsername.text = username

                            ImageLoader.with(toolbarAvatar)
                                    .error(R.drawable.user_icon_avatar_normal_new)
                                    .fallback(R.drawable.user_icon_avatar_normal_new)
                                    .loadThumbnail(avatar, 100, 100, true)
                                    .circleCrop()
                                    .into(toolbarAvatar)
                        }
                    }
                }
            }
        })
    }

    override fun bindData(provider: ViewModelProvider) {
        sellerViewModel = provider.get(UserPostsViewModel::class.java)
        // The Boolean value is ignored. Any emission ends the loading state and redraws the whole
        // list.
        sellerViewModel.contentChanged.observeNonNull(this, object : NonNullObserver<Boolean>() {
            override fun onValue(it: Boolean) {
                statusManager.finishLoad(false)
                adapter.notifyDataSetChanged()
            }
        })

        // Only the emission matters, not its value.
        sellerViewModel.endReached.observeNonNull(this, object : NonNullObserver<Boolean>() {
            override fun onValue(it: Boolean) {
                statusManager.showEnd()
            }
        })

        sellerViewModel.emptyFlag.observeNonNull(this, object : NonNullObserver<Boolean>() {
            override fun onValue(it: Boolean) {
                statusManager.showEmpty()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HomeSellerStoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 60dp, converted to pixels, is the scroll distance over which the toolbar fades fully to
        // black.
        binding.appBarLayout.addOnOffsetChangedListener(ToolbarChangeListener(view.context.toPx(60f).toFloat()))

        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager

        addItemDecoration()
        adapter = Adapter()
        registerAdapter()
        binding.recyclerView.adapter = adapter

        // Paging goes through fetchPosts. The first load is started by the profile observer
        // through loadPosts.
        statusManager = LoadMoreHelper2.create(binding.recyclerView, layoutManager, adapter).apply {
            setLoadingText("匠人还没有发布信息")
            setStateCode(R.drawable.widgets_bg_content_empty)
            setOnPageLoadListener { sellerViewModel.fetchPosts() }
        }

        initToolbarViewEvents()
    }

    private fun initToolbarViewEvents() {
        // With no activity attached, no inset listener is installed and the toolbar keeps its
        // layout height.
        activity?.window?.also {
            // Push the toolbar and its spacer below the status bar
            ViewCompat.setOnApplyWindowInsetsListener(it.decorView) { _, insets ->
                val inset = insets.getInsets(WindowInsetsCompat.Type.statusBars())
                val toolBarParams = binding.toolbar.layoutParams.apply {
                    // The height becomes the toolbar dimension plus the status-bar inset. For
                    // example, 144px plus a 72px inset gives 216px.
                    height = (binding.toolbar.context.resources.getDimension(R.dimen.base_toolbar_height) + inset.top).toInt()
                }
                // The top padding pushes the toolbar content below the status bar while its
                // background still fills that area.
                binding.toolbar.setPadding(0, inset.top, 0, 0)
                binding.toolbar.layoutParams = toolBarParams

                val spaceParams = binding.spaceView.layoutParams.apply {
                    // The spacer copies the toolbar height so the content below it is not hidden
                    // underneath.
                    height = toolBarParams.height
                }
                binding.spaceView.layoutParams = spaceParams

                // The insets are returned unconsumed so other views still receive them.
                insets
            }
        }
        binding.run {
            toolbarBack.setOnClickListener { onBackClick() }
            toolbarSearch.setOnClickListener { onSearchClick() }
            toolbarCategory.setOnClickListener { onCategoryClick() }
            toolbarShare.setOnClickListener {
                UserDialogUtil.show(viewModel, childFragmentManager, requireActivity())
            }
            toolbarFollowButton.setOnClickListener { onFollowUserClick() }
        }
    }

    private fun onBackClick() {
        requireActivity().finish()
    }

    private fun onCategoryClick() {
        viewModel.logCategory()
        UserShopGoodsCategoryActivity.launch(requireActivity(), viewModel.userId)
    }

    private fun onSearchClick() {
        viewModel.logSearch()
        UserShopSearchActivity.launch(requireActivity(), viewModel.userId)
    }

    private fun onFollowUserClick() {
        // Following your own profile is refused with a toast before any request is made.
        if (viewModel.isCurrentUser) {
            ToastUtils.showToast(context, "不能关注自己哦")
            return
        }

        // This is the target state, the opposite of the current one. The same value is passed to
        // followUser.
        val isFollowed = !viewModel.isFollowedByCurrentUser

        val service = ServiceFactory.create(UserService::class.java)
        service.followUser(activity, viewModel.userId,
                !viewModel.isFollowedByCurrentUser,
                { extra ->
                    if (extra != null) {
                        // The label comes from the "buttonText" key, with a default based on the
                        // target state. Posting it to profileData makes refreshFollowState update
                        // the button. If extra is null, the UI stays unchanged.
                        val text = extra.getString("buttonText", if (isFollowed) "已关注" else "关注")
                        viewModel.profileData.value = FollowLabel(isFollowed, text)
                    }
                }, { extra ->
            if (extra != null) {
                // If the "errorMsg" key is absent, the interpolated text shows "null".
                ToastUtils.showToast(requireActivity(), "${extra["errorMsg"]}")
            }
        })

        // This runs outside the callbacks, so the target state is logged whether or not the
        // request succeeds.
        viewModel.logFollow(isFollowed)
    }

    private fun refreshFollowState(isFollowedByUser: Boolean, followDesc: String) {
        binding.toolbarFollowText.text = followDesc
        // A followed user hides the button. Otherwise both the button and its icon are shown.
        if (isFollowedByUser) {
            binding.toolbarFollowButton.visibility = View.GONE
        } else {
            binding.toolbarFollowButton.visibility = View.VISIBLE
            binding.toolbarFollowIcon.visibility = View.VISIBLE
        }

        // This check runs last, so on your own profile the button stays hidden whatever the follow
        // state.
        if (viewModel.isCurrentUser) {
            binding.toolbarFollowButton.visibility = View.GONE
        }
    }

    override fun initArguments(arguments: Bundle) {
    }

    private fun addItemDecoration() {
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)

                val pos = parent.getChildAdapterPosition(view)
                // A negative position means the view has no adapter position, so no offsets are
                // set.
                if (pos < 0) {
                    return
                }

                // Rows at or past items.size keep the default offsets from super.
                if (pos < sellerViewModel.items.size) {
                    val item = sellerViewModel.items[pos]

                    outRect.bottom = 0
                    outRect.left = 0
                    outRect.right = 0

                    when {
                        // A service instance is created on every offset query. Post items get
                        // minus 2dp at each side, so they extend slightly past the list edges, and
                        // 16dp below. All other items get zero offsets.
                        ServiceFactory.create(CommunityFeedService::class.java).instanceOfPostItem(item) -> {
                            outRect.left = DensityUtils.toPx(-2f)
                            outRect.right = DensityUtils.toPx(-2f)
                            outRect.bottom = DensityUtils.toPx(16f)
                        }
                    }
                }
            }
        })
    }

    private fun registerAdapter() {
        adapter.registerProvider(UserProfile2::class.java, BriefProvider {
            // The shop is opened with the pgc uid from the profile as a string.
            Router.getInstance().openShop("${viewModel.profile.pgc.uid}").start(requireActivity())
        })

        adapter.registerProvider(PayInfo::class.java, SectionDividerDelegate {
            // Only payType 1 opens the playback list; other values do nothing on click.
            if (it.payType == 1) {
                toPlaybackList()
            }
        })

        adapter.registerProvider(ItemPage::class.java, PlaybackListProvider {
            Router.getInstance().openLive(it.liveId).start(requireActivity())
        })

        ServiceFactory.create(CommunityFeedService::class.java).also {
            // Post item rows are registered by the feed service, which reports row actions to
            // onItemActionListener.
            it.registerPostListItemProvider(activity, adapter, onItemActionListener)
        }
    }

    private fun toPlaybackList() {
        val intent = Intent(requireActivity(), UserSellerPlayBackActivity::class.java)
        // The playback screen receives the seller id under this extra key.
        intent.putExtra("INTENT_KEY_UID", viewModel.userId)
        startActivity(intent)
    }

    // Fades the toolbar to black as the app bar collapses
    inner class ToolbarChangeListener(private val maxOffset: Float) : AppBarLayout.OnOffsetChangedListener {
        private val evaluator = ArgbEvaluatorCompat()

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // Nothing is recolored when maxOffset is negative.
            if (maxOffset >= 0) {
                // The fraction of the fade distance scrolled is clamped to 1. For example, with
                // maxOffset 180px, an offset of minus 90 gives 0.5, and minus 270 gives 1.
                val offset = Math.min(Math.abs(verticalOffset) / maxOffset, 1f)

                // The start color 0 is fully transparent, so the fade goes from transparent to
                // opaque black.
                val color = evaluator.evaluate(offset, 0, Color.BLACK)
                binding.toolbar.setBackgroundColor(color)

                // The list gets a light grey background only once the bar is fully collapsed.
                // Otherwise it stays transparent so the header shows through.
                if (offset >= 1f) {
                    binding.recyclerView.setBackgroundColor(Color.parseColor("#F5F5F5"))
                } else {
                    binding.recyclerView.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
    }

    /**
     * Positions and counts are read live from sellerViewModel.items, so any change to that list
     * must be followed by a notify call, as the observers and onPrimaryAction do.
     */
    inner class Adapter : MultiTypeAdapter() {

        override fun getItem(position: Int): Any {
            return sellerViewModel.items[position]
        }

        override fun getDataCount(): Int {
            return sellerViewModel.items.size
        }
    }
}
