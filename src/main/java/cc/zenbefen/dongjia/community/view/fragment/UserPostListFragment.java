/*
 * Shows one user's posts in a paginated list and reports what the user sees. requestPosts sends a
 * "request" event carrying the view model's current page and then asks PostListViewModel2 to load;
 * the observer appends results to posts and refreshes the adapter. LoadMoreHelper2 triggers
 * further pages through onLoadMore. PostListAdapter chooses a view holder from each post's type,
 * and the ids of visible posts are sent as a "display" event on resume and whenever scrolling
 * comes to rest, at most once per 200 ms from scrolling.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.viewmodel2.PostListViewModel2;
import cc.zenbefen.dongjia.community.widget.ArticlePostHolder;
import cc.zenbefen.dongjia.community.widget.PostCoverHolder;
import cc.zenbefen.dongjia.community.widget.PostImagesViewHolder;
import cc.zenbefen.dongjia.community.widget.PostViewHolder;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserPostListFragment extends BaseFragmentX {

    public static UserPostListFragment newInstance(long userId) {
        Bundle args = new Bundle();

        UserPostListFragment fragment = new UserPostListFragment();
        // Stored under "uid", the key readArguments reads back.
        args.putLong("uid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private RecyclerView recyclerView;
    private PostListAdapter adapter;
    private LoadMoreHelper2 pager;

    private PostListViewModel2 viewModel;
    /**
     * Only appended to by the observer and reduced by onItemRemoved; the adapter, item decoration
     * and display report all index it directly.
     */
    private List<PostItemModel> posts = new ArrayList<>();

    private long userId;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_user_post_list;
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            // A missing key leaves userId at 0.
            userId = args.getLong("uid", 0);
        }
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(PostListViewModel2.class);
        viewModel.getPosts().observeNonNull(this, new NonNullObserver<Result2<List<PostItemModel>>>() {
            @Override
            public void onValue(@NonNull Result2<List<PostItemModel>> listResult2) {
                // An empty page passes true to finishLoad; the page itself is tracked inside the
                // view model, not here.
                if (listResult2.success) {
                    posts.addAll(listResult2.data);
                    pager.finishLoad(listResult2.data.size() == 0);
                } else {
                    pager.showLoadMoreError();
                    // Besides marking the footer as failed, the server's error message is shown as
                    // a toast.
                    Toast.makeText(getAttachedActivity(), listResult2.error.message, Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The first page is requested from initViewModel, before initView creates the pager the
        // observer uses.
        requestPosts();
    }

    @Override
    protected void bindViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    protected void initView() {
        adapter = new PostListAdapter();
        pager = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getAttachedActivity()), adapter);
        pager.setOnPageLoadListener(this::onLoadMore);

        recyclerView.addOnScrollListener(new PostScrollListener());
        setupItemDecoration();
    }

    /**
     * The helper's page number is ignored; requestPosts relies on the view model's own page.
     */
    private void onLoadMore(int nextPage) {
        requestPosts();
    }

    /**
     * 条目间距
     */
    private void setupItemDecoration() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int pos = parent.getChildAdapterPosition(view);
                // Positions past the last post, such as a load-more footer, get no offset.
                if (pos < 0 || pos >= posts.size()) return;

                Object item = posts.get(pos);
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                if (item instanceof PostItemModel) {
                    PostItemModel post = (PostItemModel) item;
                    // The first post gets a 16dp top gap and every post a 16dp bottom gap.
                    if (pos == 0) {
                        outRect.top = DensityUtils.dp2px(16f);
                    }
                    outRect.bottom = DensityUtils.dp2px(16f);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        EventTracker.create()
                .setPageName("view")
                .send();

        // Reporting on resume covers posts already on screen without any scroll.
        reportDisplayedArticles();
    }

    private PostViewHolder.OnPostActionListener itemListener = new PostViewHolder.OnPostActionListener() {
        @Override
        public void onItemUpdated(int position) {
            adapter.notifyItemChanged(position);
        }

        @Override
        public void onItemRemoved(int position) {
            // The same index is removed from posts after notifying, keeping adapter positions and
            // posts aligned.
            adapter.notifyItemRemoved(position);
            posts.remove(position);
        }

        @Override
        public void onItemClicked(PostItemModel item) {

        }
    };

    private void requestPosts() {
        EventTracker.create()
                .setPageName("request")
                .addProperty("pn", String.valueOf(viewModel.getPage()))
                .send();

        viewModel.loadPosts(userId);
    }

    class PostListAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {

        PostListAdapter() {
            super();
        }

        @Override
        public int getDataCount() {
            return posts.size();
        }

        @Override
        public int getItemType(int position) {
            // The post's type is used directly as the RecyclerView view type, which inflate maps
            // to a holder class.
            return posts.get(position).getType();
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PostViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate(parent, viewType);
        }

        public PostViewHolder inflate(ViewGroup parent, int viewType) {
            // The images holder is the default; view type 1 replaces it with an article holder and
            // 5 with a video cover holder, and any other type keeps the images holder.
            PostViewHolder holder = new PostImagesViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_dynamic, parent, false));
            if (viewType == 1) {
                holder = new ArticlePostHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.community_item_article, parent, false));
            }  else if (viewType == 5) {
                holder = new PostCoverHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.community_item_video, parent, false));
            }
            // Every holder gets the shared listener so row updates and removals reach this adapter
            // and posts.
            holder.setActionListener(itemListener);
            return holder;
        }

        public void bindHolder(PostViewHolder holder, int position) {
            holder.bind(getAttachedActivity(), posts.get(position), 5);
        }
    }


    /**
     * 帖子上报和可见性上报
     */
    private class PostScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Time of the last display report from scrolling, used to throttle reports.
         */
        private long lastReportTime = 0;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Only reports once scrolling has settled, not during drags or flings.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }

            try {
                // With reports at least 200 ms apart: settling at 1000 ms reports, settling again
                // at 1150 ms is skipped, at 1250 ms reports.
                if (System.currentTimeMillis() - lastReportTime > 200) {
                    reportDisplayedArticles();

                    lastReportTime = System.currentTimeMillis();
                }
            } catch (Exception e) {
                // Any failure while building or sending the report is only printed, so scrolling
                // is not interrupted.
                e.printStackTrace();
            }
        }
    }

    private void reportDisplayedArticles() {

        // Nothing is reported with no posts, without a layout manager, or when no row is visible
        // (first is negative).
        if (posts.size() == 0) {
            return;
        }

        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layout == null) {
            return;
        }

        int first = layout.findFirstVisibleItemPosition();
        int last = layout.findLastVisibleItemPosition();

        if (first < 0) {
            return;
        }

        String articleIds = "";
        // Walks the visible range and stops at posts.size() so a footer row is skipped; visible
        // posts with ids 7, 9 and 12 give "7,9,12".
        for (int i = first; i <= last; i++) {
            if (i >= posts.size()) break;

            PostItemModel item = posts.get(i);
            // The first id is written without a leading comma; later ids are prefixed with one.
            if (TextUtils.isEmpty(articleIds)) {
                articleIds = String.valueOf(item.getId());
            } else {
                articleIds += "," + item.getId();
            }
        }

        // One "display" event carries all visible ids in a single article_id property.
        EventTracker.create()
                .setPageName("display")
                .addProperty("article_id", articleIds)
                .send();
    }
}
