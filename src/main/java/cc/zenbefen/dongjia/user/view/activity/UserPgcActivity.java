/*
 * Shows a content article: a full-screen header with cover, title and subtitle, and below it a
 * scroll view holding the article body in a web view, author info with follow and share buttons,
 * and a two-column grid of recommended items. The id comes from the "pgc_id" extra, and bindData
 * observes the view model's detail, records and more-records data and requests the detail. The
 * scroll view starts one screen height down; an upward swipe on the header slides both up, and
 * reaching the web view's top slides them back. setDetail fills the page and connects follow and
 * share.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;
import cc.zenbefen.dongjia.user.datamodel.PgcDetail;
import cc.zenbefen.dongjia.user.settings.BiddingViewModel;
import cc.zenbefen.dongjia.web.view.fragment.WebViewListener;
import cc.zenbefen.dongjia.web.view.fragment.WebViewManagerX;
import cc.zenbefen.dongjia.web.widgets.NestedWebView;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import com.tencent.smtt.sdk.WebView;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/user/pgc")
public class UserPgcActivity extends BaseActivity {

    private ImageView coverImage;
    private TextView titleView;
    private TextView subTitleView;
    private NestedWebView webView;
    private WebViewManagerX webViewManager;

    private View headLayout;
    private NestedScrollView scrollView;
    private TextView timeView;
    private ImageView avatarView;
    private TextView usernameView;
    private TextView ctfTitleView;
    private ImageView followButton;
    private View shareButton;
    private RecyclerView recyclerView;
    private View recommendTitleView;

    private BiddingViewModel viewModel;

    private LoadMoreHelper2 loadMoreHelper;
    private RecommendAdapter recommendAdapter = new RecommendAdapter();

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // pgcId is declared further down with a null start value; a missing extra leaves it null,
        // and it is still passed to loadDetail and later to the share link.
        pgcId = getIntent().getStringExtra("pgc_id");
        viewModel = viewModelProvider.get(BiddingViewModel.class);
        viewModel.getDetailData().observe(this, new NonNullObserver<Result2<PgcDetail>>() {

            @Override
            public void onValue(Result2<PgcDetail> result2) {
                // On success the header is shown and filled; on failure the header and scroll view
                // are both hidden and the error message is toasted, so error must be set whenever
                // success is false.
                if (result2.success) {
                    showHeadViews();
                    PgcDetail detail = result2.data;
                    setDetail(detail);
                } else {
                    hideHeadViews();
                    ToastUtils.showToast(UserPgcActivity.this, result2.error.message);
                }
            }
        });
        viewModel.loadDetail(pgcId);
        viewModel.getRecordsData().observe(this, new NonNullObserver<Result2<List<ItemBrief>>>() {
            @Override
            public void onValue(Result2<List<ItemBrief>> result2) {
                if (result2.success) {
                    // A non-empty list is copied into a new ArrayList because later pages are
                    // added into the adapter's list with addAll. An empty or failed result hides
                    // both the recommendation title and the grid.
                    if (EmptyUtils.isNotEmpty(result2.data)) {
                        recommendTitleView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recommendAdapter.setItems(new ArrayList<>(result2.data));
                        loadMoreHelper.finishLoad(true);
                        recommendAdapter.notifyDataSetChanged();
                    } else {
                        recommendTitleView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    recommendTitleView.setVisibility(View.GONE);
                }

            }
        });

        viewModel.getMoreRecordsData().observe(this, new NonNullObserver<Result2<List<ItemBrief>>>() {
            @Override
            public void onValue(Result2<List<ItemBrief>> result2) {
                if (result2.success) {
                    // notifyFooterChanged only returns the adapter's live list, so this appends
                    // the new items to it directly; finishLoad then gets whether this page had any
                    // items. On failure nothing is appended and the helper is only told the data
                    // changed.
                    recommendAdapter.notifyFooterChanged().addAll(result2.data);
                    loadMoreHelper.finishLoad(EmptyUtils.isNotEmpty(result2.data));
                    recommendAdapter.notifyDataSetChanged();
                } else {
                    loadMoreHelper.onDataChanged();
                }
            }
        });
    }

    private void onLoadMore(int position) {
        viewModel.clear();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_activity_pgc_container);
        findViewById(R.id.btnToolbarBack).setOnClickListener(this::onBackClick);
        coverImage = findViewById(R.id.ivCover);
        titleView = findViewById(R.id.tvTitle);
        subTitleView = findViewById(R.id.tvSubTitle);

        headLayout = findViewById(R.id.layoutImage);

        scrollView = findViewById(R.id.scrollView);

        webView = findViewById(R.id.webview);
        timeView = findViewById(R.id.tvTime);
        avatarView = findViewById(R.id.ivAvatar);
        usernameView = findViewById(R.id.tvUsername);
        ctfTitleView = findViewById(R.id.tvCtfTitle);
        followButton = findViewById(R.id.btnFollow);
        shareButton = findViewById(R.id.btnShare);
        recyclerView = findViewById(R.id.recycleView);
        recommendTitleView = findViewById(R.id.tvRecommend);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The position just past the last item, which is the footer, takes both columns,
                // but only once there is at least one item. Example: with 5 items, position 5
                // spans 2 and positions 0 to 4 span 1.
                if (recommendAdapter.getDataCount() > 0 && i == recommendAdapter.getDataCount()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);

        final int padding = DensityUtils.dp2px(10.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Negative positions (views being removed) and the footer get no offsets.
                if (position < 0 || position >= recommendAdapter.getDataCount())
                    return;
                // Even positions get the full padding on the left and half on the right, odd
                // positions the reverse, so two half-paddings make a middle gap equal to the outer
                // edges. Example: a padding of 30px gives left 30 and right 15 for position 0, and
                // left 15 and right 30 for position 1.
                if (position % 2 == 0) {
                    outRect.left = padding;
                    outRect.right = (int) (padding * 0.5f);
                } else {
                    outRect.left = (int) (padding * 0.5f);
                    outRect.right = padding;

                }
                outRect.top = padding;
            }
        });

        loadMoreHelper = LoadMoreHelper2.create(recyclerView, layoutManager, recommendAdapter);
        loadMoreHelper.setOnPageLoadListener(this::onLoadMore);

        // Runs after layout and places the scroll view one screen height down; animateHeadUp later
        // animates its translation back to 0.
        scrollView.post(this::moveScrollViewDown);
        // Once the outer scroll view is scrolled at all, the web view stops nested scrolling so
        // drags move the outer view; at scrollY 0 the web view takes them again.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY > 0) {
                webView.setNestedScrollingEnabled(false);
            } else {
                webView.setNestedScrollingEnabled(true);
            }
        });
        // The listener only detects an upward swipe on the header and then starts animateHeadUp.
        headLayout.setOnTouchListener(new HeadTouchListener(this));

        // When the web content is back at its top, the header and scroll view animate back to
        // where they started; reaching the bottom does nothing.
        webView.setOnNestedScrollListener(new NestedWebView.NestedScrollListener() {
            @Override
            public void onTopReached() {
                animateHeadDown();
            }

            @Override
            public void onBottomReached() {
            }
        });

        // Posted so that it runs after layout, when the web view already has layout params; its
        // height becomes one screen height.
        webView.post(this::fitWebViewHeight);
        webViewManager = WebViewManagerX.newInstance(webView);
        // Every callback is empty, so titles, errors, prompts and share requests from the page
        // have no effect here.
        webViewManager.setListener(new WebViewListener() {
            @Override
            public void onPageFinished2(WebView webView) {

            }

            @Override
            public void onTitleChanged(String s) {

            }

            @Override
            public void onTitleChanged2(String s) {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onAddressSelected(int i) {

            }

            @Override
            public boolean onPrompt(String s) {
                return false;
            }

            @Override
            public void onTypeAndAddress(int i, String s) {

            }

            @Override
            public void setShareVisible(boolean visible) {

            }

            @Override
            public void onShareRequested() {

            }
        });
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved, in which case the change can be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, webViewManager, "webview")
                .commitAllowingStateLoss();
    }

    @Override
    protected void initViewEvents() {
    }

    private void onBackClick(View view) {
        finish();
    }

    private void moveScrollViewDown() {
        scrollView.setY(ScreenUtil.getScreenHeight());
    }

    private void fitWebViewHeight() {
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenHeight();
        webView.setLayoutParams(layoutParams);
    }

    public void showHeadViews() {
        headLayout.setVisibility(View.VISIBLE);
    }

    public void hideHeadViews() {
        headLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    private String pgcId = null;

    public void setDetail(PgcDetail pgcDetail) {
        // Cover, avatar and item image addresses all pass through ImageUrlHelper.resolveUrl before
        // loading; the cover shows a transparent placeholder while it loads.
        ImageLoader.with(coverImage)
                .load(ImageUrlHelper.resolveUrl(pgcDetail.pic))
                .placeholder(new ColorDrawable(Color.TRANSPARENT))
                .into(coverImage);
        titleView.setText(pgcDetail.title);
        subTitleView.setText(pgcDetail.subtitle);
        // content is handed to requestUrl, so it is loaded as the address of the article body.
        webViewManager.requestUrl(pgcDetail.content);

        // pgcDetail.uid is used as the author's user id. Long.parseLong throws
        // NumberFormatException unless it is a decimal long.
        avatarView.setOnClickListener(v -> onAuthorClick(pgcDetail, v));
        ImageLoader.with(avatarView)
                .load(ImageUrlHelper.resolveUrl(pgcDetail.avatar))
                .circleCrop()
                .into(avatarView);
        // createtm has to be a decimal string; getDateFormatTimestap throws NumberFormatException
        // otherwise.
        timeView.setText(getDateFormatTimestap(pgcDetail.createtm));
        usernameView.setText(pgcDetail.username);
        ctfTitleView.setText(pgcDetail.contentTitle);
        renderFollowBtn(pgcDetail);
        shareButton.setOnClickListener((view) -> onShareClick(pgcDetail, view));
    }

    private void onAuthorClick(PgcDetail pgcDetail, View view) {
        Router.getInstance().toUserHome(Long.parseLong(pgcDetail.uid)).start(this);
    }

    private void onShareClick(PgcDetail pgcDetail, View view) {
        // The share link is built from the intent's id, and the title fills both the title and the
        // description.
        share(pgcId, pgcDetail.pic, pgcDetail.title, pgcDetail.title);
    }

    private void share(String id, String coverUrl, String title, String desc) {
        String url = WebUrls.getPgcUrl(id);
        String imageUrl = ImageUrlHelper.resolveUrl(coverUrl);

        ShareParams params = new ShareParams.ShareParamsBuilder()
                .setUrl(url)
                .setTitle(title)
                .setDescription(desc)
                .setThumb(imageUrl)
                .build();

        // The bottom sheet lists ShareManager's default targets and hands the chosen one, with
        // these params, to a new ShareManager.
        BottomMenuDialog.create(this)
                .setItems(ShareManager.defaultItems())
                .setMenuListener(new ShareManager(this, params))
                .show();
    }


    /**
     * An inner class, so its click handlers can start routes from the activity. Its list starts
     * empty and is replaced by setItems; more pages are added into the list returned by
     * notifyFooterChanged.
     */
    class RecommendAdapter extends LoadMoreAdapter {
        private List<ItemBrief> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
            return inflate2(viewGroup, i);
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder viewHolder, int i) {
            bindRecommend((RecommendViewHolder) viewHolder, i);
        }

        public void setItems(List<ItemBrief> items) {
            this.items = items;
        }

        /**
         * Only returns the live list, without notifying; callers that change it must call
         * notifyDataSetChanged themselves.
         */
        public List<ItemBrief> notifyFooterChanged() {
            return items;
        }

        public RecommendViewHolder inflate2(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_pgc_item_recommend,
                    viewGroup, false);
            return new RecommendViewHolder(view);
        }

        public void bindRecommend(RecommendViewHolder viewHolder, int i) {
            ItemBrief brief = items.get(i);
            // Each bind sets a new click listener that captures this brief, so a recycled holder
            // opens the item it now shows.
            ImageLoader.with(viewHolder.coverView).load(ImageUrlHelper.resolveUrl(brief.getCover())).into(viewHolder.coverView);
            viewHolder.titleView.setText(brief.getTitle());
            // The price goes through MoneyUtils.fenToYuanString and a fixed unit suffix is
            // appended.
            viewHolder.priceView.setText(MoneyUtils.fenToYuanString(brief.getPrice()) + "元");

            viewHolder.coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.getInstance().toItemDetail(brief.getId()).start(UserPgcActivity.this);
                }
            });
        }

        @Override
        public int getDataCount() {
            if (items == null)
                return 0;
            return items.size();
        }
    }

    /**
     * Reads the string as epoch milliseconds and formats it as year-month-day in the default time
     * zone, with a new formatter per call so no formatter state is shared. Example: "0" gives
     * "1970-01-01" when the zone is UTC.
     */
    public static String getDateFormatTimestap(String timestamp) {
        Timestamp time = new Timestamp(Long.valueOf(timestamp));
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(time);
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView titleView;
        private TextView priceView;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            priceView = itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * The button is hidden when the author is the signed-in user, but its icon and click handler
     * are still set. It shows the unfollow icon when isFollow is already true and the follow icon
     * otherwise.
     */
    public void renderFollowBtn(PgcDetail pgcDetail) {
        final long userId = Long.parseLong(pgcDetail.uid);

        if (UserSession.INSTANCE.isCurrentUser(userId)) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
        }

        UserService userService = ServiceFactory.create(UserService.class);
        if (userService.isFollow(userId)) {
            followButton.setImageResource(R.drawable.user_icon_pgc_unfollow);
        } else {
            followButton.setImageResource(R.drawable.user_icon_pgc_follow);
        }

        followButton.setOnClickListener(view -> onFollowClick(userId, view));
    }

    private void onFollowClick(long userId, View view) {
        toggleFollow(userId);
    }

    /**
     * The target state is the inverse of isFollow at tap time and is captured as final. On success
     * the icon is set from that target, and on failure the bundle's "errorMsg" is toasted.
     */
    private void toggleFollow(long userId) {
        UserService userService = ServiceFactory.create(UserService.class);
        final boolean follow = !userService.isFollow(userId);
        ServiceFactory.create(UserService.class).followUser(this, userId, follow,
                new Callback2() {
                    @Override
                    public void callback(Object o) {
                        onSuccess((Bundle) o);
                    }

                    public void onSuccess(Bundle bundle) {
                        followButton.setImageResource(follow ?
                                R.drawable.user_icon_pgc_unfollow
                                : R.drawable.user_icon_pgc_follow);
                    }
                },
                new Callback2() {
                    @Override
                    public void callback(Object o) {
                        onFailure((Bundle) o);
                    }

                    public void onFailure(Bundle bundle) {
                        ToastUtils.showToast(UserPgcActivity.this, bundle.getString("errorMsg"));
                    }

                }
        );
    }

    // Swiping up on the header slides it away and reveals the content
    class HeadTouchListener implements View.OnTouchListener {
        private int touchSlop;
        private int downY;

        public HeadTouchListener(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            touchSlop = configuration.getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only down and up are handled. An up more than touchSlop pixels above the down point
            // counts as an upward swipe. Example: with a slop of 16, down at 400 and up at 380
            // gives -20 < -16, so the header animates up. Returning true for ACTION_DOWN keeps the
            // rest of the gesture coming to this view.
            int action = motionEvent.getActionMasked();
            int currentY = (int) motionEvent.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downY = currentY;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (currentY - downY < -touchSlop) {
                        animateHeadUp();
                    }
                    return true;

            }
            return false;
        }
    }

    /**
     * Moves the header up by 30% of the screen height while the scroll view slides to translation
     * 0, both over 500 ms. Example: on a 2000px screen the header ends at -600. On every frame,
     * and at start, end and cancel, both the scroll view and the web view are reset to their top,
     * so the content appears from its beginning.
     */
    private void animateHeadUp() {
        headLayout.animate().translationY(-0.3f * ScreenUtil.getScreenHeight())
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        scrollView.scrollTo(0, 0);
                        webView.scrollTo(0, 0);
                    }
                })
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        scrollView.setSmoothScrollingEnabled(false);
                        scrollView.scrollTo(0, 0);
                        scrollView.setSmoothScrollingEnabled(true);
                        webView.scrollTo(0, 0);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        scrollView.scrollTo(0, 0);
                        webView.scrollTo(0, 0);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        scrollView.scrollTo(0, 0);
                        webView.scrollTo(0, 0);

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                })
                .setDuration(500)
                .start();

        scrollView.animate().translationY(0f)
                .setDuration(500)
                .start();
    }

    /**
     * Reverses animateHeadUp over the same 500 ms: the header goes back to translation 0, and the
     * scroll view goes back down by one screen height.
     */
    private void animateHeadDown() {
        headLayout.animate().translationY(0)
                .setDuration(500)
                .start();
        scrollView.animate().translationY(ScreenUtil.getScreenHeight())
                .setDuration(500)
                .start();
    }
}
