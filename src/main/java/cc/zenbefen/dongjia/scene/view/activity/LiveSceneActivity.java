/*
 * Shows live rooms full screen, either one room alone or a vertical pager of rooms the user swipes
 * through. The room ids come from the launching intent. With scrolling on, the view model fetches
 * a list, and its refresh and load-more results arrive in renderSessions and refreshAdapter. The
 * pager pages only show blurred covers; a single shared container view carrying the room fragment
 * is moved onto whichever page has snapped into place. The adapter reads the view model's address
 * list directly, so every change to that list must be followed by an adapter notification.
 */
package cc.zenbefen.dongjia.scene.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.track.annotation.TrackOptions;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.BundleUtils;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.LiveRoomRef;
import cc.zenbefen.dongjia.scene.video.LivePlayManager;
import cc.zenbefen.dongjia.scene.view.fragment.AuctionLiveSessionFragment;
import cc.zenbefen.dongjia.scene.view.fragment.PureLiveFragment;
import cc.zenbefen.dongjia.scene.viewmodel.AddressListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.layoutmanager.DJLinearLayoutManager;

import com.zenbefen.snakbar.SnackbarDisabled;

import java.util.Collections;
import java.util.List;

/**
 * 直播大场景
 */
@Route(path = "dj://app/live/scene")
@TrackOptions(pageView = false, pageDuration = false)
@SnackbarDisabled
public class LiveSceneActivity extends BaseActivity {
    /**
     * Intent extra keys read in both initArguments and onNewIntent; each flag is false when the
     * extra is absent.
     */
    private static final String CAN_SCROLL_KEY = "canScroll";
    private static final String SHOW_BAG_KEY = "showBag";

    /**
     * Starts from the application context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added; the bundle's entries become the extras read by
     * initArguments and loadFromIntent.
     */
    public static void launch(Bundle bundle) {
        Intent intent = new Intent(AppContext.getApplication(), LiveSceneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        AppContext.getApplication().startActivity(intent);
    }

    /**
     * Inflated once in initViews with no parent; attachContainerToSnapView moves it onto the
     * snapped page, and the room fragment is added into it by its id.
     */
    private ViewGroup container;
    private AddressListViewModel viewModel;

    private RecyclerView recyclerView;
    private SceneAdapter adapter;

    /**
     * Runs the debounced orientation update; pendingRunnable is the one post still waiting,
     * removed before a new post and in onDestroy.
     */
    private Handler handler = new Handler();
    private Runnable pendingRunnable;
    private PagerSnapHelper snapHelper;
    private DJLinearLayoutManager layoutManager;
    /**
     * The room fragment now shown, removed before each new one is added.
     */
    private Fragment currentFragment;
    private RecyclerView.OnScrollListener pagerScrollListener;

    /**
     * Next page is loaded when the snapped page is this many pages or fewer from the end: with 20
     * items, index 14 gives 20 - 14 - 1 = 5 and triggers loadMore.
     */
    private final int preloadThreshold = 5;
    /**
     * Vertical swiping stays blocked until scrollToCurrentSession sets this; nothing here sets it
     * back to false.
     */
    private boolean autoScrolling = false;

    private boolean showBag = false;
    private boolean canScroll = false;

    @Override
    protected void initArguments(Intent intent) {
        // With no extras, both flags keep their false defaults.
        if(intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty()) {
            canScroll = intent.getBooleanExtra(CAN_SCROLL_KEY, false);
            showBag = intent.getBooleanExtra(SHOW_BAG_KEY, false);
        }
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        setFragmentBackPressEnable(false);
        viewModel = provider.get(AddressListViewModel.class);
        // Refresh results decide the whole layout; load-more results only extend the adapter.
        viewModel.getRefreshLiveData().observe(this, this::renderSessions);
        viewModel.getLoadMoreLiveData().observe(this, this::refreshAdapter);
    }

    private void renderSessions(Result2 result) {
        // An empty list leaves the screen as it was; one room skips the pager; two or more build
        // it and jump to the selected room.
        if(result.success) {
            List<LiveRoomRef> sessionRefs = viewModel.getAddresses();
            if(sessionRefs.isEmpty()) {
                return;
            }
            if(sessionRefs.size() == 1) {
                showSingleSession();
            }else {
                setupPager();
                scrollToCurrentSession();
            }
        } else {
            ToastUtils.showToast(this, result.error.message);
        }
    }

    /**
     * A next page only grows the list the adapter reads: only the rooms added are bound, so the
     * page holding the room on screen keeps its view (a full rebind may hand its position another
     * page and leave the room's container in a page the pager no longer shows).
     */
    private void refreshAdapter(Result2 result) {
        if(result.success) {
            if(adapter != null) {
                // With 25 rooms after a page of 10 arrives, the insertion starts at 25 - 10 = 15
                // and covers positions 15 to 24; this requires result.data to be the rooms just
                // appended.
                int added = ((List) result.data).size();
                adapter.notifyItemRangeInserted(viewModel.getAddresses().size() - added, added);
            }
        }else{
            ToastUtils.showToast(this, result.error.message);
        }
    }

    @Override
    protected void initViews() {
        // Any player left from an earlier screen is torn down before this screen builds its own.
        LivePlayManager.getInstance().destroy();
        ScreenUtil.setupImmersive(this);
        setContentView(R.layout.scene_activity_live_scene);
        container = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.scene_layout_fragment_container, null);

        recyclerView = findViewById(R.id.recyclerView);

        // loadFromIntent writes to viewModel, so bindData must already have set it.
        loadFromIntent(getIntent());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewModel.setSelectedIndex(ScreenUtil.getScreenState(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout change is handled through a delayed, debounced update rather than at once.
        scheduleLayoutRefresh();
    }

    /**
     * Each call cancels the waiting update and posts a new one 100 ms later, so a burst of
     * configuration changes causes one updateOrientation call, 100 ms after the last.
     */
    private void scheduleLayoutRefresh() {
        if(pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        pendingRunnable = () -> this.updateOrientation();
        handler.postDelayed(pendingRunnable, 100);
    }

    private void updateOrientation() {
        viewModel.setSelectedIndex(ScreenUtil.getScreenState(this));
    }

    @Override
    protected void initViewEvents() {
    }


    @Override
    protected void onDestroy() {
        // Drops a waiting orientation update so it cannot run after the activity is destroyed.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LivePlayManager.getInstance().destroy();
        // An intent without extras keeps the current rooms. Otherwise the flags are re-read and
        // the old list is cleared, and the adapter is told at once so it never reads positions
        // that no longer exist.
        if(intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty()) {
            canScroll = intent.getBooleanExtra(CAN_SCROLL_KEY, false);
            showBag = intent.getBooleanExtra(SHOW_BAG_KEY, false);
            if (viewModel != null) {
                viewModel.setAddresses(Collections.emptyList());
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadFromIntent(intent);
            }else {
                // Without a view model there is nothing to load into, so the activity closes.
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LivePlayManager.getInstance().closeSmallVideo();
    }

    @Override
    protected void onBackPressedCompat() {
        // Back in landscape first returns to portrait; only a back press in portrait leaves.
        if(!isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressedCompat();
    }

    private boolean isPortrait(){
        // Compares the requested orientation, not the current configuration.
        return getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Returns false when no page has snapped yet, for example before the first layout, or when the
     * page is not a ViewGroup; callers then add no fragment.
     */
    private boolean attachContainerToSnapView() {
        View snapView = snapHelper.findSnapView(layoutManager);
        if(snapView != null && snapView instanceof ViewGroup) {
            // A view may have only one parent, so it is detached from the previous page before
            // addView.
            if(container.getParent() != null) {
                ((ViewGroup)container.getParent()).removeView(container);
            }
            ((ViewGroup)snapView).addView(container);
            return true;
        }
        return false;
    }

    private void setupPager() {
        recyclerView.setVisibility(View.VISIBLE);
        // Clearing the adapter first lets a later refresh rebuild the pager from scratch.
        recyclerView.setAdapter(null);
        snapHelper = new PagerSnapHelper();
        layoutManager =
                new DJLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        // Swiping is allowed only in portrait and only after
                        // scrollToCurrentSession has placed the first page.
                        return isPortrait() && autoScrolling;
                    }
                };

        // attachToRecyclerView throws if a fling listener is already set, so the one left by an
        // earlier snap helper is cleared first.
        recyclerView.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        // Removes the previous listener so repeated setupPager calls do not stack listeners.
        if(pagerScrollListener != null) {
            recyclerView.removeOnScrollListener(pagerScrollListener);
        }
        pagerScrollListener = new RecyclerView.OnScrollListener() {
            // True only when the latest scroll step had a positive dy.
            private boolean scrollingDown = false;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Work runs once the pager settles, when one page is snapped.
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if(snapView != null) {
                        int currentIndex = layoutManager.getPosition(snapView);
                        // A new page was reached: the old container and fragment are torn down
                        // before the new room is attached.
                        if(currentIndex != viewModel.getSelectedId()) {
                            viewModel.setSelectedId(currentIndex);
                            if(container.getParent() != null && container.getParent() instanceof ViewGroup) {
                                ((ViewGroup)container.getParent()).removeView(container);
                            }
                            if(currentFragment != null) {
                                // Committed now so the old fragment is gone before a new one is
                                // added under the same container id.
                                getSupportFragmentManager().beginTransaction().remove(currentFragment).commitNowAllowingStateLoss();
                            }
                            if(currentIndex < 0 || currentIndex >= viewModel.getAddresses().size()) {
                                return;
                            }
                            if(adapter.getItemCount() - currentIndex - 1 <= preloadThreshold) {
                                viewModel.loadMore(); // 加载下一页
                            }
                            LiveRoomRef sessionRef = viewModel.getAddresses().get(currentIndex);
                            // If no page is snapped, no fragment is added and no tracking event is
                            // sent.
                            if(attachContainerToSnapView()) {
                                if(!sessionRef.isUnbound()) {
                                    currentFragment = AuctionLiveSessionFragment.newInstance(sessionRef.getAsid(), sessionRef.getCover(), showBag);
                                    FragmentUtils.addFragment(getSupportFragmentManager(), container.getId(), currentFragment, AuctionLiveSessionFragment.class.getSimpleName());
                                }else {
                                    currentFragment = PureLiveFragment.newInstance(sessionRef.getLid(), sessionRef.getCover());
                                    FragmentUtils.addFragment(getSupportFragmentManager(), container.getId(), currentFragment, PureLiveFragment.class.getSimpleName());
                                }

                                // Writes the shown room's ids into the activity's intent, so it
                                // names the room on screen rather than the one launched.
                                Intent intent = getIntent();
                                if(intent != null) {
                                    intent.putExtra("lid", sessionRef.getLid());
                                    intent.putExtra("asid", sessionRef.getAsid());
                                }
                                EventTracker.create().setPageName("slide").addProperty("child_pos", currentIndex).send();
                            }
                        }else {
                            // Settling on the same page: a downward pull at the last room asks for
                            // the next page, covering a swipe at the end that could not change
                            // pages.
                            if(currentIndex == viewModel.getAddresses().size() - 1 && scrollingDown) {
                                viewModel.loadMore(); // 加载下一页
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy of 0 also resets the flag to false.
                scrollingDown = dy > 0;
            }
        };
        recyclerView.addOnScrollListener(pagerScrollListener);
        // The adapter is set after the listener and reads the view model's list directly.
        adapter = new SceneAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void scrollToCurrentSession() {
        if(currentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitNowAllowingStateLoss();
        }
        int index = viewModel.getSelectedId();
        // An out-of-range saved index falls back to the first room, so index 7 with 3 rooms
        // becomes 0; an empty list closes the activity.
        if(index < 0 || index >= viewModel.getAddresses().size()) {
            index = 0;
            viewModel.setSelectedId(index);
            if(viewModel.getAddresses().size() <= 0) {
                finish();
                return;
            }
        }
        LiveRoomRef addressRef = viewModel.getAddresses().get(index);
        recyclerView.scrollToPosition(index);
        // Enables swiping from here on. The fragment is attached via post, after the next layout
        // pass, when the scrolled-to page exists for the snap helper.
        autoScrolling = true;
        recyclerView.post(() -> attachSessionFragment(addressRef));
    }

    private void attachSessionFragment(LiveRoomRef sessionRef) {
        // Adds nothing if the container could not be placed on a snapped page.
        if(attachContainerToSnapView()) {
            if(!sessionRef.isUnbound()) {
                currentFragment = AuctionLiveSessionFragment.newInstance(sessionRef.getAsid(), sessionRef.getCover(), showBag);
                FragmentUtils.addFragment(getSupportFragmentManager(), container.getId(), currentFragment, AuctionLiveSessionFragment.class.getSimpleName());
            }else {
                currentFragment = PureLiveFragment.newInstance(sessionRef.getLid(), sessionRef.getCover());
                FragmentUtils.addFragment(getSupportFragmentManager(), container.getId(), currentFragment, PureLiveFragment.class.getSimpleName());
            }
        }
    }

    private void showSingleSession() {
        // The pager is hidden and emptied; the room goes into the layout's own fragment_container,
        // not the movable container.
        recyclerView.setVisibility(View.GONE);
        recyclerView.setAdapter(null);
        if(currentFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(currentFragment).commitNowAllowingStateLoss();
        }
        // Reads the first room, so callers must have put at least one room in the list.
        LiveRoomRef sessionRef = viewModel.getAddresses().get(0);
        // Unbound rooms get the plain live fragment; all others get the auction session fragment.
        if(sessionRef.isUnbound()) {
            currentFragment = PureLiveFragment.newInstance(sessionRef.getLid(), sessionRef.getCover(), showBag);
            FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fragment_container, currentFragment, PureLiveFragment.class.getSimpleName());
        }else {
            currentFragment = AuctionLiveSessionFragment.newInstance(sessionRef.getAsid(), sessionRef.getCover(), showBag);
            FragmentUtils.addFragment(getSupportFragmentManager(), R.id.fragment_container, currentFragment, AuctionLiveSessionFragment.class.getSimpleName());
        }
    }

    private void loadFromIntent(Intent intent) {
        if(intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty()) {
            // Missing ids read as -1. A positive asid wins; otherwise lid must be positive, or
            // nothing is shown. For lid 12 and no asid, the room becomes LiveRoomRef(12, 0,
            // cover).
            long lid = BundleUtils.getLong(intent.getExtras(), "lid", -1);
            long asid = BundleUtils.getLong(intent.getExtras(), "asid", -1);
            String cover = intent.getStringExtra("cover");
            // TextUtils.isEmpty also covers null, so cover is never null below.
            if(TextUtils.isEmpty(cover)) {
                cover = "";
            }
            if(asid > 0) {
                viewModel.setAddress(new LiveRoomRef(lid, asid, cover));
            }else {
                if(lid <= 0) {
                    return;
                }
                // show Pure
                viewModel.setAddress(new LiveRoomRef(lid, 0, cover));
            }
            // With scrolling, the list comes back through renderSessions; without it, the one room
            // is shown straight away.
            if(canScroll) {
                viewModel.refresh();
            }else {
                showSingleSession();
            }
        }
    }

    /**
     * One pager page; its ImageView shows the room's cover behind the container.
     */
    private class SceneViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public SceneViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Each page stands for the view model's address entry at the same index.
     */
    private class SceneAdapter extends RecyclerView.Adapter{

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder((SceneViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public SceneViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
            return new SceneViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_recycle_item_live, parent, false));
        }

        // 绑定holder，加载封面
        public void bindHolder(SceneViewHolder viewHolder, int position) {
            LiveRoomRef sessionRef = viewModel.getAddresses().get(position);
            // Rooms without a cover load no image into the page.
            if(!TextUtils.isEmpty(sessionRef.getCover())) {
                ImageLoader.with(LiveSceneActivity.this).load(ImageUrlHelper.resolveUrl(sessionRef.getCover())).blur(LiveSceneActivity.this, 15, 4).into(viewHolder.imageView);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the live list size, so every change to the list must be matched by a notify
            // call.
            return viewModel.getAddresses().size();
        }
    }
}
