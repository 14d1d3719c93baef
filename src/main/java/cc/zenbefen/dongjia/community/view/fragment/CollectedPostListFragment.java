/*
 * Shows a paged list of posts in a RecyclerView, with PostListViewModel supplying each page and
 * LoadMoreHelper2 asking for the next one. Results arrive through the model's live data. A
 * successful page is appended to posts, the fragment-owned list that both the adapter and the
 * spacing decoration read, and the helper is then told whether loading may continue.
 * onViewModelInit registers the observer and requests page 1, while setupViews builds the adapter
 * and helper that the observer uses. Item holders report updates and removals back through
 * itemListener, which keeps posts and the adapter in step.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel2.PostListViewModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.widget.ArticlePostHolder;
import cc.zenbefen.dongjia.community.widget.PostCoverHolder;
import cc.zenbefen.dongjia.community.widget.PostImagesViewHolder;
import cc.zenbefen.dongjia.community.widget.PostViewHolder;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.List;

public class CollectedPostListFragment extends BaseFragment {

    private PostListViewModel viewModel;

    private RecyclerView recyclerView;

    private LoadMoreHelper2 loadMoreHelper;
    private PostAdapter adapter;


    /**
     * The observer appends each accepted page here. The adapter's count, item types and bound
     * items, and the decoration, all index into this list, so adapter position n is posts.get(n).
     */
    private List<PostItemModel> posts = new ArrayList<>();

    // The result the retained view model already held when this fragment started observing.
    private Result2<List<PostItemModel>> staleResult;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_collected_post_list;
    }

    @Override
    protected void onViewModelInit(ViewModelProvider provider) {
        viewModel = provider.get(PostListViewModel.class);

        // This observer uses loadMoreHelper and adapter, which setupViews creates. A result
        // delivered before that would reach null fields.
        staleResult = viewModel.getResult().getValue();
        viewModel.getResult().observe(this, new NonNullObserver<Result2<List<PostItemModel>>>() {
            @Override
            public void onValue(Result2<List<PostItemModel>> result) {
                // The check compares identity, so only the exact object held at registration is
                // skipped. The field is cleared on that first match, so every later result is
                // handled, even one that looks the same.
                if (result == staleResult) {
                    // Already shown by an earlier instance of this fragment; page 1 is reloaded below.
                    staleResult = null;
                    return;
                }
                if (result.success) {
                    posts.addAll(result.data);
                    // The flag is true only when the page came back short of 20 items: 12 items
                    // gives true, and exactly 20 gives false.
                    loadMoreHelper.finishLoad(result.data.size() < 20);
                } else {
                    // A failed page adds nothing to posts; the helper is only told the data
                    // changed.
                    loadMoreHelper.onDataChanged();
                }
                adapter.notifyDataSetChanged();

            }
        });

        // Requested after the observer is registered, so the answer reaches it; with the
        // stale-result skip, each new instance starts its list from page 1.
        viewModel.loadPage(1);
    }


    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycleView);
    }

    @Override
    protected void setupViews() {
        adapter = new PostAdapter();

        loadMoreHelper = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getHostActivity()), adapter);
        // Later page numbers come from the helper; the fragment itself only ever asks for page 1.
        loadMoreHelper.setOnPageLoadListener(page -> loadPage(page));

        addItemDecorations();
    }


    /**
     * Built with the fragment, before adapter exists; its callbacks read adapter only when a
     * holder fires them, which is after setupViews.
     */
    private PostViewHolder.OnPostActionListener itemListener = new PostViewHolder.OnPostActionListener() {
        @Override
        public void onItemClicked(@NonNull PostItemModel post) {
        }

        @Override
        public void onItemUpdated(int pos) {
            adapter.notifyItemChanged(pos);
        }

        @Override
        public void onItemRemoved(int pos) {
            // pos serves both as the adapter position and as the index into posts, which holds
            // because the adapter maps positions one-to-one onto posts.
            adapter.notifyItemRemoved(pos);
            posts.remove(pos);
        }
    };


    private void loadPage(int page) {
        viewModel.loadPage(page);
    }

    private void addItemDecorations() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int pos = parent.getChildAdapterPosition(view);
                // getChildAdapterPosition gives -1 for a view with no adapter position, and
                // positions at or past posts.size() are not posts; both keep the offsets that
                // super set.
                if (pos < 0 || pos >= posts.size()) {
                    return;
                }

                Object item = posts.get(pos);


                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;

                if (item instanceof PostItemModel) {
                    PostItemModel post = (PostItemModel) item;

                    // Only the first post gets a 16dp gap above, and every post gets 16dp below,
                    // so neighbouring posts sit 16dp apart rather than 32.
                    if (pos == 0) {
                        outRect.top = DensityUtils.dp2px(16.0F);
                    }

                    outRect.bottom = DensityUtils.dp2px(16.0F);


                }
            }
        });
    }


    class PostAdapter extends LoadMoreAdapter {

        @Override
        public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because inflate2 only creates PostViewHolder subclasses.
            bindViewHolder((PostViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        @Override
        public int getItemType(int position) {
            PostItemModel post = posts.get(position);
            return post.getType();
        }

        public PostViewHolder inflate2(ViewGroup parent, int viewType) {
            PostViewHolder viewHolder;

            // Type 1 gets the article layout, 5 the video layout with a cover holder, and any
            // other value the image layout.
            switch (viewType) {
                case 1:
                    viewHolder = new ArticlePostHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_article, parent, false));
                    break;
                case 5:
                    viewHolder = new PostCoverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_video, parent, false));
                    break;
                default:
                    viewHolder = new PostImagesViewHolder(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_dynamic, parent, false));
                    break;
            }

            // Every holder shares the one itemListener, so updates and removals all reach this
            // fragment's posts and adapter.
            viewHolder.setActionListener(itemListener);
            return viewHolder;
        }

        public void bindViewHolder(PostViewHolder holder, int position) {
            holder.bind(getHostActivity(), posts.get(position), 6);
        }

        @Override
        public int getDataCount() {
            return posts.size();
        }
    }
}
