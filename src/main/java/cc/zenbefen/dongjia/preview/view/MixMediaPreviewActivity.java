/*
 * A full-screen pager that previews a mixed list of photos and videos, with an overlay showing
 * position, title, price and a goods-detail link. initViews fixes the order of work. parseIntent
 * must run first, because setupEnterTransition reads supportAnimation and bindViews/updateUi read
 * mediaList and currentInfo, and setContentView must come before any findViewById. Page changes
 * update currentIndex and currentInfo and then redraw the overlay. When drag is enabled, a
 * DragHelper sees every touch first in dispatchTouchEvent, hides the overlay while dragging and
 * may close the screen; the adapter's scroll-end callback also closes it with RESULT_OK.
 */
package cc.zenbefen.dongjia.preview.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.preview.R;
import cc.zenbefen.dongjia.preview.adapter.MixMediaPagerAdapter;
import cc.zenbefen.dongjia.preview.drag.DragHelper;
import cc.zenbefen.dongjia.preview.datamodel.MixMediaInfo;
import cc.zenbefen.dongjia.preview.view.fragment.MixPhotoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "dj://app/preview/mixmedia")
public class MixMediaPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        MixMediaPagerAdapter.OnScrollEndListener {

    /**
     * Extra keys. The Serializable list under mediaInfoListKey is tried first, and the map list
     * under mediaInfoListMapKey is only a fallback.
     */
    private final static String mediaInfoListKey = "media_info_list";
    private final static String mediaInfoListIndexKey = "media_info_list_index";
    private final static String supportDragKey = "support_drag";
    private final static String supportAnimationKey = "support_animation";
    private final static String mediaInfoListMapKey = "media_info_list_map";
    private final static String showSkipViewKey = "show_skip_view";

    /**
     * Shared by the adapter, the "n/total" label and onPageSelected; filled once in parseIntent.
     */
    private List<MixMediaInfo> mediaList = null;
    private MixMediaPagerAdapter pagerAdapter;
    /**
     * Zero-based position of the shown item; kept in step with currentInfo.
     */
    private int currentIndex = 0;
    private MixMediaInfo currentInfo;
    private boolean supportDrag;
    private boolean supportAnimation;
    private boolean showSkipView;

    private DragHelper dragHelper;

    private ViewPager viewPager;
    private ImageView backButton;
    private TextView indexView;
    private TextView titleView;
    private TextView priceView;
    private TextView detailView;

    @Override
    protected void initViews() {
        parseIntent();
        setupEnterTransition();
        setContentView(R.layout.preview_activity_mix_media_pager);
        setupWindow();
        bindViews();
        loadMediaList();
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViewEvents() {

    }

    private void setupWindow() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        final View decorView = window.getDecorView();

        // The new layout flags are ORed onto the current bits so flags already set on the decor
        // view are kept.
        final int visibility = decorView.getSystemUiVisibility();
        final int flags =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        // 实现状态栏透明，内容下移
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The status bar colour set below only shows when the window draws system bar backgrounds
        // and the translucent-status flag is cleared, hence both calls.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decorView.setSystemUiVisibility(visibility | flags);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Does nothing unless the caller asked for animation; the same 350 ms fade serves both
     * entering and leaving.
     */
    private void setupEnterTransition() {
        if (!supportAnimation) {
            return;
        }
        if (getWindow() != null) {
            final Fade transition = new Fade();
            transition.setDuration(350L);
            getWindow().setEnterTransition(transition);
            getWindow().setExitTransition(transition);
        }
    }

    /**
     * Reads every input from the intent. A list that is missing or empty, after the map fallback,
     * finishes the activity at once; the start index defaults to 0 and all three flags default to
     * false.
     */
    private void parseIntent() {
        mediaList = (List<MixMediaInfo>) getIntent().getSerializableExtra(mediaInfoListKey);
        if (mediaList == null) {
            ArrayList<HashMap<String, String>> list = (ArrayList) getIntent().getSerializableExtra(mediaInfoListMapKey);
            mediaList = MixMediaInfo.makeListByList(list);
        }
        if (EmptyUtils.isEmpty3(mediaList)) {
            finish();
            return;
        }
        this.currentIndex = getIntent().getIntExtra(mediaInfoListIndexKey, 0);
        // For example, index extra 2 with five items shows the third item and the label "3/5".
        currentInfo = mediaList.get(currentIndex);
        if (currentInfo == null) {
            finish();
            ToastUtils.showToast(this, "数据异常，请联系客服");
            return;
        }

        supportDrag = getIntent().getBooleanExtra(supportDragKey, false);
        supportAnimation = getIntent().getBooleanExtra(supportAnimationKey, false);
        showSkipView = getIntent().getBooleanExtra(showSkipViewKey, false);
    }

    private void bindViews() {
        indexView = findViewById(R.id.tvIndex);
        titleView = findViewById(R.id.tvTitle);
        priceView = findViewById(R.id.tvPrice);
        detailView = findViewById(R.id.tvDetail);

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this::onBackClick);

        // The pager is built before updateUi so the overlay is filled for the start item right
        // away, without waiting for a page callback.
        setupViewPager();
        updateUi();

        if (supportDrag) {
            setupDrag();
        }
    }

    private void onBackClick(View view) {
        finishAfterTransition();
    }

    /**
     * Only called when supportDrag is true, so dragHelper stays null otherwise and
     * dispatchTouchEvent skips it.
     */
    private void setupDrag() {
        ViewCompat.setTransitionName(viewPager, "detail_image");
        FrameLayout root = findViewById(R.id.root);
        dragHelper = new DragHelper(this);
        dragHelper.setDebugMode(AppContext.isDebug());
        dragHelper.setEnabled(true);
        dragHelper.attach(root, viewPager);
        dragHelper.setCallback(new DragHelper.DragCallback() {
            @Override
            public boolean canDrag() {
                // On a photo page, dragging is also allowed while the photo is zoomed or its
                // dialog is showing (isInteracting); on any other page only the adapter's expanded
                // state decides.
                if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof MixPhotoFragment) {
                    MixPhotoFragment mixPhotoFragment
                            = (MixPhotoFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                    return pagerAdapter.isExpanded() || mixPhotoFragment.isInteracting();
                } else {
                    return pagerAdapter.isExpanded();
                }
            }

            @Override
            public void onDragStart() {
                // The overlay is hidden for the drag and restored by updateUi in onDragEnd.
                hideControls();
            }

            @Override
            public void onDragEnd() {
                updateUi();
            }

            @Override
            public void onDragFinished(boolean extern) {
                if (extern) {
                    // Only a drag that ends with extern == true leaves the screen, through the
                    // normal back handling.
                    onBackPressed();
                }
            }

            @Override
            public void onDragProgress(float progress) {

            }
        });

        dragHelper.setDragStateListener(this::onDragStateChanged);
    }

    /**
     * Ignored while the adapter is expanded; otherwise, when dragging begins on a photo page, that
     * page's save menu is opened.
     */
    private void onDragStateChanged(View view, boolean dragging) {
        if (pagerAdapter.isExpanded()) {
            return;
        }

        if (dragging && pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof MixPhotoFragment) {
            ((MixPhotoFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).showSaveDialog();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the helper consumes an event, neither the pager nor its pages receive it.
        if (dragHelper != null && dragHelper.handleTouch(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Restores the overlay for currentInfo. Index 0 of 3 shows "1/3"; price "99" shows "¥99"; an
     * empty title or price hides its view, and the detail link appears only for iid > 0.
     */
    private void updateUi() {
        backButton.setVisibility(View.VISIBLE);
        indexView.setVisibility(View.VISIBLE);
        indexView.setText(String.format("%d/%d", currentIndex + 1, mediaList.size()));
        if (currentInfo != null && !TextUtils.isEmpty(currentInfo.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(currentInfo.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (currentInfo != null && !TextUtils.isEmpty(currentInfo.getPrice())) {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(String.format("¥%s", currentInfo.getPrice()));
        } else {
            priceView.setVisibility(View.GONE);
        }
        if (currentInfo != null && currentInfo.getIid() > 0) {
            detailView.setVisibility(View.VISIBLE);
            // The listener reads currentInfo at click time, so it always opens the item shown now,
            // not the one shown when it was set.
            detailView.setOnClickListener(this::onDetailClick);
        } else {
            detailView.setVisibility(View.GONE);
        }
    }

    private void onDetailClick(View view) {
        Router.getInstance().goodsDetail(currentInfo.getIid()).open(this);
    }

    private void hideControls() {
        backButton.setVisibility(View.GONE);
        indexView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
    }

    /**
     * The adapter is added as a second page listener after the activity, so both hear every page
     * change.
     */
    private void setupViewPager() {
        pagerAdapter = new MixMediaPagerAdapter(getSupportFragmentManager(), showSkipView);
        pagerAdapter.setListener(this);
        pagerAdapter.setSupportDrag(supportDrag);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(pagerAdapter);
    }

    /**
     * The list must be in the adapter before setCurrentItem, otherwise the start position has no
     * page to select.
     */
    private void loadMediaList() {
        pagerAdapter.setMediaList(mediaList);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions at or past the list size are ignored, so any extra pages the adapter may add
        // leave the overlay on the last media item.
        if (position < mediaList.size()) {
            currentIndex = position;
            currentInfo = mediaList.get(position);

            updateUi();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onScrollEnd() {
        setResult(RESULT_OK);
        finishAfterTransition();
    }
}
