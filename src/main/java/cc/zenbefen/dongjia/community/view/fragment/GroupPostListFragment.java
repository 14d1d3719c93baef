/*
 * Shows a group's posts as a paged list, in one of two modes chosen by the orderByDate argument.
 * In date mode it loads through loadTopicRecommended and puts notice and activity header rows from
 * GroupDetailViewModel2 above the posts; otherwise it loads through loadTopicPosts with no
 * headers. Each page arrives through the TopicPostListViewModel posts LiveData and is appended to
 * two lists: items, which backs the adapter and mixes headers, spacers and posts, and posts, which
 * holds only posts and decides the empty state and click positions. Pull-to-refresh and the action
 * LiveData restart at page 1, and LoadMoreHelper2 requests later pages through loadPage.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.jetbrains.annotations.NotNull;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.GroupDetailViewModel2;
import cc.zenbefen.dongjia.community.viewmodel2.TopicPostListViewModel;
import cc.zenbefen.dongjia.community.datamodel.GroupDetailModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.widget.ArticlePostHolder;
import cc.zenbefen.dongjia.community.widget.PostCoverHolder;
import cc.zenbefen.dongjia.community.widget.PostImagesViewHolder;
import cc.zenbefen.dongjia.community.widget.PostViewHolder;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemTypeResolver;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

public class GroupPostListFragment extends BaseFragment {
    /**
     * restoreState reads these same three keys back, so the key names must match there.
     */
    public static GroupPostListFragment newInstance(long groupId, int authority) {
        GroupPostListFragment fragment = new GroupPostListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        bundle.putInt("userAuthority", authority);
        bundle.putBoolean("orderByDate", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Setting orderByDate switches every load to loadTopicRecommended, enables the header rows,
     * and makes post rows bind with source type 4 instead of 3.
     */
    public static GroupPostListFragment newInstanceOrderByDate(long groupId, int authority) {
        GroupPostListFragment fragment = new GroupPostListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("groupId", groupId);
        bundle.putInt("userAuthority", authority);
        bundle.putBoolean("orderByDate", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    private GroupDetailViewModel2 viewModel;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GroupPostAdapter adapter;
    private LoadMoreHelper2 listHelper;

    private long groupId;
    private boolean orderByDate;
    /**
     * items is the adapter's backing list and holds Notice, Activity, SpacerItem and PostItemModel
     * objects; posts keeps only the PostItemModel entries of items, in the same order.
     */
    private List<Object> items = new ArrayList<>();
    private List<PostItemModel> posts = new ArrayList<>();
    private TopicPostListViewModel listViewModel;
    /**
     * Used when the arguments carry no authority; it reaches each post holder through
     * setSourceType when the holder is created.
     */
    private int userAuthority = 3;

    /**
     * One listener instance is shared by every post holder the three post delegates create.
     */
    private PostViewHolder.OnPostActionListener itemListener = new PostViewHolder.OnPostActionListener() {
        @Override
        public void onItemRemoved(int position) {
            // The position is an adapter position, so it indexes items, not posts; the removed
            // object is then dropped from posts by equality so both lists stay in step.
            adapter.notifyItemRemoved(position);
            Object removed = items.remove(position);
            posts.remove(removed);
        }

        @Override
        public void onItemUpdated(int position) {
            adapter.notifyItemChanged(position);
        }

        @Override
        public void onItemClicked(PostItemModel item) {
            // pos is 1-based within posts, so header rows are not counted; a post missing from
            // posts makes findPosition return -1, which is sent as 0.
            EventTracker.create()
                    .setPageName("click_content_feed")
                    .addProperty("article_id", item.getId())
                    .addProperty("pos", findPosition(item) + 1)
                    .send();
        }
    };

    @Override
    protected void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // A null bundle leaves the field defaults: group 0, authority 3, default order.
        if (bundle != null) {
            groupId = bundle.getLong("groupId", 0);
            userAuthority = bundle.getInt("userAuthority", 3);
            orderByDate = bundle.getBoolean("orderByDate", false);
        }
    }

    @Override
    public int layoutId() {
        return R.layout.community_fragment_group_post_list;
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        super.initViewModel(provider);
        viewModel = provider.get(GroupDetailViewModel2.class);
        // Only date mode reacts: both lists are cleared and page 1 is reloaded, and the empty
        // items list makes the posts observer rebuild the header rows. adapter, listViewModel and
        // listHelper must already be set when this fires.
        viewModel.getActionLiveData().observe(
                this,
                new NonNullObserver<EmptyResult>() {
                    @Override
                    public void onValue(@NonNull EmptyResult result) {
                        if(orderByDate) {
                            posts.clear();
                            items.clear();
                            adapter.notifyDataSetChanged();
                            listViewModel.loadTopicRecommended(groupId, 1);
                            listHelper.reset();
                        }
                    }
                }
        );
    }

    @Override
    protected void observeData(ViewModelProvider provider) {
        listViewModel = provider.get(TopicPostListViewModel.class);
        listViewModel.getPosts().observe(
                this,
                new NonNullObserver<Result2<List<PostItemModel>>>() {
                    @Override
                    public void onValue(@NonNull Result2<List<PostItemModel>> data) {
                        // A refresh still in progress means this result is a fresh page 1, so the
                        // old rows are dropped before appending; any other result is treated as a
                        // following page and appended.
                        if (refreshLayout.isRefreshing()) {
                            posts.clear();
                            items.clear();

                            refreshLayout.setRefreshing(false);
                        }

                        // Header rows go in once, ahead of the first page's posts. A spacer follows
                        // whenever a notice or any activity is present. Example: notice plus 2
                        // activities gives notice, a1, a2, spacer, then posts; notice alone gives
                        // notice, spacer.
                        if (orderByDate && items.isEmpty()) {
                            // Headers use the view model's notice and activities as they are when
                            // the first page arrives; they are added only while items is empty.
                            if (viewModel.hasNoticeTitle()) {
                                items.add(viewModel.getNotice());

                                if (viewModel.getActivities().size() > 0) {
                                    items.addAll(viewModel.getActivities());
                                    items.add(new SpacerItem());
                                } else {
                                    items.add(new SpacerItem());
                                }

                            } else if (viewModel.getActivities().size() > 0) {
                                items.addAll(viewModel.getActivities());
                                items.add(new SpacerItem());
                            }
                        }

                        // On success a null page counts as empty. The empty view appears only when
                        // no post is loaded at all; otherwise finishLoad is told whether this page
                        // was empty. Example: page 2 returns 0 posts with 20 already shown, so
                        // finishLoad(true) is called; page 1 returning 0 posts shows the empty
                        // view.
                        if (data.success) {
                            List<PostItemModel> newList = CollectionUtils.emptyIfNull(data.data);
                            posts.addAll(newList);
                            items.addAll(newList);

                            if (posts.size() == 0) {
                                listHelper.showEmpty();
                            } else {
                                listHelper.finishLoad(newList.size() == 0);
                            }
                        } else if (posts.size() == 0) {
                            listHelper.showEmpty();
                        } else {
                            listHelper.onDataChanged();
                        }

                        // A full refresh is used because header rows and posts can both change in
                        // one result.
                        adapter.notifyDataSetChanged();
                    }
                }
        );
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(R.id.layoutRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        refreshLayout.setOnRefreshListener(() -> reloadData());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll direction goes to the detail view model: a downward scroll (dy > 0) calls
                // showEmpty, and any other value, including 0, calls showContent.
                if (dy > 0) {
                    viewModel.showEmpty();
                } else {
                    viewModel.showContent();
                }
            }
        });

        // Initial page 1 load; listViewModel must already be set by observeData before this runs.
        if (orderByDate) {
            listViewModel.loadTopicRecommended(groupId, 1);
        } else {
            listViewModel.loadTopicPosts(groupId, 1);
        }
    }

    /**
     * The lists are not cleared here; the posts observer clears them when the result arrives while
     * the refresh indicator is still showing.
     */
    private void reloadData() {
        listHelper.reset();
        if (orderByDate) {
            listViewModel.loadTopicRecommended(groupId, 1);
        } else {
            listViewModel.loadTopicPosts(groupId, 1);
        }
    }

    private void addItemDecoration() {
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Positions outside items, such as NO_POSITION (-1) for a view being removed, skip
                // the custom offsets.
                int position = parent.getChildAdapterPosition(view);
                if (position >= 0 && position < items.size()) {
                    Object item = items.get(position);
                    // Every side is zeroed first so headers and spacers get no gap.
                    outRect.bottom = outRect.left = outRect.right = outRect.top = 0;
                    if (item instanceof PostItemModel) {
                        PostItemModel postItemModel = (PostItemModel) item;

                        // The row above decides the top gap. A post that follows another post gets
                        // none, and the first post after a header or at the list top gets 16dp
                        // unless it is pinned (isTop). Example: items [notice, spacer, p1, p2]
                        // gives p1 top 16dp and p2 top 0, both with 16dp bottom.
                        position--;
                        if (position >= 0 && items.get(position) instanceof PostItemModel) {
                            // consecutive posts get no top gap
                        } else if(!postItemModel.isTop()){
                            outRect.top = DensityUtils.dp(16.0F);
                        }

                        outRect.bottom = DensityUtils.dp(16.0F);
                    }
                }
            }
        };
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void initListeners() {
        // Notice, Activity and SpacerItem each map to one delegate, while PostItemModel is
        // resolved to a delegate per item by its type.
        adapter = new GroupPostAdapter();
        adapter.registerProvider(GroupDetailModel.Notice.class, new NoticeDelegate());
        adapter.registerProvider(GroupDetailModel.Activity.class, new ActivityDelegate());
        adapter.registerProvider(SpacerItem.class, new SpacerDelegate());

        adapter.registerLinkedProviders(
                PostItemModel.class,
                new ItemTypeResolver<PostItemModel>() {
                    @Override
                    protected Class<? extends ViewHolderProvider> mapToViewClass(PostItemModel postItemModel) {
                        // Type 1 uses the article layout, type 4 the image layout, and any other
                        // type the video layout.
                        if (postItemModel.getType() == 1) {
                            return ArticleItemDelegate.class;
                        }
                        if (postItemModel.getType() == 4) {
                            return DynamicItemDelegate.class;
                        }
                        return VideoItemDelegate.class;
                    }
                },
                new ArticleItemDelegate(),
                new DynamicItemDelegate(),
                new VideoItemDelegate()
        );

        LinearLayoutManager manager = new LinearLayoutManager(getHostActivity());
        // The decoration reads items at layout time, so it follows list changes without being
        // re-added; recyclerView must already be looked up in initViews.
        addItemDecoration();

        listHelper = LoadMoreHelper2.create(recyclerView, manager, adapter);
        listHelper.setStateCode(R.drawable.community_bg_courses_empty);
        listHelper.setLoadingText("此话题尚未有人开垦，快来发布第一篇手记吧");
        listHelper.setThreshold(1);
        // Pages after the first are requested through loadPage.
        listHelper.setOnPageLoadListener(page -> loadPage(page));
    }

    /**
     * The same endpoint split as initViews, so later pages continue in the same order as page 1.
     */
    private void loadPage(int page) {
        if(orderByDate) {
            listViewModel.loadTopicRecommended(groupId, page);
        }else {
            listViewModel.loadTopicPosts(groupId, page);
        }
    }

    /**
     * Matches by id rather than by reference and returns an index into posts, so headers are
     * excluded; -1 means no match.
     */
    private int findPosition(PostItemModel item) {
        for (int i = 0; i < posts.size(); i++) {
            if (item.getId() == posts.get(i).getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The adapter reads items directly, so every change to items must be followed by a notify
     * call.
     */
    class GroupPostAdapter extends MultiTypeAdapter {
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getDataCount() {
            return items.size();
        }
    }

    /**
     * Authority, group id and the shared listener are set once when the holder is created; binding
     * only passes the row data and a source type, 4 in date mode and 3 otherwise. The article and
     * video delegates below follow the same pattern.
     */
    class DynamicItemDelegate extends ViewHolderProvider<PostItemModel, PostImagesViewHolder> {
        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup) {
            PostImagesViewHolder holder = new PostImagesViewHolder(inflateItemView(viewGroup, R.layout.community_item_dynamic));
            holder.setSourceType(userAuthority);
            holder.setTopicId(groupId);
            holder.setActionListener(itemListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NotNull PostImagesViewHolder holder, @NotNull PostItemModel postItemModel) {
            int sourceType = orderByDate ? 4 : 3;
            holder.bind(getHostActivity(), postItemModel, sourceType);
        }
    }

    class SpacerDelegate extends ViewHolderProvider<SpacerItem, SpacerViewHolder> {
        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup) {
            return new SpacerViewHolder(inflateItemView(viewGroup, R.layout.community_item_divider_10dp));
        }

        @Override
        public void onBindViewHolder(@NotNull SpacerViewHolder spacerViewHolder, @NotNull SpacerItem notice) {
        }
    }

    /**
     * A field-less marker object; a new instance is added for each spacer row.
     */
    class SpacerItem {
    }

    class SpacerViewHolder extends RecyclerView.ViewHolder {
        SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Serves posts of type 1.
     */
    class ArticleItemDelegate extends ViewHolderProvider<PostItemModel, ArticlePostHolder> {
        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup) {
            ArticlePostHolder holder = new ArticlePostHolder(inflateItemView(viewGroup, R.layout.community_item_article));
            holder.setSourceType(userAuthority);
            holder.setTopicId(groupId);
            holder.setActionListener(itemListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NotNull ArticlePostHolder articlePostHolder, @NotNull PostItemModel notice) {
            int sourceType = orderByDate ? 4 : 3;
            articlePostHolder.bind(getHostActivity(), notice, sourceType);
        }
    }

    /**
     * Serves every post type other than 1 and 4.
     */
    class VideoItemDelegate extends ViewHolderProvider<PostItemModel, PostCoverHolder> {
        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup) {
            PostCoverHolder holder = new PostCoverHolder(inflateItemView(viewGroup, R.layout.community_item_video));
            holder.setSourceType(userAuthority);
            holder.setTopicId(groupId);
            holder.setActionListener(itemListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NotNull PostCoverHolder articlePostHolder, @NotNull PostItemModel postItemModel) {
            int sourceType = orderByDate ? 4 : 3;
            articlePostHolder.bind(getHostActivity(), postItemModel, sourceType);
        }
    }

    /**
     * Notice rows show the title and, on tap, open the notice's address through Router using its
     * address type.
     */
    class NoticeDelegate extends ViewHolderProvider<GroupDetailModel.Notice, NoticeDelegate.NoticeViewHolder> {
        class NoticeViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;

            NoticeViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tvName);
            }

            void bind(Activity activity, GroupDetailModel.Notice notice) {
                titleView.setText(notice.getTitle());
                // The listener is set again on every bind, so a recycled holder opens the notice
                // it currently shows.
                itemView.setOnClickListener(v -> openNotice(notice, activity, v));
            }

            private void openNotice(GroupDetailModel.Notice notice, Activity activity, View view) {
                Router.getInstance()
                        .open(notice.getAddrType(), notice.getAddr())
                        .start(activity);
            }
        }

        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup) {
            return new NoticeViewHolder(inflateItemView(viewGroup, R.layout.community_item_group_notice));
        }

        @Override
        public void onBindViewHolder(@NotNull NoticeViewHolder noticeViewHolder, @NotNull GroupDetailModel.Notice notice) {
            noticeViewHolder.bind(getHostActivity(), notice);
        }
    }

    /**
     * Activity rows mirror the notice rows: the title is shown, and a tap routes to the activity's
     * address by its address type.
     */
    class ActivityDelegate extends ViewHolderProvider<GroupDetailModel.Activity, ActivityDelegate.ActivityViewHolder> {
        class ActivityViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;

            ActivityViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tvName);
            }

            void bind(Activity activity, GroupDetailModel.Activity activity1) {
                titleView.setText(activity1.getTitle());
                itemView.setOnClickListener(v -> openActivity(activity1, activity, v));
            }

            private void openActivity(GroupDetailModel.Activity activity1, Activity activity, View view) {
                Router.getInstance()
                        .open(activity1.getAddrType(), activity1.getAddr())
                        .start(activity);
            }
        }

        @NotNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup) {
            return new ActivityViewHolder(inflateItemView(viewGroup, R.layout.community_item_group_activity));
        }

        @Override
        public void onBindViewHolder(@NotNull ActivityViewHolder activityViewHolder, @NotNull GroupDetailModel.Activity activity) {
            activityViewHolder.bind(getHostActivity(), activity);
        }
    }
}
