/*
 * Shows one tab of a live-stream list and keeps it in step with the fragment's view model and the
 * user's login state. The tab model arrives through the arguments, and a first request is sent
 * once the view exists. Two observers feed results into a shared adapter: one replaces the whole
 * list and the other appends a page. LoadMoreHelper2 drives paging and the empty, retry and login
 * prompts. Portal channels 10000 and 10001 re-run the login check. An inner provider binds each
 * card, and the remind button re-binds only itself through a "remind" payload after the booking
 * call returns.
 */
package cc.zenbefen.dongjia.homepage.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cc.zenbefen.dongjia.account.follow.UserSession
import cc.zenbefen.dongjia.basenew.BaseFragmentV2
import cc.zenbefen.dongjia.homepage.R
import cc.zenbefen.dongjia.homepage.binding.FragmentLiveHome2Binding
import cc.zenbefen.dongjia.homepage.binding.ItemLive2Binding
import cc.zenbefen.dongjia.homepage.binding.LiveItemGoodsV2Binding
import cc.zenbefen.dongjia.homepage.datamodel.HomepageLiveItemBean
import cc.zenbefen.dongjia.homepage.datamodel.LivingTabModel
import cc.zenbefen.dongjia.homepage.util.DateFormatHelper
import cc.zenbefen.dongjia.homepage.living.HomePageLivingViewModelV2
import cc.zenbefen.dongjia.homepage.viewmodel.LivePageViewModelV2
import cc.zenbefen.dongjia.imageloadernew.ImageLoader
import cc.zenbefen.dongjia.ktx.extensions.getLayoutInflater
import cc.zenbefen.dongjia.ktx.extensions.setRoundRectOutLine
import cc.zenbefen.dongjia.ktx.extensions.toast
import cc.zenbefen.dongjia.lib.router.Router
import cc.zenbefen.dongjia.lib.util.LoadingDialog
import cc.zenbefen.dongjia.lib.util.MoneyUtils
import cc.zenbefen.dongjia.lib.util.NotificationUtils
import cc.zenbefen.dongjia.portal.PortalManager
import cc.zenbefen.dongjia.portal.ServiceFactory
import cc.zenbefen.dongjia.portal.ChannelListener
import cc.zenbefen.dongjia.rose.EventTracker
import cc.zenbefen.dongjia.service.LoginService
import cc.zenbefen.dongjia.widgets.recyclerview.ListTypeAdapter
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider
import java.util.Locale
import kotlinx.coroutines.launch

class LivingPageFragmentV2 : BaseFragmentV2() {

    companion object {
        @JvmStatic
        fun newInstance(pageIndex: Int, tabModel: LivingTabModel): LivingPageFragmentV2 {
            val fragment = LivingPageFragmentV2()
            fragment.arguments = bundleOf("tab" to tabModel, "pagerIndex" to pageIndex)
            return fragment
        }
    }

    /**
     * Observers, updateLoginView and paging all change itemList directly and then notify the
     * adapter themselves, so every change to the list must be followed by a notify call.
     */
    private val adapter by lazy { ListTypeAdapter<HomepageLiveItemBean>() }
    /**
     * One subscriber lives as long as the fragment instance; it is registered in onCreateView and
     * unregistered in onDestroyView, so each view creation adds and removes exactly one
     * registration per channel.
     */
    private val subscriber = PortalSubscriber()

    private lateinit var binding: FragmentLiveHome2Binding
    /**
     * Set in onViewCreated; the observers and updateLoginView use it, so none of them may run
     * before the view has been created.
     */
    private lateinit var statusManager: LoadMoreHelper2

    /**
     * Stays -1 until bindActivityData reads the "pagerIndex" argument.
     */
    var pageIndex: Int = -1
    var refreshListener: OnRefreshCallback? = null

    /**
     * Scoped to this fragment, so each tab page holds its own list state.
     */
    val viewModel by lazy { ViewModelProvider(this).get(LivePageViewModelV2::class.java) }

    /**
     * Survives view destruction while the fragment instance lives, so a rebuilt view does not send
     * the first request again.
     */
    var requested = false

    override fun initArguments(arguments: Bundle) {

    }

    /**
     * Copies the arguments into the view model and pageIndex, registers the card provider and
     * attaches both result observers.
     */
    override fun bindActivityData(provider: ViewModelProvider) {
        arguments?.apply {
            viewModel.tabModel = getParcelable("tab")
            pageIndex = getInt("pagerIndex")
        }

        adapter.registerProvider(HomepageLiveItemBean::class.java, LivePageItemProvider())

        viewModel.loadLiveData.observe(this) {
            // Runs before the success check, so the host is told that refreshing stopped on
            // failure as well.
            refreshListener?.onRefresh(false)
            if (it.isSuccess) {
                // A successful result here replaces the list: the old items are cleared before the
                // new ones are added.
                adapter.itemList.clear()
                adapter.itemList.addAll(it.data)
                if (viewModel.isAttentionPage) {
                    statusManager.setLoadingText("目前没有匠人开播，关注更多匠人吧")
                } else {
                    statusManager.setLoadingText("暂无数据")
                }
                // The flag is true when the replacement holds five items or fewer, for example 5
                // items gives true and 6 gives false.
                statusManager.finishLoad(it.data.size <= 5)
            } else {
                // On failure the items already in the adapter are kept, but the status view
                // switches to empty with "暂无数据".
                toast(it.error.message)
                statusManager.setLoadingText("暂无数据")
                statusManager.showEmpty()
            }

            // Runs on both branches, so the list redraws even after a failure.
            adapter.notifyDataSetChanged()
        }

        // This stream appends a page to the current items; finishLoad gets true only when the page
        // is empty.
        viewModel.requestLiveData.observe(this) {
            if (it.isSuccess) {
                adapter.itemList.addAll(it.data)
                statusManager.finishLoad(it.data.isEmpty())
            } else {
                toast(it.error.message)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun bindData(provider: ViewModelProvider) {

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The same subscriber listens on both channels, and its onReceive handles them the same
        // way.
        PortalManager.getInstance().register(10000, subscriber)
        PortalManager.getInstance().register(10001, subscriber)
        binding = FragmentLiveHome2Binding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status helper is tied to the recycler view with a vertical LinearLayoutManager, and
        // its page-load callback triggers load.
        statusManager = LoadMoreHelper2
            .create(binding.recyclerView, LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false), adapter)
        statusManager.setOnPageLoadListener { load() }
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // The login check runs before the first request, so a page that needs login shows its
        // prompt at once.
        updateLoginView()

        if (!requested) {
            request()
        }
    }

    /**
     * Unregistering here, before super, matches the registration in onCreateView, so no message
     * reaches a destroyed binding.
     */
    override fun onDestroyView() {
        PortalManager.getInstance().unregister(10000, subscriber)
        PortalManager.getInstance().unregister(10001, subscriber)

        super.onDestroyView()
    }

    private fun updateLoginView() {
        // Shows the prompt only when the view model needs login and no user is logged in. In that
        // case the list is cleared, and retry starts login: success runs request, and both other
        // callbacks fall back to the empty view. The else branch only hides the button and resets
        // retry; it neither requests nor restores items.
        if (viewModel.needLogin && !UserSession.INSTANCE.isLoggedIn()) {
            binding.btnLogin.visibility = View.VISIBLE
            adapter.itemList.clear()
            statusManager.setLoadingText("您还没有登录，请您先登录")
            statusManager.showEmpty()
            statusManager.setRetryListener {
                ServiceFactory.create(LoginService::class.java).login(requireActivity(), {
                    request()
                }, {
                    statusManager.showEmpty()
                }, {
                    statusManager.showEmpty()
                })
            }
            adapter.notifyDataSetChanged()
        } else {
            statusManager.setRetryListener { statusManager.showEmpty() }
            binding.btnLogin.visibility = View.GONE
        }
    }

    private fun load() {
        // Collects the liveId of at most the first ten current items. With 25 items it sends the
        // ids of items 0 to 9; with no items it sends an empty list.
        val notLoadedIds = adapter.itemList.take(10).map { it.liveId }
        lifecycleScope.launch {
            viewModel.load(notLoadedIds)
        }
    }

    private fun request() {
        // The flag is set before the coroutine starts, so a view rebuilt while the request is in
        // flight does not send it again.
        requested = true
        lifecycleScope.launch {
            viewModel.request()
        }
    }

    private fun onAvatarClick(holder: LivePageItemHolder, position: Int, item: HomepageLiveItemBean) {
        // Opens the craftsman page for the item's craftsmanUserId.
        Router.getInstance().openCraftsman(item.craftsmanUserId).start(requireActivity())
    }

    /**
     * Returns the parent's view model only when this page sits inside HomePageLiveListFragment.
     * Otherwise it returns null, and the tracking methods then skip the tab properties.
     */
    private fun parentViewModel(): HomePageLivingViewModelV2? {
        val fragment = parentFragment
        return if (fragment is HomePageLiveListFragment) {
            fragment.viewModel
        } else {
            null
        }
    }

    private fun onItemClick(holder: LivePageItemHolder, position: Int, item: HomepageLiveItemBean) {
        // The click is logged before navigating, using the position captured when the card was
        // bound.
        logClickItem(item, position)
        // Type 2 opens the replay by sessionId; every other type opens the live room by liveId.
        if (item.type == 2) {
            Router.getInstance().openLiveReplay(item.sessionId).start(requireActivity())
        } else {
            Router.getInstance().openLiveRoom(item.liveId).start(requireActivity())
        }
    }

    private fun onItemRemind(holder: LivePageItemHolder, position: Int, item: HomepageLiveItemBean) {
        // The block runs only through the login service's success callback, with null passed for
        // the other two. Inside it the click is logged, notifications are requested, and then the
        // booking call is made.
        ServiceFactory.create(LoginService::class.java).login(requireActivity(), {
            logClickRemind(item)
            NotificationUtils.requireNotificationEnabled(requireActivity())
            this.changeBookState(position, item)
        }, null, null)
    }

    private fun changeBookState(position: Int, item: HomepageLiveItemBean) {
        // The dialog is shown before the coroutine starts and dismissed after the response,
        // whatever the result.
        LoadingDialog.show3(requireActivity())
        lifecycleScope.launch {
            val resp = viewModel.changeBookState(item)
            LoadingDialog.dismiss()
            if (resp.isSuccess) {
                // The "remind" payload makes the provider re-run only setRemindState. That method
                // reads item.bookState again, so the button changes only if the same item object
                // carries the updated value.
                adapter.notifyItemChanged(position, "remind")
            } else {
                toast(resp.error.message)
            }
        }
    }

    private fun logClickItem(item: HomepageLiveItemBean, position: Int) {
        // The page name "click_list" is sent with the live id, session id and pvid.
        val tracker = EventTracker
            .create()
            .setPageName("click_list")
            .addProperty("lid", item.liveId) // liveid
            .addProperty("asid", item.sessionId)
            .addProperty("pvid", item.pvid) // pvid

        // The tab id, tab name and list position are added only when both the parent view model
        // and its currentTab are non-null.
        parentViewModel()?.apply {
            currentTab?.apply {
                tracker.addProperty("tabid", tabId).addProperty("tabname", title)
                tracker.addProperty("list_pos", position)
            }
        }
        tracker.send()
    }

    private fun logClickRemind(item: HomepageLiveItemBean) {
        // Tab properties follow the same null rules as logClickItem, but no list position is sent.
        val tracker = EventTracker
            .create()
            .setPageName("click_remind")
        parentViewModel()?.apply {
            currentTab?.apply {
                tracker.addProperty("tabid", tabId).addProperty("tabname", title)
            }
        }
        tracker
            .addProperty("liveid", item.liveId)
            .send()
    }

    inner class PortalSubscriber : ChannelListener {
        /**
         * The bundle is ignored; any message on either channel just re-runs the login check
         * against current state.
         */
        override fun onReceive(channel: Int, bundle: Bundle) {
            when (channel) {
                10000, 10001 -> {
                    updateLoginView()
                }
            }
        }
    }

    inner class LivePageItemHolder(val binding: ItemLive2Binding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The card corners are rounded with a 1dp radius.
            binding.layoutCard.setRoundRectOutLine(1f)
        }
    }

    inner class LivePageItemProvider : ViewHolderProvider<HomepageLiveItemBean, LivePageItemHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val binding = ItemLive2Binding.inflate(parent.getLayoutInflater(), parent, false)
            return LivePageItemHolder(binding)
        }

        /**
         * Only the first payload is checked. A first payload equal to "remind" rebinds the button;
         * any other payload, or none, falls through to the full bind in super.
         */
        override fun onBindViewHolderWithPayloads(
            viewHolder: LivePageItemHolder,
            data: HomepageLiveItemBean,
            payloads: MutableList<Any>
        ) {
            // A "remind" payload only refreshes the remind button
            if (payloads.isNotEmpty() && payloads[0] == "remind") {
                setRemindState(viewHolder, data)
            } else {
                super.onBindViewHolderWithPayloads(viewHolder, data, payloads)
            }
        }

        override fun onBindViewHolder(holder: LivePageItemHolder, item: HomepageLiveItemBean) {
            // Captured at bind time, so both click handlers get the position from the last bind,
            // not the current one.
            val position = holder.bindingAdapterPosition

            ImageLoader.with(holder.binding.ivCover)
                .error(R.drawable.homepage_ic_placeholder_default)
                .load(item.cover)
                .into(holder.binding.ivCover)

            // setStatus hides the alarm button and setRemindState decides whether to show it
            // again, so this order must be kept.
            setUserInfo(holder, item)
            setGoldMedal(item, holder)
            setStatus(holder, item)
            setGoods(holder, item)
            setRemindState(holder, item)
            setLocation(item, holder)

            holder.binding.root.setOnClickListener {
                onItemClick(holder, position, item)
            }
        }

        private fun setLocation(item: HomepageLiveItemBean, holder: LivePageItemHolder) {
            // A null or empty city hides the whole location row.
            if (item.craftsmanCity.isNullOrEmpty()) {
                holder.binding.layoutLocation.visibility = View.GONE
            } else {
                holder.binding.layoutLocation.visibility = View.VISIBLE
                holder.binding.tvLocation.text = item.craftsmanCity
            }
        }

        private fun setGoldMedal(item: HomepageLiveItemBean, holder: LivePageItemHolder) {
            // With no medal image the view is hidden, so a recycled holder does not show an
            // earlier card's medal.
            if (item.goldMedalImage.isNullOrEmpty()) {
                holder.binding.ivGoldMedal.visibility = View.GONE
            } else {
                holder.binding.ivGoldMedal.visibility = View.VISIBLE
                ImageLoader.with(holder.binding.ivGoldMedal)
                    .load(item.goldMedalImage)
                    .fitCenter()
                    .into(holder.binding.ivGoldMedal)
            }
        }

        private fun setGoods(holder: LivePageItemHolder, item: HomepageLiveItemBean) {
            // The container is hidden and emptied first because holders are recycled and would
            // otherwise keep earlier goods views.
            holder.binding.layoutGoods.visibility = View.GONE
            holder.binding.layoutGoods.removeAllViews()
            val allGoods = item.resources
            // The goods row appears only with two or more resources, and at most four are drawn: 1
            // resource shows nothing, 6 show 4.
            if (allGoods != null && allGoods.size > 1) {

                holder.binding.layoutGoods.visibility = View.VISIBLE

                allGoods.take(4).forEach {
                    val goodsBinding = LiveItemGoodsV2Binding.inflate(
                        holder.binding.layoutGoods.getLayoutInflater(),
                        holder.binding.layoutGoods,
                        true
                    )
                    goodsBinding.cover.setRoundRectOutLine(1f)
                    ImageLoader.with(goodsBinding.cover)
                        .error(R.drawable.ic_default)
                        .load(it.cover)
                        .into(goodsBinding.cover)
                    // The price goes through MoneyUtils.fenToYuanTrimmed and gets a yuan sign
                    // prefix.
                    goodsBinding.price.text = "￥ ${MoneyUtils.fenToYuanTrimmed(it.price)}"
                }
            }
        }

        private fun setStatus(holder: LivePageItemHolder, item: HomepageLiveItemBean) {

            // Hidden here so that any state other than 1 ends without the button; setRemindState
            // runs later and sets it for state 1.
            holder.binding.btnAlarm.visibility = View.GONE

            // Only states 1, 2 and 3 are handled; other values leave liveStateView as it is.
            when (item.state) {
                1 -> {
                    holder.binding.liveStateView.setLeftVisible(true)
                    holder.binding.liveStateView.setLeft("预展")
                    holder.binding.liveStateView.setLeftBackground(R.drawable.ui_toy_state_left_not_start_bg)
                    holder.binding.liveStateView.setLeftIconVisible(false)
                    holder.binding.liveStateView.setBouncing(false)

                    holder.binding.liveStateView.setRightVisible(true)
                    // The right side shows the formatted preStartTime followed by "开播".
                    holder.binding.liveStateView.setRight(
                        "${DateFormatHelper.formatRelativeTime(item.preStartTime)}开播"
                    )
                }
                2 -> {
                    // During a live session, type 2 shows the left icon without the bounce; any
                    // other type bounces without the icon.
                    if (item.type == 2) {
                        holder.binding.liveStateView.setLeftVisible(true)
                        holder.binding.liveStateView.setLeft("直播中")
                        holder.binding.liveStateView.setLeftBackground(R.drawable.ui_toy_state_left_started_bg)
                        holder.binding.liveStateView.setLeftIconVisible(true)
                        holder.binding.liveStateView.setBouncing(false)
                    } else {
                        holder.binding.liveStateView.setLeftVisible(true)
                        holder.binding.liveStateView.setLeftBackground(R.drawable.ui_toy_state_left_started_bg)
                        holder.binding.liveStateView.setLeft("直播中")
                        holder.binding.liveStateView.setLeftIconVisible(false)
                        holder.binding.liveStateView.setBouncing(true)
                    }

                    holder.binding.liveStateView.setRightVisible(true)
                    // The heat value is formatted as a whole number with Locale.CHINA, for example
                    // 128 gives "128热度".
                    holder.binding.liveStateView.setRight(String.format(Locale.CHINA, "%d热度", item.hot))
                }
                3 -> {
                    holder.binding.liveStateView.setLeftVisible(true)
                    holder.binding.liveStateView.setLeft("回放")
                    holder.binding.liveStateView.setLeftBackground(R.drawable.ui_toy_state_left_end_bg)
                    holder.binding.liveStateView.setLeftIconVisible(false)
                    holder.binding.liveStateView.setBouncing(false)

                    holder.binding.liveStateView.setRightVisible(true)
                    // An empty or null duration falls back to "00:00".
                    holder.binding.liveStateView.setRight(
                        if (TextUtils.isEmpty(item.duration)) {
                            "00:00"
                        } else {
                            item.duration
                        }
                    )
                }
            }
        }

        private fun setUserInfo(holder: LivePageItemHolder, item: HomepageLiveItemBean) {
            val position = holder.bindingAdapterPosition

            // Loads a 36 by 36 thumbnail with a circular placeholder on error and a blur in color
            // #C3976B.
            ImageLoader.with(holder.binding.ivAvatar)
                .loadThumbnail(item.craftsmanAvatar, 36, 36, true)
                .error(R.drawable.homepage_ic_placeholder_circle_default)
                .blur(Color.parseColor("#C3976B"), 1.0f)
                .into(holder.binding.ivAvatar)

            holder.binding.tvUsername.text = item.craftsmanName
            holder.binding.tvUserTitle.text = item.craftsmanTitle
            holder.binding.tvLiveTitle.text = item.title

            // The click uses the position read at the top of this method, at bind time.
            holder.binding.ivAvatar.setOnClickListener {
                onAvatarClick(holder, position, item)
            }
        }

        private fun setRemindState(holder: LivePageItemHolder, item: HomepageLiveItemBean) {
            // Only state 1 shows the button. bookState 0 gives the blue "提醒我", and any other value
            // gives the gray "已提醒". Both versions call onItemRemind, so the booking call runs
            // either way.
            if (item.state == 1) {
                val position = holder.bindingAdapterPosition
                if (item.bookState == 0) {
                    holder.binding.tvAlarm.text = "提醒我"
                    holder.binding.btnAlarm.visibility = View.VISIBLE
                    holder.binding.btnAlarm.setBackgroundResource(R.drawable.ui_toy_bg_blue_round_corner)
                    holder.binding.btnAlarm.setOnClickListener {
                        onItemRemind(holder, position, item)
                    }
                } else {
                    holder.binding.tvAlarm.text = "已提醒"
                    holder.binding.btnAlarm.visibility = View.VISIBLE
                    holder.binding.btnAlarm.setBackgroundResource(R.drawable.ui_toy_bg_gray_round_corner)
                    holder.binding.btnAlarm.setOnClickListener {
                        onItemRemind(holder, position, item)
                    }
                }
            } else {
                holder.binding.btnAlarm.visibility = View.GONE
            }
        }

        /**
         * Cuts text longer than length and adds "...": "abcdef" with length 4 gives "abcd...", and
         * text of length or less is returned as is.
         */
        private fun getEllipsizeString(text: String, length: Int): String {
            return if (text.length > length) {
                text.substring(0, length) + "..."
            } else {
                text
            }
        }
    }

    /**
     * The host receives refresh updates; in this fragment it is only ever called with false, when
     * list data arrives.
     */
    interface OnRefreshCallback {
        fun onRefresh(isRefreshing: Boolean)
    }

}
