/*
 * Shows a seller's story feed as one vertical list of a header, live entries, works and posts,
 * where every row is read straight from the list held by SellerStoryViewModel. Loading starts only
 * after UserHomeViewModel reports a successful home-info result: the seller info and uid are
 * copied into the story view model, and then it refreshes. Load, error and empty events from the
 * story view model drive LoadMoreHelper2's footer states, and scrolling to the end calls loadMore.
 * Binders registered per model class draw the rows, and their click listeners route to user pages,
 * work detail or playback.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.widget.PostItemWidget;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.SellerWorksModel;
import cc.zenbefen.dongjia.user.datamodel.SellerLiveModel;
import cc.zenbefen.dongjia.user.datamodel.SellerHomeInfo;
import cc.zenbefen.dongjia.user.datamodel.SellerWorkModel;
import cc.zenbefen.dongjia.user.viewmodel.home.SellerStoryViewModel;
import cc.zenbefen.dongjia.user.viewmodel.home.UserHomeViewModel;
import cc.zenbefen.dongjia.user.view.adapter.binder.PostArticleItemBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.SellerWorksBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.SellerLiveBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.PostLiveItemBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.PostNormalItemBinder;
import cc.zenbefen.dongjia.user.view.adapter.binder.SellerHeaderBinder;
import cc.zenbefen.dongjia.user.view.activity.UserSellerPlayBackActivity;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeBinder;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.ItemBinder;

public class UserHomeSellerStoryFragment extends BaseFragmentX {

    public long userId;

    private RecyclerView recyclerView;
    private UserHomeViewModel userViewModel;
    private SellerStoryViewModel storyViewModel;
    private LoadMoreHelper2 pageHelper;

    @Override
    protected void bindViewModel(ViewModelProvider viewModelProvider) {
        super.bindViewModel(viewModelProvider);
        userViewModel = viewModelProvider.get(UserHomeViewModel.class);
        storyViewModel = viewModelProvider.get(SellerStoryViewModel.class);

        // The adapter keeps no copy of its own and reads storyViewModel.getItems() on demand, so
        // after each load the whole list is re-notified; the value carried by the event is not
        // read.
        storyViewModel.getLoadedEvent().observeNonNull(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onNonNullChanged(@NonNull Boolean aBoolean) {
                pageHelper.finishLoad(false);
                adapter.notifyDataSetChanged();
            }
        });
        // Error and empty events only switch the footer state; the item list is left as it is.
        storyViewModel.getErrorEvent().observeNonNull(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onNonNullChanged(@NonNull Boolean aBoolean) {
                pageHelper.showError();
            }
        });
        storyViewModel.getEmptyEvent().observeNonNull(this, new LiveDataObserver<Boolean>() {
            @Override
            public void onNonNullChanged(@NonNull Boolean aBoolean) {
                pageHelper.showEmpty();
            }
        });
        // Load the story list once the seller's home info has arrived
        userViewModel.getUserHomeResult().observeNonNull(this, new LiveDataObserver<Result2<SellerHomeInfo>>() {
            @Override
            public void onNonNullChanged(@NonNull Result2<SellerHomeInfo> response) {
                // Failed results do nothing, so no story load starts. sellerInfo and uid are set
                // before refresh() because the story view model loads for the seller given by
                // those fields.
                if(response.success) {
                    storyViewModel.sellerInfo = userViewModel.getSellerInfo();
                    storyViewModel.uid = userViewModel.getUid();
                    storyViewModel.refresh();
                }
            }
        });
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.user_fragment_home_seller_story;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        initItemDecoration();
        // The adapter is created before registerBinders(), which registers on this field, and
        // before LoadMoreHelper2 wraps it.
        adapter = new StoryAdapter();
        registerBinders();
        recyclerView.setAdapter(adapter);
        pageHelper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        pageHelper.setEmptyText("匠人还没有发布信息");
        pageHelper.setEmptyImage(R.drawable.widgets_bg_content_empty);
        // The page number is not passed on; loadMore() takes no arguments, so the story view model
        // keeps its own paging position.
        pageHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                storyViewModel.loadMore();
            }
        });
    }

    private StoryAdapter adapter;

    /**
     * One listener is shared by all three post binders; it edits the view model's list directly
     * and then notifies the matching row.
     */
    private PostItemWidget.OnPostActionListener postActionListener = new PostItemWidget.OnPostActionListener() {

        @Override
        public void onPostRemoved(int postId) {
            // The value is used as a list index, and the removal happens only when it is below the
            // item count; with 3 items, a value of 3 or more is ignored.
            if(storyViewModel.getItems().size() > postId) {
                storyViewModel.getItems().remove(postId);
                adapter.notifyItemRemoved(postId);
            }
        }

        @Override
        public void onPostChanged(int positon) {
            adapter.notifyItemChanged(positon);
        }

        @Override
        public void onPostClick(PostItemModel postItemModel) {
        }
    };

    /**
     * getItem and getDataCount both read the view model's live list, so any change to that list
     * shows only after a notify call.
     */
    class StoryAdapter extends MultiTypeAdapter {

        @Override
        public Object getItem(int position) {
            return storyViewModel.getItems().get(position);
        }

        @Override
        public int getDataCount() {
            return storyViewModel.getItems().size();
        }
    }


    private void initItemDecoration() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Positions outside the data, such as -1 for a view that is being removed or any
                // row past the item count, get no custom offsets.
                int position = parent.getChildAdapterPosition(view);

                if (position < 0 || position >= storyViewModel.getItems().size()) {
                    return;
                }

                Object item = storyViewModel.getItems().get(position);
                // All three sides start at zero so that only post rows get the extra spacing.
                outRect.bottom = 0;
                outRect.left = 0;
                outRect.right = 0;
                // Post rows get -2dp on each side, which widens them slightly, and a 16dp gap
                // below; other rows keep zero offsets.
                if(item instanceof PostItemModel) {
                    outRect.left = DensityUtils.dp2px(-2.0F);
                    outRect.right = DensityUtils.dp2px(-2.0F);
                    outRect.bottom = DensityUtils.dp2px(16.0F);
                }
            }
        });
    }

    private void registerBinders() {
        adapter.register(SellerHomeInfo.class, new SellerHeaderBinder(new SellerHeaderBinder.OnHeaderClickListener() {
            @Override
            public void onHeaderClick() {
                // The uid comes from userViewModel's seller info at click time, not from the bound
                // header row.
                Router.getInstance().toUserPage(String.valueOf(userViewModel.getSellerInfo().getUser().getUid())).navigate(getHostActivity());
            }
        }));
        adapter.register(SellerLiveModel.class, new SellerLiveBinder(new SellerLiveBinder.OnLiveClickListener() {
            @Override
            public void onLiveClick(SellerLiveModel liveModel) {
                // Only a live entry whose status is 1 opens playback; taps in any other status do
                // nothing.
                if(liveModel.getStatus() == 1) {
                    openPlayback();
                }
            }
        }));
        adapter.register(SellerWorksModel.class, new SellerWorksBinder(new SellerWorksBinder.OnWorkClickListener() {
            @Override
            public void onWorkClick(SellerWorkModel workModel) {
                Router.getInstance().toWorkDetail(workModel.getId()).navigate(getHostActivity());
            }
        }));
        // Posts pick their binder by post type
        adapter.registerMultiType(PostItemModel.class, new MultiTypeBinder<PostItemModel>(){
            @NonNull
            @Override
            protected Class<? extends ItemBinder> selectType(PostItemModel postItemModel) {
                // Type 1 gives the normal binder, 4 the article binder and 5 the live binder; any
                // other type, for example 2, falls back to the article binder.
                if(postItemModel.getType() == 1) {
                    return PostNormalItemBinder.class;
                }

                if(postItemModel.getType() == 4) {
                    return PostArticleItemBinder.class;
                }

                if(postItemModel.getType() == 5) {
                    return PostLiveItemBinder.class;
                }

                return PostArticleItemBinder.class;
            }
        },
        new PostArticleItemBinder(getHostActivity(), 5, postActionListener), new PostNormalItemBinder(getHostActivity(), 5, postActionListener),
                new PostLiveItemBinder(getHostActivity(),5, postActionListener));
    }

    private void openPlayback() {
        // Playback is opened for the uid held by userViewModel, passed as the "INTENT_KEY_UID"
        // extra.
        Intent intent = new Intent(getHostActivity(), UserSellerPlayBackActivity.class);
        intent.putExtra("INTENT_KEY_UID", userViewModel.getUid());
        startActivity(intent);
    }
}
