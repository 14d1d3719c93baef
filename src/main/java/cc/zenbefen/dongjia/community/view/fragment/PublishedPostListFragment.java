/*
 * Lists posts page by page from the post page view model, through a load-more helper wrapped
 * around the recycler view. initViewModels subscribes to the posts LiveData and asks for page 1,
 * and later pages are requested by the helper through requestPage. Each successful page is
 * appended to the local list, and the helper is told whether that page was empty. Each row takes
 * its layout from the post's type. On bind, the post's user is replaced by one built from the
 * current session.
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

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel2.PostPageViewModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.UserItemModel;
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

public class PublishedPostListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private PostPageViewModel viewModel;
    private PostListAdapter adapter;
    private LoadMoreHelper2 paging;
    /**
     * Grows by one page per successful load; indices here are the adapter's data positions.
     */
    private List<PostItemModel> posts = new ArrayList<>();

    /**
     * One listener shared by every holder created in createItemViewHolder.
     */
    private PostViewHolder.OnPostActionListener itemListener = new PostViewHolder.OnPostActionListener() {
        @Override
        public void onItemClicked(PostItemModel postItemModel) {

        }

        @Override
        public void onItemRemoved(int position) {
            // Drops the row and its backing model at the same position.
            adapter.notifyItemRemoved(position);
            posts.remove(position);
        }

        @Override
        public void onItemUpdated(int position) {
            // Redraws only the row whose holder reported a change.
            adapter.notifyItemChanged(position);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_published_post_list;
    }

    @Override
    protected void initViewModels(ViewModelProvider vmFactory) {
        viewModel = vmFactory.get(PostPageViewModel.class);
        // A page the retained view model still holds was shown by an earlier instance; page 1 is
        // loaded again below.
        Result2<List<PostItemModel>> shown = viewModel.getPosts().getValue();
        viewModel.getPosts().observeNonNull(this, new NonNullObserver<Result2<List<PostItemModel>>>() {
            @Override
            public void onValue(@NonNull Result2<List<PostItemModel>> result) {
                // Compared by reference, so only the exact object held before subscribing is
                // skipped; a new result with equal content still passes.
                if (result == shown) {
                    return;
                }
                if (result.success) {
                    posts.addAll(result.data);
                    // finishLoad receives true exactly when the page came back with no items.
                    paging.finishLoad(result.data.size() == 0);
                } else {
                    // On failure the list is left as it was and the helper is only told the data
                    // changed.
                    paging.onDataChanged();
                }
                // Runs after either branch, so the whole list is redrawn for every new result.
                adapter.notifyDataSetChanged();
            }
        });

        // Page 1 is requested each time view models are set up; later pages go through
        // requestPage.
        viewModel.loadPage(1);
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycleView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the first, gets a 10dp gap above it.
                outRect.top = DensityUtils.dp2px(10f);
            }
        });
    }

    @Override
    protected void initListeners() {
        adapter = new PostListAdapter();
        // Created here because the adapter exists only from this point; the helper receives the
        // layout manager and adapter together.
        paging = LoadMoreHelper2.create(recyclerView, new LinearLayoutManager(getHostActivity()), adapter);
        // The helper supplies the page number, which goes straight to the view model.
        paging.setOnPageLoadListener(this::requestPage);
    }

    private void requestPage(int page) {
        viewModel.loadPage(page);
    }

    class PostListAdapter extends LoadMoreAdapter {

        @Override
        public PostViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An image-post holder is built first and replaced for types 1 and 5, so every other
            // type falls back to it.
            PostViewHolder holder = new PostImagesViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_dynamic, parent, false));
            // 1: article, 5: video, anything else: image post
            if (viewType == 1) {
                holder = new ArticlePostHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.community_item_article, parent, false));
            }
            if (viewType == 5) {
                holder = new PostCoverHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_video, parent, false));
            }
            // Every holder type gets the same action listener.
            holder.setActionListener(itemListener);
            return holder;
        }

        @Override
        public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
            PostViewHolder h = (PostViewHolder) holder;
            PostItemModel model = posts.get(position);
            UserItemModel u = new UserItemModel();
            // The session's user info is dereferenced below and must be non-null while posts are
            // bound.
            UserInfo info = UserSession.INSTANCE.getUserInfo();

            u.setAvatar(info.getAvatar());
            u.setId(info.getUid());
            u.setIsCraftsman(UserSession.INSTANCE.isCraftsman());
            u.setCraftsmanTitle(info.getCraftsmenTitle());
            u.setUsername(info.getUsername());

            // Overwrites the model's user on every bind, so the row always reflects the current
            // session's profile values.
            model.setUser(u);
            h.bind(getHostActivity(), model, 6);
        }

        @Override
        public int getItemType(int position) {
            // This type is what createItemViewHolder receives as viewType.
            return posts.get(position).getType();
        }

        @Override
        public int getDataCount() {
            return posts.size();
        }
    }


}
