/*
 * Lists live rooms for one category, chosen by the "live_type" extra, and plays video inline for
 * visible rows. bindData observes list, booking and type-name results, requests page 1, then loads
 * the type names that set the toolbar title. Page 1 puts the preview list first as one
 * SpeciesLiveList row, followed by the live rooms; later pages only append rooms. On each resume a
 * VideoHelper is handed to the shared LiveVideoPlayManager; it tells the manager which visible
 * rows have a playable URL and attaches the video view into them. Booking asks for login first if
 * needed, then subscribes or unsubscribes.
 */
package cc.zenbefen.dongjia.live.sublive.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.gio.GioTracker;
import cc.zenbefen.dongjia.scene.datamodel.LiveRoom;
import cc.zenbefen.dongjia.homepage.video.LiveVideoPlayManager;
import cc.zenbefen.dongjia.homepage.widget.LiveVideoView;
import cc.zenbefen.dongjia.homepage.widget.adapter.binder.LiveRoomBinder;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.UiUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.libmodule.utils.LoadingState;
import cc.zenbefen.dongjia.live.sublive.adapter.PreLiveGroupBinder;
import cc.zenbefen.dongjia.scene.datamodel.LiveType;
import cc.zenbefen.dongjia.scene.datamodel.SpeciesLiveList;
import cc.zenbefen.dongjia.live.sublive.viewmodel.SpeciesLiveViewModel;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

@Route(
        path = "dj://app/trade/liveauction/secondary/list"
)
public class SpeciesLiveActivity extends BaseActivity implements LiveRoomBinder.OnLiveRoomClickListener {

    private static final int TYPE_SPECIES_2 = 2;
    private static final int TYPE_SPECIES_3 = 3;
    private static final int TYPE_SPECIES_4 = 4;
    private static final int TYPE_SPECIES_5 = 5;
    private static final int TYPE_SPECIES_6 = 6;
    /**
     * LivePreListActivity reads the same "live_type" key as a literal.
     */
    public static final String INTENT_KEY_LIVE_TYPE = "live_type";
    RecyclerView recyclerView;
    RefreshFrameLayout refreshLayout;
    private SectionedList adapter;
    private Items items = new Items();
    private int page;
    private SpeciesLiveViewModel viewModel;
    private LoadingState loadState = new LoadingState();
    /**
     * The manager comes from getInstance, so this activity re-registers its helper on every resume
     * and forwards pause and destroy to it.
     */
    private LiveVideoPlayManager videoManager = LiveVideoPlayManager.getInstance();
    private int liveType;
    private LiveVideoPlayManager.VideoHelper videoHelper;

    @Override
    protected void initArguments(@Nullable Intent savedInstanceState) {
        super.initArguments(savedInstanceState);
        liveType = getIntent().getIntExtra(INTENT_KEY_LIVE_TYPE, TYPE_SPECIES_3);

        // The event name carries the type; type 4 tracks "jianggou_jiangshuo_4".
        GioTracker.track(this, "jianggou_jiangshuo_" + liveType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The helper is built once, on the first resume. It reads recyclerView's layout manager,
        // so initRecycler must already have run.
        if (videoHelper == null) {
            videoHelper = new LiveVideoPlayManager.VideoHelper(this, recyclerView, (LinearLayoutManager) recyclerView.getLayoutManager()) {
                @Override
                public List<LiveVideoPlayManager.VideoItem> getVideoItems(int startPosition, int endPosition) {
                    List<LiveVideoPlayManager.VideoItem> results = new ArrayList<>();
                    if (videoHelper != null) {
                        List<?> items = adapter.getItemList();
                        int firstVisibleItem = startPosition;
                        // visibleIndex and firstVisibleItem advance together over positions
                        // startPosition through endPosition, both included. Each VideoItem keeps
                        // its adapter position for attachVideoView. endPosition must be below the
                        // list size.
                        for (int visibleIndex = firstVisibleItem; visibleIndex <= endPosition;
                             visibleIndex += 1, firstVisibleItem += 1) {
                            Object item = items.get(firstVisibleItem);
                            if (item instanceof LiveRoom) {
                                LiveRoom data = (LiveRoom) item;
                                String url = data.getVideoUrl();

                                // Video type 2 drops the primary URL, so such a room plays only if
                                // it has a media URL; otherwise it is skipped.
                                if (data.getVideoType() == 2) {
                                    url = null;
                                }

                                if (CollectionUtils.isNotEmpty(url) ||
                                        (CollectionUtils.isNotEmpty(data.getMedia()) && CollectionUtils.isNotEmpty(data.getMedia().getUrl()))) {
                                    boolean fromMedia = false;

                                    // 没有视频地址时改用备用地址
                                    if (!CollectionUtils.isNotEmpty(url)) {
                                        url = data.getMedia().getUrl();
                                        fromMedia = true;
                                    }

                                    // fromMedia records whether the URL came from the media
                                    // fallback. For example, a type 2 room with a media URL yields
                                    // fromMedia true.
                                    results.add(new LiveVideoPlayManager.VideoItem(visibleIndex, url, fromMedia, data.getCover()));
                                }
                            }
                        }
                    }
                    return results;
                }

                @Override
                public boolean attachVideoView(LiveVideoView videoView, LiveVideoPlayManager.VideoItem params) {
                    // findViewByPosition returns null for a row that is not laid out, so the
                    // attach is refused with false.
                    ViewGroup targetView = (ViewGroup) recyclerView.getLayoutManager().findViewByPosition(params.position);
                    if (targetView != null && videoView != null) {
                        // The row's root must be a ViewGroup that contains layout_video, which the
                        // live room layout has to provide.
                        ViewGroup layout = targetView.findViewById(R.id.layout_video);
                        layout.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        videoView.setCover(params.cover);
                        return true;
                    }
                    return false;
                }
            };
        }
        videoManager.setVideoHelper(videoHelper);
        videoManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoManager.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoManager.release();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_sub_live);
        setLayoutStatus(3);
        bindViews();
        bindListeners();
        // The title starts empty and is replaced when the type names arrive through updateTitle.
        setToolbarTitle(defaultTitle());
        ((TextView) findViewById(R.id.tvToolbarTitle)).setTypeface(null, Typeface.BOLD);
        initRecycler();
    }

    @NonNull
    private String defaultTitle() {
        return "";
    }

    @NonNull
    private String titleForTypes(List<LiveType> types) {
        if (CollectionUtils.isEmpty(types)) return defaultTitle();
        for (LiveType type : types) {
            if (type.getId() == liveType) {
                return type.getName();
            }
        }
        return defaultTitle();
    }

    private void bindViews() {
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refresh_layout);
    }

    private void initRecycler() {
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new SectionedList();
        // The group binder receives liveType, so the preview group row knows which category it
        // belongs to.
        adapter.registerBinder(SpeciesLiveList.class, new PreLiveGroupBinder(liveType));
        adapter.registerBinder(LiveRoom.class, new LiveRoomBinder(SpeciesLiveActivity.this));
        items = new Items();
        adapter.setItemList(items);
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(() -> onLoadMore()));
        refreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * page advances only while hasMore is true. Otherwise the current page number is requested
     * again.
     */
    private void onLoadMore() {
        if (loadState.isLoading()) return;

        if (loadState.hasMore()) {
            page++;
        }
        requestLive(liveType, page);
    }

    /**
     * Resetting to page 1 makes updateList clear and rebuild the rows.
     */
    private void onRefresh() {
        if (loadState.isLoading()) return;

        page = 1;
        requestLive(liveType, page);
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(SpeciesLiveViewModel.class);

        viewModel.getLiveListResult().observe(this, new Observer<SpeciesLiveViewModel.LiveListResult>() {
            @Override
            public void onChanged(@Nullable SpeciesLiveViewModel.LiveListResult response) {
                handleResult(response);
            }

            private void handleResult(@Nullable SpeciesLiveViewModel.LiveListResult response) {
                if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
                loadState.stopLoading();
                // hasMore starts false and becomes true only if this page has lives; previews
                // alone do not count.
                loadState.setHasMore(false);

                if (response.result.success) {
                    // success
                    if (!StringUtils.isEmpty(response.result.data.getLives())) {
                        loadState.setHasMore(true);
                    }

                    updateList(response);
                    setLayoutStatus(1);
                } else {
                    // A non-zero error code shows the server message and status 2. An error with
                    // code 0 shows status 1 and leaves the existing rows.
                    if (response.result.error.code != 0) {
                        Toast toast = Toast.makeText(SpeciesLiveActivity.this, response.result.error.message, Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        setLayoutStatus(2);
                    } else {
                        setLayoutStatus(1);
                    }
                }
            }
        });

        viewModel.getBookResult().observe(this, this::onLiveResult);

        viewModel.getLiveTypesResult().observe(this, this::updateTitle);

        // Observers are registered before the list and type requests, so neither response is
        // missed.
        page = 1;
        requestLive(liveType, page);

        // title
        viewModel.loadLiveTypes();
    }


    /**
     * A successful booking redraws the matching row; a failure shows the server message.
     */
    private void onLiveResult(SpeciesLiveViewModel.BookResult response) {
        if (response.result.success) {
            // success
            refreshItem(response.item);
        } else {
            // ERROR
            Toast toast = Toast.makeText(this, response.result.error.message, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    /**
     * On failure the title stays as it is, empty at first.
     */
    private void updateTitle(SpeciesLiveViewModel.LiveTypesResult host) {
        if (host.result.success) {
            setToolbarTitle(titleForTypes(host.result.data));
        }
    }

    /**
     * Restarts from page 1; the response then sets status 1 or 2.
     */
    @Override
    protected void onErrorViewClick() {
        super.onErrorViewClick();

        page = 1;
        requestLive(liveType, page);
    }

    private void refreshItem(Object object) {
        // indexOf uses equals, so the row is found only if response.item equals an entry in items.
        // If nothing matches, nothing is redrawn.
        int index = items.indexOf(object);
        if (index != -1) {
            adapter.notifyItemChanged(items.indexOf(object));
        }
    }

    /**
     * The page field, which holds the most recently requested page, decides between replace and
     * append. Page 1 gives [group of previews, if any] followed by rooms; later pages append only
     * rooms.
     */
    private void updateList(@Nullable SpeciesLiveViewModel.LiveListResult response) {
        if (page <= 1) {
            items.clear();

            if (!StringUtils.isEmpty(response.result.data.getPre())) {
                items.add(new SpeciesLiveList(response.result.data.getPre()));
            }

            if (!StringUtils.isEmpty(response.result.data.getLives())) {
                items.addAll(response.result.data.getLives());
            }

            adapter.notifyDataSetChanged();
        } else {
            if (!StringUtils.isEmpty(response.result.data.getLives())) {
                items.addAll(response.result.data.getLives());
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * This marks loadState as loading, so the isLoading guards in onLoadMore and onRefresh
     * block while this request runs.
     */
    private void requestLive(int liveType, int page) {
        loadState.startLoading();
        viewModel.loadLives(liveType, page);
    }

    @Override
    public void onCraftsInfoClick(long craftsId) {
        Router.getInstance().toCraftsmanHome(craftsId).start(this);
    }

    @Override
    public void onGoodsClick(RecyclerView.Adapter adapter, int position, int subPosition, LiveRoom item, long components) {
        // Scene type 2 opens the auction scene by asid, and any other type opens the live scene by
        // lid. The cover is passed in both cases.
        if (item.getSceneType() == 2) {
            // auction
            Router2.from(this)
                    .putLong("asid", item.getAsid())
                    .putString("cover", item.getCover())
                    .go("dj://app/auction/scene");
        } else {
            // live
            Router2.from(this)
                    .putLong("lid", item.getLid())
                    .putString("cover", item.getCover())
                    .go("dj://app/live/scene");
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position, LiveRoom item) {
        // Uses the same routing as onGoodsClick.
        if (item.getSceneType() == 2) {
            // auction
            Router2.from(this)
                    .putLong("asid", item.getAsid())
                    .putString("cover", item.getCover())
                    .go("dj://app/auction/scene");
        } else {
            // live
            Router2.from(this)
                    .putLong("lid", item.getLid())
                    .putString("cover", item.getCover())
                    .go("dj://app/live/scene");
        }
    }

    @Override
    public void onBookClick(final RecyclerView.Adapter adapter, final int position, final LiveRoom live) {
        // A logged-in user books at once. Otherwise the booking is retried from the login
        // service's callback, which casts the result to Bundle and then ignores it.
        if (UserSession.INSTANCE.isLoggedIn()) {
            handleBook(live);
        } else {
            ServiceFactory.create(LoginService.class).login(this, new Callback2() {
                @Override
                public void callback(Object o) {
                    onLoggedIn((Bundle) o);
                }

                public void onLoggedIn(Bundle data) {
                    handleBook(live);
                }
            }, null, null);
        }
    }

    private void handleBook(LiveRoom live) {
        // State 0 leads to prepareSubscribe and then subscribe; any other value leads to
        // unsubscribe. Both results come back through getBookResult.
        if (live.getSubscribeState() == 0) {
            UiUtils.prepareSubscribe(this);

            viewModel.subscribe(live);
        } else {
            viewModel.unsubscribe(live);
        }
    }
}
