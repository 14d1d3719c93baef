/*
 * Shows the followed-posts feed in a pull-to-refresh list with paging, a login prompt and an
 * end-of-list footer. bindViewModel gets FollowedFeedViewModel, observes its refresh and load-more
 * results, builds the multi-type adapter and subscribes to login and logout on channels 10001 and
 * 10000. initViews then attaches that adapter and view model to the list, so bindViewModel has to
 * run first. Refreshes come from onResume, pull, retry, login and the task floor, and load-more
 * comes from scrolling or a short first page. One RequestGuard shared by both paths keeps them in
 * step.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseFragmentV2;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.FollowedFeedTaskFloorItem;
import cc.zenbefen.dongjia.community.datamodel.RecommendTopic;
import cc.zenbefen.dongjia.community.datamodel.TopicBlockBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.FollowedFeedRecommendUserItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.FollowedFeedRecommendUserModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.FollowedPostFeedModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.feed.FollowedFeedViewModel;
import cc.zenbefen.dongjia.community.util.ActivityUtils;
import cc.zenbefen.dongjia.community.util.Status;
import cc.zenbefen.dongjia.community.util.task.PublishTask;
import cc.zenbefen.dongjia.community.util.task.TaskManager;
import cc.zenbefen.dongjia.community.view.adapter.FollowedFeedTaskProvider;
import cc.zenbefen.dongjia.community.view.adapter.RecommendBlockAdapter;
import cc.zenbefen.dongjia.community.view.adapter.items.ArticleV2Delegate;
import cc.zenbefen.dongjia.community.view.adapter.items.ArticleCover1Delegate;
import cc.zenbefen.dongjia.community.view.adapter.items.FooterHolder;
import cc.zenbefen.dongjia.community.view.adapter.items.HeaderHolder;
import cc.zenbefen.dongjia.community.view.adapter.items.LoadMoreAdapter;
import cc.zenbefen.dongjia.community.view.adapter.items.PostCoverAdapter;
import cc.zenbefen.dongjia.community.view.adapter.items.TopicBlockDelegate;
import cc.zenbefen.dongjia.community.view.adapter.items.ArticleCover2Delegate;
import cc.zenbefen.dongjia.community.widget.ItemDividerDecoration;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.model.ApiResult;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.socket.CommunityRedDotManager;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.RequestGuard;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ChannelListener;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import me.drakeet.multitype.ClassLinker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：关注fragment
 */
public class HomePageSheQuFollowFragment extends BaseFragmentV2 implements ChannelListener {

    private static final String TAG = "HomePageSheQuFollowFrag";

    private SwipeRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private SectionedList adapter;
    private View loginButton;

    /**
     * Shared by refreshFeed, loadMoreFeed and both result observers. refreshFeed cancels it before
     * a refresh, and loadMoreFeed marks it pending. Each result resets it and enables it only
     * while the view model reports more pages.
     */
    private RequestGuard requestGuard = new RequestGuard();
    /**
     * refreshFeed clears its red dots. After the first resume, onResume refreshes only when this
     * manager reports an update.
     */
    private CommunityRedDotManager redDotManager = CommunityRedDotManager.getInstance();

    /**
     * Set in bindViewModel. It holds the feed items and paging state that both observers copy into
     * the adapter.
     */
    private FollowedFeedViewModel viewModel;
    /**
     * When the task floor reports every task published, the feed is refreshed so the new post
     * shows.
     */
    private FollowedFeedTaskProvider.OnPublishedListener publishedListener = this::onRefresh;

    public static final String IS_LOADED_KEY = "isLoaded";
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 2;

    @Override
    protected void bindViewModel(ViewModelProvider provider) {
        viewModel = provider.get(FollowedFeedViewModel.class);

        // Refresh results. Success replaces the whole list. Failure switches the status layout to
        // its error view with a no-content message and toasts the server message. Either way the
        // spinner stops and the guard is reset.
        viewModel.feedResult.observe(this, new NonNullObserver<Result2<FollowedPostFeedModel>>() {
            @Override
            public void onValue(Result2<FollowedPostFeedModel> result) {
                // A result that arrives after logout shows the login prompt instead of binding
                // data, and still stops the refresh spinner and resets the guard.
                if (!UserSession.INSTANCE.isLoggedIn()) {
                    showLoginRequired();
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    requestGuard.reset();
                    return;
                }
                hideLoginButton();

                if (result.success) {
                    statusLayout.setStatus(STATE_SUCCESS);
                    // The items are copied into a new list, so appending the Status.SUCCESS footer
                    // row never changes the view model's own list. LoadMoreAdapter renders that
                    // row as the end-of-list text.
                    List<Object> list = new ArrayList<>(viewModel.getItems());
                    if (!viewModel.isHasMore()) {
                        list.add(Status.SUCCESS);
                    }
                    adapter.setItems(list);
                    adapter.notifyDataSetChanged();
                } else {
                    statusLayout.setStatus(STATE_ERROR);
                    statusLayout.setErrorMessage("您当前暂无关注内容");
                    ToastUtils.showToast(AppContext.getApplication(), result.error.message);
                }

                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                requestGuard.reset();
                requestGuard.setEnabled(viewModel.isHasMore());

                // 数据过少的话，自动触发加载更多
                if (viewModel.isHasMore() && adapter.getItemCount() < 5) {
                    loadMoreFeed();
                }
            }
        });
        // Load-more results rebuild the list the same way but never change the status layout; a
        // failure only toasts. After logout the login prompt is shown and the method returns
        // before touching the list or the guard.
        viewModel.moreResult.observeNonNull(this, new NonNullObserver<Result2<List<PostItemModel>>>() {
            @Override
            public void onValue(Result2<List<PostItemModel>> result) {
                if (!UserSession.INSTANCE.isLoggedIn()) {
                    showLoginRequired();
                    return;
                }
                hideLoginButton();

                if (result.success) {
                    List<Object> list = new ArrayList<>(viewModel.getItems());
                    if (!viewModel.isHasMore()) {
                        list.add(Status.SUCCESS);
                    }
                    adapter.setItems(list);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(AppContext.getApplication(), result.error.message);
                }

                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                requestGuard.reset();
                requestGuard.setEnabled(viewModel.isHasMore());
            }
        });
        TaskManager.observeTasks(this, new NonNullObserver<List<PublishTask>>() {
            @Override
            public void onValue(List<PublishTask> value) {
            }
        });

        // The adapter is built here, so it exists before initViews hands it to the RecyclerView.
        setupAdapter();
        // onReceive routes channel 10000 to onLoggedOut and 10001 to onLoggedIn. onDestroy
        // unregisters both.
        PortalManager.getInstance().register(10000, this);
        PortalManager.getInstance().register(10001, this);
    }

    /**
     * Gives post rows and the footer row a 12dp top gap. Every other row keeps the zero offsets
     * set by the super call.
     */
    private void setupItemDecoration() {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // getChildAdapterPosition returns -1 (NO_POSITION) for a view that is no longer
                // bound, such as one animating out. The bounds check skips such views instead of
                // indexing the list with them.
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0 && position < adapter.getItems().size()) {
                    Object item = adapter.getItems().get(position);
                    outRect.bottom = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    if (item instanceof PostItemModel) {
                        outRect.top = DensityUtils.dp2px(12.0F);
                    } else if (item instanceof Status) {
                        outRect.top = DensityUtils.dp2px(12.0F);
                    }
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Registers one view delegate per row class. Topic blocks, the task floor, recommended-user
     * blocks and the Status footer each get one delegate. PostItemModel is registered one-to-many,
     * and resolveDelegateClass picks one of its four delegates for each item.
     */
    private void setupAdapter() {
        adapter = new SectionedList();
        adapter.register(TopicBlockBean.class, new TopicBlockDelegate(createTopicListener()));
        // The task floor receives publishedListener, so finishing all publish tasks runs onRefresh
        // and reloads the feed.
        adapter.register(FollowedFeedTaskFloorItem.class, new FollowedFeedTaskProvider(this, publishedListener));

        final FooterHolder.FooterListener footerListener = createFooterListener();
        final ArticleV2Delegate.ItemClickListener articleItemClickListener = createItemClickListener();
        final HeaderHolder.AvatarListener avatarListener = createAvatarListener();
        adapter.register(PostItemModel.class)
                .to(
                        new ArticleV2Delegate(footerListener, articleItemClickListener, avatarListener),
                        new ArticleCover1Delegate(footerListener, articleItemClickListener, avatarListener),
                        new ArticleCover2Delegate(footerListener, articleItemClickListener, avatarListener),
                        new PostCoverAdapter(footerListener, articleItemClickListener, avatarListener)
                )
                .withClassLinker((ClassLinker<PostItemModel>) (i, post) -> resolveDelegateClass(i, post));
        // The recommended-user block gets a block layout, a per-user item layout, the horizontal
        // spacing from createDividerDecoration, and a listener for follow, card and close taps.
        adapter.register(FollowedFeedRecommendUserModel.class, new RecommendBlockAdapter(
                R.layout.community_item_follow_suggest_user,
                R.layout.community_item_follow_suggest_user_item,
                createDividerDecoration(),
                createRecommendUserListener()
        ));
        adapter.register(Status.class, new LoadMoreAdapter("暂时这么多了~", "#999999"));
    }

    /**
     * Picks one of the four delegates registered for PostItemModel. Type 1 maps to article. Type 4
     * with exactly 2 images maps to two-image, and type 4 with 3 or more maps to cover. Type 4
     * with a null, empty or single-image list, type 5 and every other type map to
     * ArticleCover1Delegate. Any class returned here must be in the list passed to to(...).
     */
    private static Class resolveDelegateClass(int index, PostItemModel post) {
        if (post.getType() == 1) { // 文章
            return ArticleV2Delegate.class;
        }

        if (post.getType() == 4) { // 图集
            if (EmptyUtils.isNotEmpty(post.getImageList())) {
                if (post.getImageList().size() == 2) {
                    return ArticleCover2Delegate.class;
                }
                if (post.getImageList().size() > 2) {
                    return PostCoverAdapter.class;
                }
            }
            return ArticleCover1Delegate.class;
        }
        if (post.getType() == 5) {
            return ArticleCover1Delegate.class;
        }

        return ArticleCover1Delegate.class;
    }

    /**
     * Avatar taps open the author's home page. openUserProfile does nothing when the post has no
     * user.
     */
    private HeaderHolder.AvatarListener createAvatarListener() {
        return (position, item) -> {
            ActivityUtils.runIfAlive(this, activity -> openUserProfile(item, activity));
        };
    }

    private static void openUserProfile(PostItemModel item, Activity activity) {
        if (item.getUser() != null) {
            Router.getInstance()
                    .toUserHome(item.getUser().getId())
                    .start(activity);
        }
    }

    private RecommendBlockAdapter.OnBlockListener createRecommendUserListener() {
        return new RecommendBlockAdapter.OnBlockListener() {
            @Override
            public void onItemFollowClick(int blockPosition, int itemPosition, FollowedFeedRecommendUserItemModel followModel) {
                ActivityUtils.runIfAlive(HomePageSheQuFollowFragment.this, activity -> {
                    followUser(followModel, blockPosition, itemPosition, activity);
                });
            }

            // Reads the current follow state before the request and asks for the opposite. If
            // isFollow is true, the request unfollows and tracking sends status "0"; otherwise it
            // follows and sends "1". Position is sent as blockPosition - 1, so a block at adapter
            // position 3 is tracked as 2. Both callbacks use the same isFollow to pick their toast
            // text.
            private void followUser(FollowedFeedRecommendUserItemModel followModel, int blockPosition, int itemPosition, Activity activity) {
                long userId = followModel.getId();
                boolean isFollow = ServiceFactory.create(UserService.class).isFollow(userId);
                // 埋点 - 关注用户
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("user_id", followModel.getId())
                        .addProperty("component_type", "recommend_user")
                        // 0-取消，1-关注
                        .addProperty("status", isFollow ? "0" : "1")
                        .addProperty("position", blockPosition - 1)
                        .send();
                ServiceFactory.create(UserService.class)
                        .followUser(
                                activity,
                                userId,
                                !isFollow,
                                (r -> onFollowSuccess(isFollow, blockPosition, itemPosition, r)),
                                (r -> onFollowResult(isFollow, blockPosition, itemPosition, r))
                        );
            }

            // Returns when the fragment is no longer added, since the request can finish after it
            // leaves. itemPosition goes as the change payload so the block can update one user
            // card. The bounds check covers a list that shrank in the meantime.
            private void onFollowSuccess(boolean isFollow, int blockPosition, int itemPosition, Bundle r) {
                if (!HomePageSheQuFollowFragment.this.isAdded()) {
                    return;
                }
                ToastUtils.showToast(AppContext.getApplication(), isFollow ? "已取消关注" : "关注成功");
                if (adapter != null && blockPosition >= 0 && blockPosition < adapter.getItemCount()) {
                    adapter.notifyItemChanged(blockPosition, itemPosition);
                }
            }

            private void onFollowResult(boolean isFollow, int blockPosition, int itemPosition, Bundle r) {
                if (!HomePageSheQuFollowFragment.this.isAdded()) {
                    return;
                }
                // Success here needs errorCode 0. A missing key reads as -1 and falls into the
                // else branch, which toasts errorMsg.
                int errorCode = r.getInt("errorCode", -1);
                if (errorCode == 0) {
                    ToastUtils.showToast(AppContext.getApplication(), isFollow ? "已取消关注" : "关注成功");
                    if (adapter != null && blockPosition >= 0 && blockPosition < adapter.getItemCount()) {
                        adapter.notifyItemChanged(blockPosition, itemPosition);
                    }
                } else {
                    // 显示error信息
                    ToastUtils.showToast(AppContext.getApplication(), r.get("errorMsg").toString());
                }
            }

            @Override
            public void onItemClick(int blockPosition, int itemPosition, FollowedFeedRecommendUserItemModel user) {
                ActivityUtils.runIfAlive(HomePageSheQuFollowFragment.this, activity -> {
                    openRecommendUserProfile(user, activity);
                });
            }

            private static void openRecommendUserProfile(FollowedFeedRecommendUserItemModel user, Activity activity) {
                Router.getInstance()
                        .toUserHome(user.getId())
                        .start(activity);
            }

            // Closing the block tracks the close, reloads the task floor, then asks the view model
            // to remove the block. The row is taken out of the adapter's list only if the view
            // model reports a removal. That list is the copy built by the observers, so it has to
            // be edited separately.
            @Override
            public void onMoreClick(int position, FollowedFeedRecommendUserModel entity) {
                // 埋点 -- 关闭
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("component_type", "recommend_user")
                        .addProperty("button", "close")
                        .addProperty("position", position - 1)
                        .send();

                // 更新楼层
                viewModel.loadTaskFloor();

                // 调用model删除数据
                boolean remove = viewModel.removeRecommendUser(entity);
                if (remove) {
                    List<?> oldList = adapter.getItems();
                    if (oldList.contains(entity)) {
                        oldList.remove(entity);
                    }
                    // The position check runs against the count after the removal, so the last
                    // row's position may equal that count.
                    if (position >= 0 && position <= adapter.getItemCount()) {
                        adapter.notifyItemRemoved(position);
                    }
                }
            }
        };
    }

    /**
     * Post taps are tracked with position index - 1, then routed by the post's address type and
     * address through openPostByAddress.
     */
    private ArticleV2Delegate.ItemClickListener createItemClickListener() {
        return (position, item) -> {
            ActivityUtils.runIfAlive(this, activity -> openPostByAddress(item, position, activity));
        };
    }

    private static void openPostByAddress(PostItemModel item, int index, Activity activity) {
        // 埋点 -- feed 点击
        EventTracker.create()
                .setPageName("click")
                .addProperty("post_id", item.getId())
                .addProperty("component_type", item.getType())
                .addProperty("position", index - 1)
                .send();
        // 路由到具体的页面
        Router.getInstance()
                .toAddress(item.getAddrType(), item.getAddr())
                .start(activity);
    }

    /**
     * Spacing for recommended-user cards. Each card gets 15dp on its left, and the last card also
     * gets 15dp on its right; with 4 users, index 3 gets both. Dividers are white and drawn at
     * every position.
     */
    private ItemDividerDecoration createDividerDecoration() {
        return new ItemDividerDecoration() {
            @Override
            protected void setItemOffsets(RecyclerView parent, View view, int index, Rect outRect) {
                outRect.left = DensityUtils.dp2px(15.0F);
                RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                if (layoutManager != null && index == layoutManager.getItemCount() - 1) {
                    outRect.right = DensityUtils.dp2px(15.0F);
                }
            }

            @Override
            protected int getDividerColor(int position) {
                return Color.WHITE;
            }

            @Override
            protected boolean shouldDecorate(RecyclerView.Adapter adapter, int adapterPosition) {
                return true;
            }
        };
    }

    private TopicBlockDelegate.TopicBlockListener createTopicListener() {
        return new TopicBlockDelegate.TopicBlockListener() {
            @Override
            public void onTopicClick(int blockPosition, int itemPosition, TopicBlockBean blockModel, RecommendTopic topicModel) {
                // This handler checks getActivity directly and returns when the fragment is
                // detached. child_pos is the raw item index, while position is blockPosition - 1.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // 埋点 -- 点击 话题
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("component_type", "topic")
                        .addProperty("position", blockPosition - 1)
                        .addProperty("child_pos", itemPosition)
                        .addProperty("topic_id", String.valueOf(topicModel.getId()))
                        .send();

                // 路由跳转
                Router.getInstance()
                        .toTopicDetail(topicModel.getId())
                        .start(activity);
            }

            @Override
            public void onMoreClick(int positionIndex, TopicBlockBean item) {
                // 埋点 -- 点击 更多话题
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("component_type", "topic.more")
                        .addProperty("position", positionIndex - 1)
                        .send();

                ActivityUtils.runIfAlive(HomePageSheQuFollowFragment.this, activity -> openTopicList(activity));
            }

            private static void openTopicList(Activity activity) {
                // 路由跳转
                Router.getInstance()
                        .toTopicList()
                        .start(activity);
            }
        };
    }

    /**
     * Footer buttons of a post row. Comment opens the detail page chosen by openPostDetail, like
     * requires login first, and share opens the share menu. Each one tracks the click with
     * position index - 1 before acting.
     */
    private FooterHolder.FooterListener createFooterListener() {
        return new FooterHolder.FooterListener() {
            @Override
            public void onCommentClick(int index, PostItemModel item) {
                ActivityUtils.runIfAlive(HomePageSheQuFollowFragment.this.getActivity(), activity -> {
                    navigateToComments(item, index, activity);
                });
            }

            private void navigateToComments(PostItemModel item, int index, Activity activity) {
                // 埋点 -- click 评论按钮
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("post_id", item.getId())
                        .addProperty("component_type", item.getType())
                        .addProperty("position", index - 1)
                        .addProperty("button", "comment")
                        .send();
                openPostDetail(item, activity);
            }

            @Override
            public void onLikeClick(int index, PostItemModel item) {
                ActivityUtils.runIfAlive(HomePageSheQuFollowFragment.this.getActivity(), activity -> {
                    requireLoginForLike(item, index, activity);
                });
            }

            private void requireLoginForLike(PostItemModel item, int index, Activity activity) {
                LoginGuard.create(activity).requireLogin(() -> onLikeAction(item, index));
            }

            // liked is computed before the toggle, so state "1" is sent when the post is about to
            // become liked.
            private void onLikeAction(PostItemModel item, int index) {
                boolean liked = !item.isLiked();
                // 埋点 -- click 点赞按钮
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("post_id", item.getId())
                        .addProperty("component_type", item.getType())
                        .addProperty("position", index - 1)
                        .addProperty("button", "like")
                        .addProperty("state", liked ? "1" : "0")
                        .send();
                toggleLike(index, item);
            }

            @Override
            public void onShareClick(int index, PostItemModel item) {
                ActivityUtils.runIfAlive(HomePageSheQuFollowFragment.this.getActivity(), activity -> {
                    shareFromFooter(item, index, activity);
                });
            }

            private void shareFromFooter(PostItemModel item, int index, Activity activity) {
                // 埋点 -- click 分享按钮
                EventTracker.create()
                        .setPageName("click")
                        .addProperty("post_id", item.getId())
                        .addProperty("component_type", item.getType())
                        .addProperty("position", index - 1)
                        .addProperty("button", "share")
                        .send();
                shareFeed(activity, item);
            }
        };
    }

    /**
     * The view model performs the toggle, and its callback refreshes only the footer of the row at
     * index.
     */
    private void toggleLike(int index, PostItemModel item) {
        viewModel.toggleLike(item, (r) -> onLikeResult(index, r));
    }

    /**
     * On success the footer rebinds with "payload_footer", so only that part redraws. A failure
     * with code -42 also rebinds the footer, and every failure toasts the error message.
     */
    private void onLikeResult(int index, Result2 r) {
        if (r.success) {
            refreshFooter(index);
        } else {
            if (r.error.code == -42) {
                refreshFooter(index);
            }
            ToastUtils.showToast(AppContext.getApplication(), r.error.message);
        }
    }

    private void refreshFooter(int index) {
        // The index was captured before the request, so it is checked against the current count
        // before notifying.
        if (index >= 0 && index < adapter.getItemCount()) {
            adapter.notifyItemChanged(index, "payload_footer");
        }
    }

    /**
     * Builds share parameters from the post's share URL. Title, description and thumbnail come
     * from its djtitle, djdesc and djpic query parameters, and the thumbnail goes through
     * ImageUrlHelper.resolveUrl. The shared link is the same URL with its whole query cleared.
     * Nothing is shown when the share URL is empty.
     */
    private void shareFeed(Activity activity, PostItemModel item) {
        if (TextUtils.isEmpty(item.getShareUrl())) {
            return;
        }

        Uri shareUri = Uri.parse(item.getShareUrl());
        if (shareUri == null) {
            return;
        }

        String title = shareUri.getQueryParameter("djtitle");
        String desc = shareUri.getQueryParameter("djdesc");
        String image = shareUri.getQueryParameter("djpic");
        image = ImageUrlHelper.resolveUrl(image);
        String shareUrl = shareUri.buildUpon().clearQuery().toString();
        if (TextUtils.isEmpty(shareUrl)) {
            String query = shareUri.getEncodedQuery();
            String originalQuery = shareUri.getQuery();
            if (originalQuery != null && query != null) {
                shareUrl = shareUrl.replace(originalQuery, "").replace(query, "");
            }
        }

        ShareParams params = new ShareParams.ShareParamsBuilder()
                .setUrl(shareUrl)
                .setTitle(title)
                .setDescription(desc)
                .setThumb(image)
                .build();


        // The post id travels with every share action as "shareId" through the three-argument
        // share.
        HashMap<String, Object> extras = new HashMap<>(2);
        extras.put("shareId", String.valueOf(item.getId()));

        ShareManager shareManager = new ShareManager(activity, params) {
            @Override
            public void onItemClick(Dialog dialog, ApiResult response) {
                super.share(dialog, response, extras);
            }
        };

        // The ShareManager subclass above is the menu listener, so tapping any default share item
        // reaches its onItemClick.
        BottomMenuDialog.create(activity)
                .setItems(ShareManager.defaultItems())
                .setMenuListener(shareManager)
                .show();
    }

    /**
     * Routes by post type: 1 opens article detail, 4 opens album detail, and any other type opens
     * post detail. This mapping differs from resolveDelegateClass, where type 5 and unknown types
     * share one layout.
     */
    private void openPostDetail(PostItemModel item, Activity activity) {
        if (item.getType() == 1) { // 文章
            Router.getInstance()
                    .toArticleDetail(item.getId(), true)
                    .start(activity);
        } else if (item.getType() == 4) { // 图集
            Router.getInstance()
                    .toAlbumDetail(item.getId(), true)
                    .start(activity);
        } else { // 动态
            Router.getInstance()
                    .toPostDetail(item.getId(), true)
                    .start(activity);
        }
    }

    private int indexOfRecommendUser(List<Object> oldList) {
        int index = -1;
        for (int i = 0; i < oldList.size(); i++) {
            Object o = oldList.get(i);
            if (o instanceof FollowedFeedRecommendUserModel) {
                return i;
            }
        }
        return index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.community_home_follow, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    /**
     * The load-more scroll listener reaches loadMoreFeed through onScrolledToEnd.
     * ExposureScrollListener receives the view model built in bindViewModel.
     */
    protected void initViews(View view, Bundle savedInstanceState) {
        statusLayout = view.findViewById(R.id.statusLayout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        loginButton = view.findViewById(R.id.btnLogin);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this::onScrolledToEnd));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        setupItemDecoration();
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new ExposureScrollListener(viewModel));

        // This initial prompt reflects the session at view creation. Later changes arrive through
        // onReceive.
        if (UserSession.INSTANCE.isLoggedIn()) {
            hideLoginButton();
        } else {
            showLoginRequired();
        }

        ImageView ivStatusError = statusLayout.findViewById(R.id.ivStatusError);
        ivStatusError.setImageResource(R.drawable.community_error_image);

        // 添加listener事件
        statusLayout.setErrorClickListener(this::onErrorRetryClick);
        loginButton.setOnClickListener(this::onLoginClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);

    }

    private void onScrolledToEnd() {
        loadMoreFeed();
    }

    /**
     * When logged in, retry sets status 3 and refreshes. When logged out, it asks for login, and
     * onLoginSuccess does the same status change and refresh.
     */
    private void onErrorRetryClick(View v) {
        if (UserSession.INSTANCE.isLoggedIn()) {
            statusLayout.setStatus(3);
            refreshFeed();
        } else {
            requireLogin();
        }
    }

    private void onLoginClick(View view) {
        requireLogin();
    }

    private void onRefresh() {
        refreshFeed();
    }

    private void requireLogin() {
        LoginGuard.create(getActivity()).requireLogin(this::onLoginSuccess);
    }

    private void onLoginSuccess() {
        hideLoginButton();
        statusLayout.setStatus(3);
        refreshFeed();
    }

    /**
     * Returns when the guard reports cancelled; cancel() is called here and reset() in each result
     * observer. The spinner is turned on only when it is not already showing. Red dots are cleared
     * so later resumes skip the refresh until a new update arrives.
     */
    public void refreshFeed() {
        if (requestGuard.isCancelled()) {
            return;
        }
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        redDotManager.resetAll();
        requestGuard.cancel();
        viewModel.refresh();
    }

    /**
     * Returns when the guard says to skip. Otherwise it marks a request pending, which the next
     * load-more result resets. Calls come from scrolling and from the short-page check in the
     * refresh observer.
     */
    public void loadMoreFeed() {
        if (requestGuard.shouldSkipRequest()) {
            return;
        }
        requestGuard.markPending();
        viewModel.loadMore();
    }

    /**
     * Reuses the status layout's error view with a login message and shows the login button. Both
     * feed observers call it when a result arrives after logout.
     */
    public void showLoginRequired() {
        statusLayout.setStatus(STATE_ERROR);
        statusLayout.setErrorMessage("您还没有登录，请您先登录");
        loginButton.setVisibility(View.VISIBLE);
    }

    public void hideLoginButton() {
        loginButton.setVisibility(View.GONE);
    }


    @Override
    protected void initViewModel(ViewModelProvider provider) {

    }

    /**
     * Lets onResume tell the first resume from later ones.
     */
    private boolean hasResumed = false;

    @Override
    public void onResume() {
        super.onResume();

        EventTracker.setPageId("shequ.consume.focus-index");
        // 埋点 -- track view
        EventTracker.create()
                .trackView()
                .send();

        // The first resume refreshes only when logged in; otherwise the prompt set in initViews
        // stays. Later resumes refresh only when the red dot manager reports an update, so
        // returning to the page does not reload it every time.
        if (!hasResumed) {
            hasResumed = true;
            // 首次，进行登录检查，并刷新feed
            if (UserSession.INSTANCE.isLoggedIn()) {
                refreshFeed();
            }
        } else {
            // 非首次，有更新时刷新feed
            if (redDotManager.hasUpdateRedDot()) {
                refreshFeed();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the two registrations made in bindViewModel.
        PortalManager.getInstance().unregister(10000, this);
        PortalManager.getInstance().unregister(10001, this);
    }

    /**
     * Runs from onReceive on channel 10001.
     */
    public void onLoggedIn() {
        hideLoginButton();
        refreshFeed();
    }

    public void onLoggedOut() {
        showLoginRequired();
    }

    /**
     * Channels other than 10000 and 10001 are ignored.
     */
    @Override
    public void onReceive(int channel, Bundle data) {
        if (channel == 10001) {
            onLoggedIn();
        } else if (channel == 10000) {
            onLoggedOut();
        }
    }

    @Override
    protected void initArgs(Bundle args) {
    }
}
