/*
 * Shows a paged list of live rooms and notice entries for one live type, taken from the live_type
 * extra and passed to SpeciesLiveViewModel as speciesId. The view model holds the items, which the
 * adapter and the video provider both read by position. Its LiveData results drive the refresh
 * spinner, the load-more helper, the toolbar title and the follow updates. On resume a
 * ScrollVideoController gets a provider that picks playable rows in the visible range and mounts
 * the player inside them; pause stops the controller and destroy releases it. Row taps open an
 * auction or a live scene depending on room type, and booking needs a logged-in user.
 */
package cc.zenbefen.dongjia.scene.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.BundleUtils;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LiveType;
import cc.zenbefen.dongjia.scene.datamodel.SpeciesLiveData;
import cc.zenbefen.dongjia.scene.datamodel.SpeciesLiveList;
import cc.zenbefen.dongjia.scene.datamodel.LiveRoom;
import cc.zenbefen.dongjia.scene.utils.ScrollVideoController;
import cc.zenbefen.dongjia.scene.view.adapter.LiveAdapter;
import cc.zenbefen.dongjia.scene.view.adapter.LiveNoticeAdapter;
import cc.zenbefen.dongjia.scene.viewmodel.SpeciesLiveViewModel;
import cc.zenbefen.dongjia.scene.widget.LiveVideoView;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表
 */
@Route(path = "dj://app/trade/liveauction/secondary/list")
public class SpeciesLiveActivity extends BaseActivity implements LiveAdapter.LiveItemListener,
    LiveNoticeAdapter.OnPreLiveItemClickListener {
    /**
     * Key for the live type in this screen's extras and in the intent sent to LivePreListActivity.
     */
    public static final String INTENT_KEY_LIVE_TYPE = "live_type";

    private static final int TYPE_CODE_2 = 2;

    private static final int TYPE_CODE_3 = 3;

    private static final int TYPE_CODE_4 = 4;

    private static final int TYPE_CODE_5 = 5;

    private static final int TYPE_CODE_6 = 6;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout refreshLayout;

    private LoadMoreHelper2 pageLoader;

    private SpeciesLiveViewModel viewModel;

    private MultiTypeAdapter adapter;

    private int liveType; // live type

    /**
     * Created on the first resume and kept for the activity's life; the controller is attached to
     * it again on every resume.
     */
    private ScrollVideoController.BaseVideoProvider videoHelper;
    private ScrollVideoController videoManager = ScrollVideoController.create();

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);

        // Read from getIntent() and set to TYPE_CODE_3 when the extra is absent.
        liveType = BundleUtils.getInt(getIntent().getExtras(), INTENT_KEY_LIVE_TYPE, TYPE_CODE_3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built here rather than at creation because it needs recyclerView with the
        // LinearLayoutManager that setupAdapter sets.
        if (videoHelper == null) {
            videoHelper = new ScrollVideoController.BaseVideoProvider(this, recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager()) {
                @Override
                public List<ScrollVideoController.VideoItem> queryItems(int firstVisibleItemPosition, int lastVisibleItemPosition) {
                    List<ScrollVideoController.VideoItem> dataList = new ArrayList<>();
                    if (videoHelper == null) {
                        return dataList;
                    }
                    // items is indexed like the adapter, whose getItem reads the same list, so i
                    // is both a list index and a row position.
                    List<Object> data = viewModel.items;
                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                        // The visible range can run past the end of the list, so the loop stops
                        // there.
                        if (i >= data.size()) {
                            break;
                        }
                        Object item = data.get(i);
                        // Only LiveRoom entries can play; notice entries and other types are
                        // skipped.
                        if (item instanceof LiveRoom) {
                            LiveRoom sessionListResultDto = (LiveRoom) item;
                            String videoUrl = sessionListResultDto.getVideoCoverUrl();
                            // A room in state 2 never uses its cover video, so it can play only
                            // from its pull stream URL.
                            if (sessionListResultDto.getState() == 2) {
                                videoUrl = null;
                            }

                            // Rows with neither a cover video nor a pull URL are skipped. A cover
                            // video wins when present; otherwise the pull URL is used and fromLive
                            // is true. For example, a state-2 room with a pull URL yields a live
                            // item, and one without a pull URL yields nothing.
                            if ((EmptyUtils.isNotEmpty(videoUrl) || (EmptyUtils.isNotEmpty(sessionListResultDto.getPullUrl()) &&
                                    EmptyUtils.isNotEmpty(sessionListResultDto.getPullUrl().getUrl())))) {
                                boolean fromLive = false;
                                if (!EmptyUtils.isNotEmpty(videoUrl)) {
                                    fromLive = true;
                                    videoUrl = sessionListResultDto.getPullUrl().getUrl();
                                }
                                dataList.add(
                                        new ScrollVideoController.VideoItem(i, videoUrl, fromLive, sessionListResultDto.getCover())
                                );
                            }
                        }
                    }


                    return dataList;
                }

                @Override
                public boolean prepareItem(LiveVideoView liveVideoView, ScrollVideoController.VideoItem videoItem) {
                    // Returns false when the row is not laid out, for instance because it was
                    // scrolled away, or when no player is given. Otherwise the player fills the
                    // row's layout_video container and shows the item's cover.
                    ViewGroup host = (ViewGroup) recyclerView.getLayoutManager().findViewByPosition(videoItem.position);
                    if (host != null && liveVideoView != null) {
                        ViewGroup videoHost = host.findViewById(R.id.layout_video);
                        videoHost.addView(liveVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        liveVideoView.setCover(videoItem.cover);
                        return true;
                    }
                    return false;
                }
            };
        }
        // Attach and loadPlaylist run on every resume, pairing with stop in onPause.
        videoManager.attach(videoHelper);
        videoManager.loadPlaylist();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoManager.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoManager.release();
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(SpeciesLiveViewModel.class);
        // The live type goes to the view model as speciesId before any load starts.
        viewModel.speciesId = liveType;

        viewModel.getSpeciesData().observe(this, (Observer<Result2<SpeciesLiveData>>) result -> {
            // Every result, success or failure, stops the pull-to-refresh spinner.
            refreshLayout.setRefreshing(false);

            if (result.success) {
                // Emptiness is judged on the view model's whole item list, but the load-more state
                // is judged on this response: finishLoad gets true when the page has no lives and
                // false otherwise.
                if (viewModel.items.size() == 0) {
                    pageLoader.showEmpty();
                } else {
                    if (EmptyUtils.isNotEmpty(result.data.getLives())) {
                        pageLoader.finishLoad(false);
                    } else {
                        pageLoader.finishLoad(true);
                    }
                }

                adapter.notifyDataSetChanged();
            } else {
                // On failure, rows already shown are kept and finishLoad(true) is called; with no
                // rows the empty view is shown. In both cases the error message is shown as a
                // toast.
                if (EmptyUtils.isNotEmpty(viewModel.items)) {
                    pageLoader.finishLoad(true);
                } else {
                    pageLoader.showEmpty();
                }

                ToastUtils.showToast(this, result.error.message);
            }
        });

        viewModel.getFollowResult().observe(this, (Observer<Result2<EmptyResult>>) result -> {
            if (result.success) {
                // A successful follow or unfollow redraws every row.
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(this, result.error.message);
            }
        });

        viewModel.getDetailResult().observe(this, this::updateTitle);

        // reload followed by loadNextPage starts the first page; pull-to-refresh and retry call
        // only reload.
        viewModel.reload();
        viewModel.loadNextPage();
    }

    private void updateTitle(SpeciesLiveViewModel.DetailResult detailResult) {
        // The title changes only on success; otherwise the default stays.
        if (detailResult.data.success) {
            setToolbarTitle(resolveTitle(detailResult.data.data));
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.scene_activity_sub_live);
        findViews();

        setToolbarTitle(defaultTitle());
        setupAdapter();
    }

    private String resolveTitle(List<LiveType> data) {
        // Falls back to the default title when the list is empty or when no entry's id equals the
        // live type.
        if (EmptyUtils.isEmpty3(data)) return defaultTitle();

        for (LiveType liveType : data) {
            if (liveType.getId() == this.liveType) {
                return liveType.getName();
            }
        }
        return defaultTitle();
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initViewEvents() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.reload();
            }
        });

        // loadPage takes no argument, so the page number supplied by the helper is not used here.
        pageLoader.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                viewModel.loadPage();
            }
        });

        pageLoader.setRetryListener(new OnClickCallback() {
            @Override
            public void onClick() {
                viewModel.reload();
            }
        });
    }

    private void setupAdapter() {
        // A zero change duration makes notifyDataSetChanged redraws, such as book-state changes,
        // appear without the change fade.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Reads the count and the items straight from viewModel.items, so after the view model
        // changes that list only a notify call is needed.
        adapter = new MultiTypeAdapter() {

            @Override
            public int getDataCount() {
                return viewModel.items.size();
            }

            @Override
            public Object getItem(int position) {
                return viewModel.items.get(position);
            }

        };

        // Each item class maps to its row provider, notice lists to LiveNoticeAdapter and rooms to
        // LiveAdapter; both call back into this activity.
        adapter.registerProvider(SpeciesLiveList.class, new LiveNoticeAdapter(this));
        adapter.registerProvider(LiveRoom.class, new LiveAdapter(this));

        recyclerView.setAdapter(adapter);

        // pageLoader is created here, so setupAdapter must run before initViewEvents sets its
        // listeners.
        pageLoader = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
    }

    /**
     * 用户点击了id为userId的用户工匠信息
     *
     * @param userId 工匠id
     */
    @Override
    public void onCraftsInfoClick(long userId) {
        Router.instance().open(userId).from(this);
    }

    /**
     * 用户点击了直播中的商品
     *
     * @param item 直播间
     */
    @Override
    public void onGoodsClick(LiveRoom item) {
        // Type 2 rooms open the auction scene keyed by session id, and every other type opens the
        // live scene keyed by room id; onItemClick routes the same way.
        if (item.getType() == 2) {
            Router2.from(this)
                .putLong("asid", item.getSessionId())
                .putString("cover", item.getCover()) // 拍卖
                .go("dj://app/auction/scene");
        } else {
            Router2.from(this)
                .putLong("lid", item.getId())
                .putString("cover", item.getCover()) // 普通选品
                .go("dj://app/live/scene");
        }
    }

    /**
     * 用户点击了直播间
     *
     * @param item 直播间
     */
    @Override
    public void onItemClick(LiveRoom item) {
        if (item.getType() == 2) {
            Router2.from(this)
                .putLong("asid", item.getSessionId())
                .putString("cover", item.getCover()) // 拍卖
                .go("dj://app/auction/scene");
        } else {
            Router2.from(this)
                .putLong("lid", item.getId())
                .putString("cover", item.getCover()) // 普通选品
                .go("dj://app/live/scene");
        }
    }

    @Override
    public void onBookClick(final LiveRoom item) {
        // A user who is not logged in is sent to login first, and the same item is toggled in the
        // login callback.
        if (UserSession.INSTANCE.isLoggedIn()) {
            toggleBook(item);
        } else {
            ServiceFactory.create(LoginService.class).login(this, new Callback2<Bundle>() {
                @Override
                public void callback(Bundle data) {
                    toggleBook(item);
                }
            }, null, null);
        }
    }

    @Override
    public void onPreLiveItemClick() {
        EventTracker.create()
            .setPageName("click_trailer")
            .send();
        // The notice list opens for the same live type, under the same extra key.
        Intent intent = new Intent(this, LivePreListActivity.class);
        intent.putExtra(INTENT_KEY_LIVE_TYPE, liveType);
        startActivity(intent);
    }

    private void toggleBook(LiveRoom item) {
        // State 0 takes the booking path, which first requires notifications and then follows; any
        // other value unfollows.
        if (item.getBookState() == 0) {
            //预约
            NotificationUtils.requireNotificationEnabled(this);
            viewModel.follow(item);
        } else {
            //取消预约
            viewModel.unfollow(item);
        }
    }

    private String defaultTitle() {
        return "";
    }
}
