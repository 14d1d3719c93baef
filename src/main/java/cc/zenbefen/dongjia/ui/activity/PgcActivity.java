/*
 * Shows one PGC article. onCreate inflates a header view, prepares the works list and requests the
 * detail for the id in the intent. A successful detail response fills the header, wires the follow
 * and share buttons, loads the article into the X5 web view and requests the first page of the
 * author's works. The header is added to the works adapter, so the article, author and works
 * scroll as one list while layout_homepage drifts at half speed. pgcDetail, pageIndex and
 * loadingWorks are shared by the detail, paging, follow and share code, and follow state is kept
 * in a local "fans" table.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ListDialogUtils;
import cc.zenbefen.dongjia.Utils.ShareHelper;
import cc.zenbefen.dongjia.adapter.WorksAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.PgcDetail;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.PgcDetailApi;
import cc.zenbefen.dongjia.network.PgcWorksApi;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.PgcDetailResponse;
import cc.zenbefen.dongjia.network.response.WorksResponse;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widget.CustomWebView;

import com.orhanobut.dialogplus.OnItemClickListener;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PgcActivity extends BaseActivity {

    /**
     * Intent extra key whose value is sent as the detail request id; share also builds the shared
     * page URL from the same id.
     */
    public static final String EXTRA_PGC_ID = "pgc_id";

    /**
     * Set on the first page start or URL override; it lets onPageStarted reload the article URL
     * exactly once instead of on every start.
     */
    boolean pageLoaded = false;

    // 顶部图片
    private ImageView coverImage;

    // 顶部标题栏
    private TextView titleText;

    /**
     * Inflated without a parent and later added as the adapter's header. Most header widgets are
     * looked up inside it, while the title, subtitle, cover and homepage layout come from the
     * activity's own content view.
     */
    private View topView;
    private TextView subTitleText;
    private TextView timeText;

    private CustomWebView webView;

    private TextView contentText;
    private TextView worksText;

    private TextView usernameText;
    private TextView commentCountText;
    private TextView praiseCountText;
    private TextView shareText;

    // 头像
    private ImageView avatarImage;
    // 数据
    private WorksAdapter adapter;

    // 关注
    private ImageView followButton;

    // 作品集合
    private RecyclerView worksRecycler;

    // 视频播放
    private FrameLayout customViewContainer;

    /**
     * Moved upward in onScrolled by half the list's scroll offset.
     */
    private View homepageLayout;
    // PGC ID
    private String pgcId;

    // PGC 详情
    private PgcDetail pgcDetail;

    // 页码
    private int pageIndex;

    // True while a works page request is in flight.
    private boolean loadingWorks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pgc);
        // Runs after setContentView because adjustTitleBarMargin looks up the title bar by id.
        initStatusBar();
        initViews();
        // Everything that reads pgcDetail is wired only once this request succeeds.
        loadDetail();
    }

    @Override
    protected void onResume() {
        // The web view is paused in onPause and resumed here, so it follows the activity's
        // lifecycle.
        if (webView != null) {
            webView.onResume();
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hidden and destroyed after super.onDestroy; the null check covers a layout without the
        // webview id.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
    }

    // 初始化控件
    private void initViews() {
        inflateTopView();
        setupRecycler();
        bindContainer();
        // 退出按钮
        setCancelListener();
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        // Translucent status and navigation bars need API 19 or later, and only then does the
        // content draw under the status bar and need the title bar pushed down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            adjustTitleBarMargin();
        }
    }

    /**
     * 调整TitleBar的边距
     */
    private void adjustTitleBarMargin() {
        View titleBar = findViewById(R.id.layout_title_bar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        // The 25 dp top margin is converted to pixels for this screen and written into the title
        // bar's existing layout params.
        params.setMargins(0, DensityUtils.dp2px(this, 25.0F), 0, 0);
    }

    // 处理退出按钮
    private void setCancelListener() {
        findViewById(R.id.imageview_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                PgcActivity.this.onClose();
                // When the page was opened from the splash screen, closing it also starts
                // MainActivity.
                if (getIntent().getBooleanExtra("is_from_splash", false)) {
                    turnToActivity(MainActivity.class, null);
                }
            }
        });
    }

    private void bindContainer() {
        customViewContainer = findViewById(R.id.customViewContainer);
    }

    // 列表
    private void setupRecycler() {
        worksRecycler = (RecyclerView) findView(R.id.recyclerView_works);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        worksRecycler.setLayoutManager(linearLayoutManager);
        worksRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, so
                // reaching the bottom with more pages left asks for the next page; loadMoreWorks
                // itself ignores repeats while a request is in flight.
                if (!recyclerView.canScrollVertically(1) && adapter.hasMore()) {
                    loadMoreWorks();
                }

                // 顶部布局以一半的速度随列表滚动
                homepageLayout.setTranslationY(-worksRecycler.computeVerticalScrollOffset() / 2.0F);
            }
        });
    }

    /**
     * 加载更多作品
     */
    @Override
    public void loadMoreWorks() {
        // Scroll events fire many times at the bottom; this flag keeps the pages to one request at
        // a time.
        if (loadingWorks) {
            return;
        }
        loadingWorks = true;

        HashMap<String, String> params = NetUtils.getVersionedParams();
        // Pre-increment: after the first page pageIndex is 1, so this asks for page 2; the failure
        // callback undoes the increment.
        params.put("page", String.valueOf(++pageIndex));
        params.put("uid", pgcDetail.uid);
        params.put("recommend", "1");

        PgcWorksApi.api.request(NetUtils.getLoginedSignedMap(params), new Callback<WorksResponse>() {
            @Override
            public void success(WorksResponse worksResponse, Response response) {
                handleWorks(worksResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // Rolling the page back lets the next scroll to the bottom retry the same page.
                pageIndex--;
                loadingWorks = false;
            }

            private void handleWorks(WorksResponse worksResponse, Response response) {
                loadingWorks = false;
                if (worksResponse.res != null) {
                    // An empty page ends paging; a null list leaves hasMore and the data
                    // unchanged.
                    if (worksResponse.res.size() == 0) {
                        adapter.setHasMore(false);
                    }
                    // Appends to the existing items, unlike setData in setupWorks, which replaces
                    // them.
                    adapter.addData(worksResponse.res);
                }
            }
        });
    }

    /**
     * 顶部view
     */
    private void inflateTopView() {
        // Inflated with a null parent, so its views are reachable only through topView until the
        // adapter shows it as a header.
        topView = getLayoutInflater().inflate(R.layout.layout_pgc_top, null);
        // web页
        webView = topView.findViewById(R.id.webview);
        // 标题
        titleText = findViewById(R.id.title);
        subTitleText = findViewById(R.id.sub_title);
        // 内容
        contentText = topView.findViewById(R.id.content);
        worksText = topView.findViewById(R.id.textview_works);
        // 用户名
        usernameText = topView.findViewById(R.id.username);

        // 评论数
        commentCountText = topView.findViewById(R.id.textview_comment_count);

        // 点赞数
        praiseCountText = topView.findViewById(R.id.textview_prasie_count);

        // 分享
        shareText = topView.findViewById(R.id.textview_share);

        // 时间
        timeText = topView.findViewById(R.id.textview_time);
        // 时间
        timeText = topView.findViewById(R.id.textview_time);

        homepageLayout = findViewById(R.id.layout_homepage);
        coverImage = findViewById(R.id.image);
        avatarImage = topView.findViewById(R.id.avt);
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar click reads pgcDetail. The author's uid is compared as a string with
                // the logged-in user's uid: the own profile opens with no arguments, while another
                // author's profile gets that uid in the bundle.
                if (pgcDetail.uid.equals(String.valueOf(UserManager.getInstance().getUser().uid))) {
                    turnToActivity(PersonalInformationActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", pgcDetail.uid);
                    turnToActivity(PersonalInformationActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 处理分享
     */
    private void setupShareButton() {
        topView.findViewById(R.id.layout_action_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    /**
     * 处理关注
     */
    private void setupFollowButton() {
        // 处理关注和取消关注
        followButton = topView.findViewById(R.id.layout_action_follow);

        // On the author's own page the follow button is hidden, but its icon and listener are
        // still set below.
        if (pgcDetail.uid.equals(String.valueOf(UserManager.getInstance().getUser().uid))) {
            // 如果是自己的页面，不显示关注按钮
            followButton.setVisibility(View.GONE);
        }

        // The icon shows the opposite action: a followed author gets the unfollow icon.
        if (isFollowed(pgcDetail.uid)) {
            followButton.setImageResource(R.drawable.icon_pgc_unfollow);
        } else {
            followButton.setImageResource(R.drawable.icon_pgc_follow);
        }

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unfollowing goes straight to the request, while following first passes through
                // LoginHelper so a logged-out user can sign in.
                if (isFollowed(pgcDetail.uid)) {
                    unfollow();
                } else {
                    LoginHelper.getInstance().login(PgcActivity.this, new LoginHelper.LoginListener() {
                        @Override
                        public void onSuccess() {
                            // After a fresh login the new user may be the page's author; the
                            // button is then hidden instead of following oneself.
                            if (UserManager.getInstance().isCurrentUser(pgcDetail.uid)) {
                                followButton.setVisibility(View.GONE);
                            } else {
                                follow();
                            }
                        }


                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void onAlreadyLoggedIn() {
                            // Already logged in: the own-page case was handled when the button was
                            // set up, so follow directly.
                            follow();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void loadDetail() {
        // The id may be absent from the intent; it is still put into the request map as is.
        pgcId = getIntent().getStringExtra(EXTRA_PGC_ID);
        // 请求详细

        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", pgcId);

        PgcDetailApi.api.request(NetUtils.getLoginedSignedMap(params), new Callback<PgcDetailResponse>() {
            @Override
            public void success(PgcDetailResponse pgcDetailResponse, Response response) {
                handleDetail(pgcDetailResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                showLoadFailed();
            }

            private void handleDetail(PgcDetailResponse pgcDetailResponse, Response response) {
                // A response without a body or without pid is treated as a deleted article and
                // shows the pgc_deleted empty state.
                if (pgcDetailResponse.res != null && pgcDetailResponse.res.pid != null) {
                    bindDetail(pgcDetailResponse.res);
                    showContent();
                } else {
                    showEmpty(getString(R.string.pgc_deleted));
                }
            }
        });
    }

    private void bindDetail(PgcDetail pgcDetail) {
        // Stored first because the follow, share, web view and works setup below all read this
        // field rather than the parameter.
        this.pgcDetail = pgcDetail;
        loadCover(pgcDetail);
        loadAvatar(pgcDetail);
        timeText.setText(DateUtils.formatTime(pgcDetail.createtm, 1));
        titleText.setText(pgcDetail.title);
        // The same title fills both the title bar and the subtitle.
        subTitleText.setText(pgcDetail.title);
        contentText.setText(pgcDetail.ctitle);
        usernameText.setText(pgcDetail.username);
        commentCountText.setText(pgcDetail.replycnt);
        praiseCountText.setText(pgcDetail.likecnt);
        shareText.setText(R.string.text_share);
        // Follow and share are wired only here, once the detail is known, since their handlers
        // need the author's uid and the title.
        setupFollowButton();
        setupShareButton();
        setupWebView(pgcDetail);
        setupWorks(pgcDetail);
    }

    private void setupWorks(PgcDetail pgcDetail) {
        // 数据适配器
        adapter = new WorksAdapter(this, new ArrayList<>());
        adapter.setOnItemListener(new WorksAdapter.OnItemListener() {
            @Override
            public void onItemImpression(int position) {

            }

            @Override
            public void onItemClick(int position) {
                Bundle b = new Bundle();
                b.putString("iid", adapter.getItem(position).iid);
                turnToActivity(ProductActivity.class, b);
            }
        });

        worksRecycler.setAdapter(adapter);

        // topView becomes the list's header, so the article scrolls together with the works below
        // it.
        adapter.addHeaderView(topView);
        // Marked busy before the request so a scroll to the bottom during the first load does not
        // start a second one.
        loadingWorks = true;

        // 请求作品列表

        HashMap<String, String> params = NetUtils.getVersionedParams();
        // pageIndex starts at 0, so the first request asks for page 1.
        params.put("page", String.valueOf(++pageIndex));
        params.put("uid", pgcDetail.uid);
        params.put("recommend", "1");

        PgcWorksApi.api.request(NetUtils.getLoginedSignedMap(params), new Callback<WorksResponse>() {
            @Override
            public void success(WorksResponse worksResponse, Response response) {
                handleWorks(worksResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
                // Same rollback as in loadMoreWorks, plus a network error toast because this is
                // the first page.
                pageIndex--;
                loadingWorks = false;
                showShortToast(getString(R.string.network_error));
            }

            private void handleWorks(WorksResponse worksResponse, Response response) {
                loadingWorks = false;
                if (worksResponse.res != null) {
                    if (worksResponse.res.size() == 0) {
                        // An empty first page hides the works heading and ends paging.
                        worksText.setVisibility(View.GONE);

                        adapter.setHasMore(false);
                    }
                    // Replaces the adapter's items with the first page.
                    adapter.setData(worksResponse.res);
                }
            }
        });
    }

    private void setupWebView(final PgcDetail pgcDetail) {
        // 处理WEBView
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        String ua = webView.getSettings().getUserAgentString();
        // Appends ;DJbrowser to the default user agent that this view sends.
        webView.getSettings().setUserAgent(ua + ";DJbrowser");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The first page start reloads pgcDetail.content once; pageLoaded stops the reload
                // from triggering itself again, since loadUrl starts another page.
                if (!pageLoaded) {
                    pageLoaded = true;
                    view.loadUrl(pgcDetail.content);
                }
                super.onPageStarted(view, url, favicon);
            }

            // Every navigation returns true, so links never navigate inside the view. Only links
            // with djtype=-1 act: for ...?djtype=-1&djaddr=2 the image viewer opens the article's
            // resources at position 2. djaddr must be a decimal integer for Integer.valueOf.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!pageLoaded) {
                    pageLoaded = true;
                }

                Uri uri = Uri.parse(url);
                String type = uri.getQueryParameter("djtype");
                if (type == null)
                    type = "";

                if (type.equals("-1")) {
                    String item = uri.getQueryParameter("djaddr");
                    Bundle args = new Bundle();
                    args.putStringArray("images", PgcActivity.this.pgcDetail.resources);
                    args.putInt("position", Integer.valueOf(item));
                    turnToActivity(ItemImageViewerAcitivty.class, args);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Non-null while a fullscreen video is shown; the callback is kept so the player can
            // be told when it ends.
            private View customView = null;
            private IX5WebChromeClient.CustomViewCallback customViewCallback = null;

            // 播放网络视频时全屏会被调用的方法
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // 如果已有全屏视图，立即结束新的请求
                if (customView != null) {
                    // Only one fullscreen view at a time: a second request is ended at once
                    // through its own callback.
                    callback.onCustomViewHidden();
                    return;
                }

                // The web view is hidden, the video view moves into customViewContainer and the
                // screen is forced to landscape.
                customView = view;
                webView.setVisibility(View.GONE);
                customViewContainer.setVisibility(View.VISIBLE);
                customViewContainer.addView(customView);
                customViewCallback = callback;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            // 视频播放退出全屏会被调用的
            public void onHideCustomView() {


                super.onHideCustomView();

                // Nothing to undo when no fullscreen view is showing.
                if (customView == null) { // 不是全屏播放状态
                    return;
                }
                webView.setVisibility(View.VISIBLE);
                customViewContainer.setVisibility(View.GONE);

                // Reverses onShowCustomView: portrait again, the web view shown and the container
                // hidden.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                customView.setVisibility(View.GONE);

                // 退出全屏方法
                customViewContainer.removeView(customView);
                // The player is notified and customView cleared, so the next fullscreen request is
                // accepted.
                customViewCallback.onCustomViewHidden();
                customView = null;

            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        // The content field is loaded as a URL; onPageStarted loads it a second time on the first
        // page start.
        webView.loadUrl(pgcDetail.content);
    }

    // 载入图片

    /**
     * 加载头像
     */
    private void loadAvatar(final PgcDetail pgcDetail) {
        // The detail arrives asynchronously, so image loads are skipped once the activity is
        // finishing.
        if (!isFinishing()) {
            String avatarUrl = ImageUrlUtils.getImageUrl(pgcDetail.avatar);
            com.bumptech.glide.Glide.with(this)
                    .load(avatarUrl)
                    .centerCrop()
                    .into(avatarImage);
        }
    }

    /**
     * 加载封面
     */
    private void loadCover(final PgcDetail pgcDetail) {
        if (!isFinishing()) {
            // pic is appended to AppConfig.IMAGE_HOST with no separator added. The avatar instead
            // goes through ImageUrlUtils.
            String imageUrl = AppConfig.IMAGE_HOST + pgcDetail.pic;
            // The cover URL is IMAGE_HOST followed directly by pic. The custom target sets the
            // loaded drawable itself and forces CENTER_CROP on the view for the result.
            com.bumptech.glide.Glide.with(this)
                    .load(imageUrl)
                    .placeholder(R.drawable.glide_loading)
                    .centerCrop()
                    .into(new com.bumptech.glide.request.target.ImageViewTarget<android.graphics.drawable.Drawable>(coverImage) {
                        @Override
                        protected void setResource(android.graphics.drawable.Drawable drawable) {
                            coverImage.setImageDrawable(drawable);
                            coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
        }
    }

    /**
     * 显示分享弹层
     */
    private void showShareDialog() {
        // The chosen row position is passed to share, which maps it to a platform.
        ListDialogUtils.create(this, getResources().getStringArray(R.array.share_panel_report_4), 7, new OnItemClickListener() {
            @Override
            public void onItemClick(com.orhanobut.dialogplus.DialogPlus dialog, Object item, View view, int position) {
                dialog.dismiss();
                share(position);
            }
        }).show();
    }

    /**
     * The title serves as both title and text, the cover URL is the image and the page URL is
     * built from pgcId.
     */
    private void share(int position) {
        ShareContent content = new ShareContent(
                pgcDetail.title,
                pgcDetail.title, AppConfig.IMAGE_HOST + pgcDetail.pic, WebUrls.getPgcUrl(pgcId));
        // Positions 0 to 3 map to WeChat, WeChat Moments, QQ and Sina Weibo; any other position
        // does nothing.
        if (position == 0) {
            ShareHelper.share(PgcActivity.this, SHARE_MEDIA.WEIXIN, content);
        } else if (position == 1) {
            ShareHelper.share(PgcActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, content);
        } else if (position == 2) {
            ShareHelper.share(PgcActivity.this, SHARE_MEDIA.QQ, content);
        } else if (position == 3) {
            ShareHelper.share(PgcActivity.this, SHARE_MEDIA.SINA, content);
        }
    }

    private void unfollow() {

        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", pgcDetail.uid);

        // Any successful response clears the local record and switches the icon without checking
        // the body; on failure nothing changes.
        ApiUser.unfollowTask.unfollow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                handleBase(baseResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {

            }

            private void handleBase(BaseResponse baseResponse, Response response) {
                removeFollowRecord(pgcDetail.uid);

                followButton.setImageResource(R.drawable.icon_pgc_follow);

            }
        });
    }

    private void follow() {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", pgcDetail.uid);

        // Mirrors unfollow: any successful response adds the local record and switches to the
        // unfollow icon.
        ApiUser.followTask.follow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                handleBase(baseResponse, response);
            }

            @Override
            public void failure(RetrofitError error) {
            }

            private void handleBase(BaseResponse baseResponse, Response response) {
                addFollowRecord(pgcDetail.uid);

                followButton.setImageResource(R.drawable.icon_pgc_unfollow);

            }
        });
    }

    private boolean isFollowed(String id) {
        // Followed means at least one local FollowIds row has this uid; the server is not asked.
        return !DatabaseManager.getSession(this, "fans").getFollowIdsDao()
                .queryBuilder()
                .where(FollowIdsDao.Properties.Uid.eq(id))
                .list()
                .isEmpty();
    }

    private void removeFollowRecord(String id) {
        // Deletes by primary key, so the uid is treated as the row key.
        DatabaseManager.getSession(this, "fans")
                .getFollowIdsDao()
                .deleteByKey(id);
    }

    private void addFollowRecord(String id) {
        // insertOrReplace replaces an existing row with the same key, so following twice does not
        // add a second row.
        DatabaseManager.getSession(this, "fans")
                .getFollowIdsDao()
                .insertOrReplace(new FollowIds(id));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void sendPageLog() {
        // The page id must be set before send; it holds the id read in loadDetail, or null if the
        // log is sent before that.
        LogHub.PgcPage.instance.setPId(pgcId);
        LogHub.PgcPage.instance.send(this);
    }

    @Override
    public void onBackPressed() {
        // If MainActivity is not running, back starts it before this page finishes, so the user
        // lands on the main screen.
        if (!MainActivity.isRunning) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }
}
