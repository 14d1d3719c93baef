/*
 * Shows one tab of the topic square, either group topics or activity topics chosen by an int
 * argument, as a paged list with pull-to-refresh and load-more. Requests go through the fragment's
 * view model, and both its group and activity result streams feed onTopicsResult, which merges
 * pages into the topics list and drives the load-more helper. The page field is the one paging
 * cursor: refresh resets it to 1, each successful result advances it, and loadMore requests
 * whatever page it holds. Activity topics are requested only for a logged-in user, and the inner
 * adapter reads topics directly and handles opening and joining a topic.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.basenew.result.ResponseCallback;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.TopicSquareViewModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.community.util.CommunityTracker;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TopicSquereListFragment extends BaseFragmentX {

    /**
     * Values for topicType. Any value other than TYPE_GROUP takes the activity branches in refresh
     * and loadMore, but only TYPE_ACTIVITY triggers the activity tab report in onResume.
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_ACTIVITY = 2;
    public static final String ARG_TOPIC_TYPE = "topic_type";

    private TopicSquareViewModel viewModel;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Next page to request, 1-based. Refresh sets it to 1, and onTopicsResult increments it only
     * after a successful result, so a failed load-more asks for the same number again.
     */
    private int page;
    private LoadMoreHelper2 pageLoader;
    private int topicType = TYPE_GROUP;

    private TopicAdapter adapter;
    /**
     * Backing list of the adapter, owned by the fragment. Items are added and removed only in
     * onTopicsResult.
     */
    private List<TopicItemModel> topics = new ArrayList<>();

    public TopicSquereListFragment() {
    }

    /**
     * The type travels in the arguments bundle so initViews can read it back, including when the
     * system recreates the fragment.
     */
    public static TopicSquereListFragment newInstance(int topicType) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TOPIC_TYPE, topicType);
        TopicSquereListFragment fragment = new TopicSquereListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        // The stream matching topicType is the only one this fragment ever requests, so sharing
        // one handler between both observers is enough. Observing with the fragment as owner ties
        // delivery to its lifecycle.
        viewModel = new ViewModelProvider(this).get(TopicSquareViewModel.class);
        viewModel.getActivityTopics().observeData(this, new LiveDataObserver<Result2<List<TopicItemModel>>>() {
            @Override
            public void onNonNullChanged(@NonNull Result2<List<TopicItemModel>> result) {
                onTopicsResult(result);
            }
        });

        viewModel.getGroupTopics().observeData(this, new LiveDataObserver<Result2<List<TopicItemModel>>>() {
            @Override
            public void onNonNullChanged(@NonNull Result2<List<TopicItemModel>> result) {
                onTopicsResult(result);
            }
        });
    }

    /**
     * The spinner is stopped first so it clears on both success and failure.
     */
    private void onTopicsResult(Result2<List<TopicItemModel>> result) {
        refreshLayout.setRefreshing(false);
        if (result.success) {
            // Page 1 means a refresh, so old items are dropped and later pages append. Example: a
            // refresh returns 20 items, giving 20 rows, and page becomes 2; the next load-more
            // returns 7, giving 27 rows, and the helper is told no more pages remain.
            if (page == 1) {
                topics.clear();
            }
            topics.addAll(result.data);

            adapter.notifyDataSetChanged();

            // A page with fewer than 20 items is taken as the last one, so the footer stops
            // requesting further pages.
            pageLoader.finishLoadMore(result.data.size() < 20);

            // An empty first page also shows the empty state, after the no-more flag has been set.
            if (page == 1 && result.data.size() == 0) {
                pageLoader.showEmpty();
            }

            page++;
        } else {
            // A failed first page shows the empty state rather than an error. A failed later page
            // shows the load-more error, and the page number is left unchanged so the next request
            // repeats it.
            if (page == 1) {
                pageLoader.showEmpty();
            } else {
                pageLoader.showLoadMoreError();
            }
        }
    }

    @Override
    protected void initViews(View view) {
        // Without arguments the type stays at TYPE_GROUP.
        if (getArguments() != null) {
            topicType = getArguments().getInt(ARG_TOPIC_TYPE);
        }
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.list);
        LinearLayoutManager manager = new LinearLayoutManager(getHostContext());
        recyclerView.setLayoutManager(manager);
        adapter = new TopicAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The helper is bound to the list after the adapter is attached. Its page number argument
        // is ignored in favour of the fragment's own page field.
        pageLoader = LoadMoreHelper2.create(recyclerView, manager, adapter);
        pageLoader.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                TopicSquereListFragment.this.loadMore();
            }
        });
        // The first load starts here, so viewModel must already be set and the views above
        // assigned before any result arrives.
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_topic_list;
    }

    /**
     * The page is reset before the login check, so even a skipped refresh leaves paging at the
     * first page.
     */
    private void refresh() {
        page = 1;
        // 未登录时不加载
        if (topicType == TYPE_ACTIVITY && !UserSession.INSTANCE.isLoggedIn()) {
            // A logged-out activity tab only stops the spinner and keeps whatever list it already
            // showed.
            refreshLayout.setRefreshing(false);
            return;
        }

        // Records the page number for tracking before each request.
        CommunityTracker.setPage(String.valueOf(page));
        if (topicType == TYPE_GROUP) {
            viewModel.loadGroupTopics(page);
        } else {
            // The activity list loads only from the login service callback. The callback casts the
            // result to a Bundle, does not use it, and reads the page field at the moment it runs.
            ServiceFactory.create(LoginService.class).login(getActivity(), new Callback2() {
                @Override
                public void callback(Object result) {
                    onLoggedIn((Bundle) result);
                }

                public void onLoggedIn(Bundle bundle) {
                    viewModel.loadActivityTopics(page);
                }
            }, null, null);
        }
    }

    /**
     * Triggered by the page loader. It repeats the login check so a logged-out activity tab never
     * requests more pages, and unlike refresh it calls the view model directly.
     */
    public void loadMore() {
        if (topicType == TYPE_ACTIVITY && !UserSession.INSTANCE.isLoggedIn()) {
            return;
        }

        CommunityTracker.setPage(String.valueOf(page));

        if (topicType == TYPE_GROUP) {
            viewModel.loadGroupTopics(page);
        } else {
            viewModel.loadActivityTopics(page);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (topicType == TYPE_GROUP) {
            CommunityTracker.TopicSquare.onGroupTabShown();
            CommunityTracker.report();
        } else if (topicType == TYPE_ACTIVITY) {
            CommunityTracker.TopicSquare.onActivityTabShown();
            CommunityTracker.report();
        }
    }

    /****************
     * 小组适配器
     *****************/
    public class TopicAdapter extends LoadMoreAdapter<TopicAdapter.TopicViewHolder> {

        @NonNull
        @Override
        public TopicViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_topic_squere, parent, false);
            return new TopicViewHolder(rootView);
        }

        /**
         * The count comes straight from the fragment's topics list, which is why onTopicsResult
         * calls notifyDataSetChanged after every change.
         */
        @Override
        public int getDataCount() {
            return topics.size();
        }

        /**
         * Every view is reset on each bind, because recycled holders still carry the previous
         * item's cover, join state and red dot.
         */
        public void bindItem(@NonNull TopicViewHolder holder, int position) {
            TopicItemModel topicModel = topics.get(position);

            CommonImageModel image = topicModel.getImage();
            // Without an image the default drawable is set directly, so a recycled cover never
            // shows another item's picture.
            if (image != null) {
                ImageLoader.with(holder.ivCover).load(ImageUrlHelper.resolveUrl(image.getMediaUrl()))
                        .placeholder(R.drawable.community_ic_default)
                        .into(holder.ivCover);
            } else {
                holder.ivCover.setImageResource(R.drawable.community_ic_default);
            }
            holder.tvName.setText(topicModel.getTitle());
            // The participation label is built from the talk count with the Chinese locale.
            String totalVisitor = String.format(Locale.CHINESE, "%d人参与", topicModel.getTalkCount());
            holder.tvCount.setText(totalVisitor);
            holder.ivRedDot.setVisibility(topicModel.isHasNews() ? View.VISIBLE : View.GONE);
            // The join button shows only on the group tab and only for topics not yet followed.
            // Each visibility change is also passed to VdsAgent.
            if (topicType == TYPE_GROUP) {
                holder.btnJoin.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.btnJoin, View.VISIBLE);
                int joinVisibility = topicModel.isFollow() ? View.GONE : View.VISIBLE;
                holder.btnJoin.setVisibility(joinVisibility);
                VdsAgent.onSetViewVisibility(holder.btnJoin, joinVisibility);
            } else {
                holder.btnJoin.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.btnJoin, View.GONE);
            }

            // Listeners are set again on every bind so the lambdas capture this item's model and
            // position and not those of a recycled row.
            bindClickListeners(holder, position, topicModel);
        }

        private void bindClickListeners(TopicViewHolder holder, int position, TopicItemModel topicModel) {
            holder.itemView.setOnClickListener(v -> onItemClick(topicModel, holder, position, v));
            holder.btnJoin.setOnClickListener(v -> onJoinClick(holder, topicModel, position, v));
        }

        /**
         * Clearing hasNews on the model as well as hiding the dot keeps the dot gone when the row
         * is bound again.
         */
        private void onItemClick(TopicItemModel topicModel, TopicViewHolder holder, int position, View v) {
            VdsAgent.lambdaOnClick(v);
            topicModel.setHasNews(false);
            holder.ivRedDot.setVisibility(View.GONE);
            // Position is reported 1-based. Type 1 opens group detail with a groupId extra, type 2
            // opens activity detail with an id extra, and any other type is only tracked.
            CommunityTracker.TopicSquare.onTopicClick(topicModel.getId(), position + 1);
            if (topicModel.getType() == 1) {  // 进入小组
                Router2.from(TopicSquereListFragment.this.getHostActivity())
                        .putLong("groupId", topicModel.getId())
                        .go("dj://app/app/shequ/group/detail");
            } else if (topicModel.getType() == 2) {  // 进入活动
                Router2.from(TopicSquereListFragment.this.getHostActivity())
                        .putLong("id", topicModel.getId())
                        .go("/shequ/activity/detail");
            }
        }

        /**
         * LoginGuard runs the join only once a user is logged in.
         */
        private void onJoinClick(TopicViewHolder holder, TopicItemModel topicModel, int position, View v) {
            VdsAgent.lambdaOnClick(v);
            LoginGuard.create(TopicSquereListFragment.this.getActivity())
                    .requireLogin(() -> joinTopic(holder, topicModel, position));
        }

        private void joinTopic(TopicViewHolder holder, TopicItemModel groupModel, int position) {
            this.requestJoin(holder.btnJoin, groupModel, position);
        }

        /**
         * On success the model is marked followed and the whole list is rebound, which hides this
         * row's join button through bindItem. A failed result changes nothing.
         */
        private void requestJoin(TextView button, TopicItemModel topicModel, int position) {
            viewModel.followTopic(topicModel.getId(), new ResponseCallback() {
                @Override
                public void onResponse(Object response) {
                    onJoinResult((Result2<EmptyResult>) response);
                }

                public void onJoinResult(Result2<EmptyResult> result) {
                    if (result.success) {
                        topicModel.setFollow(true);
                        TopicAdapter.this.notifyDataSetChanged();
                    }
                }
            });
        }


        /*****************
         * 小组单项ItemHolder
         *******************/
        class TopicViewHolder extends RecyclerView.ViewHolder {

            /**
             * Looked up once in the constructor and reused on every bind.
             */
            ImageView ivCover;
            Button btnJoin;
            TextView tvName;
            TextView tvCount;
            ImageView ivRedDot;

            TopicViewHolder(@NonNull View itemView) {
                super(itemView);
                ivCover = itemView.findViewById(R.id.ivTopicCover);
                btnJoin = itemView.findViewById(R.id.btnJoin);
                tvName = itemView.findViewById(R.id.tvTopicName);
                tvCount = itemView.findViewById(R.id.tvCount);
                ivRedDot = itemView.findViewById(R.id.ivRedDot);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
