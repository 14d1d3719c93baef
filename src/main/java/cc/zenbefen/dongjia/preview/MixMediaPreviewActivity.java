package cc.zenbefen.dongjia.preview;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Fade;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseActivity;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.util.StatusBarUtils;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "dj://app/preview/mixmedia")
public class MixMediaPreviewActivity extends DJBaseActivity
        implements ViewPager.OnPageChangeListener, MixMediaPagerAdapter.ScrollEndListener {

    /**
     * Intent extra keys. A Serializable list under MEDIA_INFO_LIST wins over the string-map list
     * under MEDIA_INFO_LIST_MAP.
     */
    private static final String MEDIA_INFO_LIST = "media_info_list";
    private static final String MEDIA_INFO_LIST_MAP = "media_info_list_map";
    private static final String MEDIA_INFO_LIST_INDEX = "media_info_list_index";
    private static final String SUPPORT_DRAG = "support_drag";
    private static final String SUPPORT_ANIMATION = "support_animation";
    private static final String SHOW_SKIP_VIEW = "show_skip_view";


    private ImageView backButton;
    private TextView indexText;
    private TextView titleText;
    private TextView priceText;
    private TextView detailText;
    private FixedViewPager viewPager;

    private MixMediaPagerAdapter pagerAdapter;
    /**
     * Set only in parseIntent; every later method assumes it is non-empty.
     */
    private List<MixMediaInfo> mediaList = null;
    private int currentIndex = 0;
    private MixMediaInfo currentInfo;

    private boolean supportDrag;
    private boolean supportAnimation;
    private boolean showSkipView;

    /**
     * Stays null unless supportDrag is true; dispatchTouchEvent checks for that.
     */
    private DragDismissHelper dragHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parseIntent();
        // parseIntent already finished the activity when no usable media was passed
        if (currentInfo == null) {
            return;
        }

        // Must come after parseIntent because it reads supportAnimation. It runs before
        // setContentView, so the window transitions are set before content is attached.
        setupTransition();

        setContentView(R.layout.activity_mix_media_pager);

        setupStatusBar();

        initViews();

        loadMediaItems();
    }

    private void setupStatusBar() {
        // Both branches make the status-bar icons non-light. Android P and later also let content
        // extend into the short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StatusBarUtils.setLightStatusBarIcons(getWindow(), false);
            if (getWindow() != null) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(layoutParams);
            }
        } else {
            StatusBarUtils.setLightStatusBarIcons(getWindow(), false);
        }
    }

    private void setupTransition() {
        if (!supportAnimation) {
            return;
        }
        // The same 350 ms fade is used for entering and for exiting.
        if (getWindow() != null) {
            Fade fade = new Fade();
            fade.setDuration(350);
            getWindow().setEnterTransition(fade);
            getWindow().setExitTransition(fade);
        }
    }

    /**
     * Fills mediaList, currentIndex, currentInfo and the three flags. It calls finish() on an
     * empty list or a null item at the start index, and leaves currentInfo null so onCreate stops.
     * The flags are read only after those checks pass, so on early exit they stay false.
     */
    private void parseIntent() {
        this.mediaList = (List<MixMediaInfo>) getIntent().getSerializableExtra(MEDIA_INFO_LIST);
        if (mediaList == null) {
            // The map form is converted by MixMediaInfo.makeListByList, which gives an empty list
            // when this extra is absent too.
            this.mediaList = MixMediaInfo.makeListByList((ArrayList<HashMap<String, String>>) (getIntent().getSerializableExtra(MEDIA_INFO_LIST_MAP)));
        }
        if (StringUtils.isEmpty(mediaList)) {
            finish();
            return;
        }
        // The start page defaults to 0 when no index is passed.
        this.currentIndex = getIntent().getIntExtra(MEDIA_INFO_LIST_INDEX, 0);

        this.currentInfo = mediaList.get(currentIndex);
        if (this.currentInfo == null) {
            finish();
            ToastUtils.show(this, "数据异常，请联系客服");
            return;
        }

        this.supportDrag = getIntent().getBooleanExtra(SUPPORT_DRAG, false);
        this.supportAnimation = getIntent().getBooleanExtra(SUPPORT_ANIMATION, false);
        this.showSkipView = getIntent().getBooleanExtra(SHOW_SKIP_VIEW, false);

    }

    private void initViews() {
        indexText = findViewById(R.id.tvIndex);
        titleText = findViewById(R.id.tvTitle);
        priceText = findViewById(R.id.tvPrice);
        detailText = findViewById(R.id.tvDetail);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this::onBackClick);

        // The pager must exist before setupDragDismiss, which hands viewPager to the drag helper.
        setupViewPager();

        updateInfoViews();

        if (supportDrag) {
            setupDragDismiss();
        }
    }

    private void onBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        finishAfterTransition();
    }

    private void setupDragDismiss() {
        ViewCompat.setTransitionName(viewPager, "detail_image");

        FrameLayout rootView = findViewById(R.id.root);
        dragHelper = new DragDismissHelper(this);
        // The dismiss threshold is set to the full screen height in pixels.
        dragHelper.setDismissThreshold(ScreenUtil.getScreenHeight());
        dragHelper.setDragEnabled(true);
        dragHelper.attach(rootView, viewPager);
        dragHelper.setCallback(new DragDismissHelper.DragDismissCallback() {
            @Override
            public boolean canDrag() {
                // Returns true while the adapter reports any interaction or while the current
                // photo page is zoomed or showing its save dialog; video pages use only the
                // adapter check.
                if (pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof MixPhotoFragment) {
                    MixPhotoFragment fragment = (MixPhotoFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
                    return pagerAdapter.isAnyInteracting() || fragment.isInteracting();
                }
                return pagerAdapter.isAnyInteracting();
            }

            @Override
            public void onDragStart() {
                // The overlay is hidden during a drag and redrawn from currentInfo when the drag
                // ends without dismissal.
                hideInfoViews();
            }

            @Override
            public void onDragProgress(float progress) {
            }

            @Override
            public void onDragEnd() {
                updateInfoViews();
            }

            @Override
            public void onDragDismiss(boolean dismissed) {
                if (dismissed) {
                    // A confirmed dismiss goes through onBackPressed, so normal back handling and
                    // exit transitions apply.
                    onBackPressed();
                }
            }
        });
        dragHelper.setOnDragStateChangedListener(this::onDragStateChanged);
    }

    /**
     * This is the long-press path for drag mode, because MixPhotoFragment does not set its own
     * long-click listener when drag is on. The save dialog opens only when nothing is interacting,
     * the state flag is true and the current page is a photo.
     */
    private void onDragStateChanged(View view, boolean drag) {
        if (pagerAdapter.isAnyInteracting()) {
            return;
        }
        if (drag && pagerAdapter.getItem(viewPager.getCurrentItem()) instanceof MixPhotoFragment) {
            ((MixPhotoFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).showSaveDialog();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When drag mode is on, the helper sees each touch before the pager; a consumed event
        // never reaches the child views.
        if (dragHelper != null && dragHelper.handleTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void updateInfoViews() {
        backButton.setVisibility(View.VISIBLE);
        indexText.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(indexText, View.VISIBLE);
        // The index is shown one-based; for example, currentIndex 2 in a list of 5 shows "3/5".
        indexText.setText(String.format("%d/%d", currentIndex + 1, mediaList.size()));

        if (!TextUtils.isEmpty(currentInfo.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleText, View.VISIBLE);
            titleText.setText(currentInfo.getTitle());
        } else {
            titleText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleText, View.GONE);
        }

        if (!TextUtils.isEmpty(currentInfo.getPrice())) {
            priceText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(priceText, View.VISIBLE);
            priceText.setText(getString(R.string.text_prefix_rmb, currentInfo.getPrice()));
        } else {
            priceText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(priceText, View.GONE);
        }

        // The detail link is shown only for a positive item id, so items built without an "iid"
        // (0) hide it. The listener is set again on every update.
        if (currentInfo.getIid() > 0) {
            detailText.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(detailText, View.VISIBLE);
            detailText.setOnClickListener(this::onDetailClick);
        } else {
            detailText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(detailText, View.GONE);
        }
    }

    private void onDetailClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // Reads currentInfo at click time, so it opens whichever item is on screen then.
        Router.getInstance().openGoodsDetail(currentInfo.getIid());
    }

    private void hideInfoViews() {
        backButton.setVisibility(View.GONE);
        indexText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(indexText, View.GONE);
        titleText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(titleText, View.GONE);
        priceText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(priceText, View.GONE);
        detailText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(detailText, View.GONE);
    }

    /**
     * The adapter gets the skip-view and drag flags before any data arrives.
     */
    private void setupViewPager() {
        pagerAdapter = new MixMediaPagerAdapter(getSupportFragmentManager(), showSkipView);
        pagerAdapter.setScrollEndListener(this);
        pagerAdapter.setSupportDrag(supportDrag);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Both the activity and the adapter receive page events; the activity is registered first.
        viewPager.addOnPageChangeListener(pagerAdapter);
    }

    private void loadMediaItems() {
        pagerAdapter.setData(mediaList);
        // Data is set first so the start index exists as a page when it is selected.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages at or past mediaList.size() are not media items, so they leave the index, info and
        // overlay unchanged; for example, with 3 items, position 3 keeps showing "3/3".
        if (position < mediaList.size()) {
            currentIndex = position;
            currentInfo = mediaList.get(currentIndex);
            updateInfoViews();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onScrollEnd() {
        // Reports RESULT_OK to the caller, unlike back or tap exits, which leave the result unset.
        setResult(RESULT_OK);
        finishAfterTransition();
    }
}
