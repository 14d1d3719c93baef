/*
 * Shows one article fetched by the id passed in the launching Intent, with its cover image, text
 * fields, author avatar and HTML body in a WebView, and a header that scrolls at half speed.
 * onCreate binds the views, then sync requests the detail; the success callback hands it to
 * updateUi, which stores it in mPgcDetail before wiring any button that reads it. Praise and
 * follow state come from the local "fans" database, and each network success updates both the
 * on-screen counter or icon and that table. A share dialog maps grid positions 0 to 3 to social
 * platforms.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Gravity;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.Utils.TimeUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.adapter.ShareAdapter;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.DaoSession;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.database.greendao.PgcPraise;
import cc.zenbefen.dongjia.database.greendao.PgcPraiseDao;
import cc.zenbefen.dongjia.manager.AccountHelper;
import cc.zenbefen.dongjia.model.PgcDetail;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.network.ApiPraise;
import cc.zenbefen.dongjia.network.ApiRichPage;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.PgcDetailResponse;

import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.GridHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RichPageActivity extends BaseActivity {

    /**
     * Intent extra key holding the article id; sync reads it into mPgcId, which the praise,
     * praise-table and share code reuse.
     */
    public static final String PGC_ID = "pgc_id";

    private TextView mShareTextView;
    private WebView mWebView;
    private TextView mTitleTextView;
    private TextView mTimeTextView;
    private TextView mBriefTextView;
    private TextView mNameTextView;
    private TextView mCommentCount;
    private TextView mPraiseCount;
    private VerticalViewPager mPager;
    private ArrayList<View> mViewList;
    private boolean mReloaded;
    /**
     * Holds the fullscreen view a page video requests; it is shown in place of webView while that
     * view is attached.
     */
    private FrameLayout customViewContainer;
    private WebView webView;
    private TextView mSubTitleView;
    private ObservableScrollView mScrollView;

    private String mPgcId;
    /**
     * Null until the detail request succeeds; every handler that reads it is registered inside
     * updateUi, so none exists before it is set.
     */
    private PgcDetail mPgcDetail;
    private ImageView mFollowImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before sync, because the response callback writes into the views it
        // binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_page);
        initView();
        sync();
    }

    @Override
    protected void onResume() {
        // WebView timers apply to every WebView in the process, so they are resumed and paused
        // with this activity's lifecycle.
        webView.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onPause() {
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's native resources; webView is bound in initView during onCreate,
        // so it is not null here.
        webView.destroy();
        super.onDestroy();
    }

    private void initView() {
        customViewContainer = findViewById(R.id.customViewContainer);
        webView = findViewById(R.id.webview);
        mTitleTextView = findViewById(R.id.title);
        mSubTitleView = findViewById(R.id.sub_title);
        mBriefTextView = findViewById(R.id.content);
        mNameTextView = findViewById(R.id.username);
        mCommentCount = findViewById(R.id.textview_comment_count);
        mPraiseCount = findViewById(R.id.textview_prasie_count);
        mShareTextView = findViewById(R.id.textview_share);
        mTimeTextView = findViewById(R.id.textview_time);
        ImageView imageView = findViewById(R.id.image);
        final View homePage = findViewById(R.id.layout_homepage);
        mScrollView = findViewById(R.id.scroll);
        // Header parallax: the home-page block moves down by half the scroll distance, using
        // integer division, so scrollY 101 gives a translation of 50.
        mScrollView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                homePage.setTranslationY(scrollY / 2);
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });


        // Closing the page finishes it; when it was opened with the is_from_splash flag it also
        // starts MainActivity, so the user lands there.
        findViewById(R.id.imageview_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RichPageActivity.this.finish();
                if (getIntent().getBooleanExtra("is_from_splash", false))
                    turnToActivity(MainActivity.class, null);
            }
        });
    }


    @Override
    public void sync() {
        mPgcId = getIntent().getStringExtra(PGC_ID);
        // The request carries the versioned base parameters plus the article id, then is signed
        // for the logged-in user.
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", mPgcId);
        ApiRichPage.getPgcDetailTask.getPgcDetail(NetUtils.getLoginedSignedMap(params), new Callback<PgcDetailResponse>() {
            @Override
            public void success(PgcDetailResponse pgcDetailResponse, Response response) {
                // A response without a body leaves the screen unfilled, so the page stays on its
                // initial layout; a request failure shows a network error toast.
                if (pgcDetailResponse.res != null)
                    updateUi(pgcDetailResponse.res);
            }

            @Override
            public void failure(RetrofitError error) {
                showShortToast(R.string.network_error);
            }
        });
    }

    private void updateUi(PgcDetail res) {
        // Stored first because initButtons, through initFollowBtn, reads mPgcDetail.uid straight
        // away.
        mPgcDetail = res;
        final ImageView imageview = findViewById(R.id.image);
        // The cover path is appended to a fixed host prefix; the custom target switches to
        // CENTER_CROP only once the real image arrives, so the placeholder keeps its own scale
        // type.
        Glide.with(this).load("http://files.example/" + res.pic).placeholder(R.drawable.glide_loading).dontAnimate().into(new ImageViewTarget<Drawable>(imageview) {
            @Override
            protected void setResource(Drawable resource) {
                imageview.setImageDrawable(resource);
                imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        });
        // The creation timestamp is formatted by TimeUtils with mode 1.
        mTimeTextView.setText(TimeUtils.getDateFormatTimestap(res.createtm, 1));
        mTitleTextView.setText(res.title);
        mSubTitleView.setText(res.ctitle);
        mBriefTextView.setText(mPgcDetail.brief);

        mNameTextView.setText(res.username);
        mCommentCount.setText(res.replycnt);
        mPraiseCount.setText(res.likecnt);

        mShareTextView.setText(R.string.pgc_text_share);

        initButtons(res.uid);
        ImageView imageAvatar = findViewById(R.id.avt);
        imageAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping your own avatar opens your own space; any other author opens the user
                // space screen with that author's uid in the "uid" extra.
                if (mPgcDetail.uid.equals(AccountHelper.getInstance().getUser().uid)) {
                    turnToActivity(MySpaceActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", mPgcDetail.uid);
                    turnToActivity(UserSpaceActivty.class, bundle);
                }
            }
        });
        String avt = ImageUrlUtils.getUrl(mPgcDetail.avatar);
        Glide.with(this).load(avt).dontAnimate().into(imageAvatar);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setWebViewClient(new WebViewClient() {
            // Links inside the article are not followed
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // Fullscreen video is shown in landscape inside customViewContainer
        webView.setWebChromeClient(new WebChromeClient() {
            private View mCustomView = null;
            private WebChromeClient.CustomViewCallback customViewCallback = null;

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Only one fullscreen view is held at a time; a second request while one is shown
                // is refused at once by calling its callback's onCustomViewHidden.
                if (mCustomView != null) {
                    callback.onCustomViewHidden();
                } else {
                    mCustomView = view;
                    webView.setVisibility(View.GONE);
                    customViewContainer.setVisibility(View.VISIBLE);
                    customViewContainer.addView(view);
                    customViewCallback = callback;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                // Undoes onShowCustomView in reverse: brings the WebView back, returns to
                // portrait, detaches the video view, tells the page it is hidden, and clears
                // mCustomView so a later request is accepted.
                if (mCustomView != null) {
                    webView.setVisibility(View.VISIBLE);
                    customViewContainer.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mCustomView.setVisibility(View.GONE);

                    customViewContainer.removeView(mCustomView);
                    customViewCallback.onCustomViewHidden();
                    mCustomView = null;
                }
            }
        });

        // JavaScript is switched on after both clients are set and before the content loads, so
        // the page's scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        // The article HTML in res.content is loaded as a string rather than fetched by URL.
        webView.loadDataWithBaseURL("", res.content, "text/html", "UTF-8", null);
    }

    /**
     * Comment, praise and share buttons are wired here, after the detail has arrived, so their
     * handlers can use mPgcDetail and mPgcId; the uid argument is not read.
     */
    private void initButtons(String uid) {
        initFollowBtn();

        findViewById(R.id.imageview_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("pid", mPgcDetail.pid);
                turnToActivity(ReplyListActivity.class, bundle);
            }
        });
        findViewById(R.id.imageview_praise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whether a tap praises or unpraises is decided from the local praise table, not
                // from the server.
                if (isPraised(mPgcId))
                    doUnPraise();
                else
                    doPraise();
            }
        });
        findViewById(R.id.imageview_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
    }

    /**
     * An article counts as praised when a PgcPraise row with its id as key exists in the "fans"
     * database.
     */
    private boolean isPraised(String tid) {
        DaoSession daoSession = DatabaseManager.getSession(this, "fans");
        PgcPraiseDao pgcPraiseDao = daoSession.getPgcPraiseDao();
        return pgcPraiseDao.load(tid) != null;
    }

    private void doPraise() {
        // The button stays unclickable until the request answers, so one tap sends one request;
        // both callbacks re-enable it.
        findViewById(R.id.imageview_praise).setClickable(false);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("tid", mPgcId);
        params.put("type", "4");
        ApiPraise.doPraiseTask.doPraise(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                // The new count is derived from the text on screen, which must hold a plain
                // integer or Integer.valueOf throws; "12" becomes 13.
                int count = Integer.valueOf(mPraiseCount.getText().toString()) + 1;
                mPraiseCount.setText(String.valueOf(count));
                // The row is written only after the server accepts, so a failed request leaves
                // both the counter and the table unchanged.
                putToDB(true);
                findViewById(R.id.imageview_praise).setClickable(true);
            }

            @Override
            public void failure(RetrofitError error) {
                findViewById(R.id.imageview_praise).setClickable(true);
            }
        });


    }

    /**
     * insertOrReplace keeps a single row per article even if it is praised again; false removes
     * the row keyed by mPgcId.
     */
    private void putToDB(boolean praised) {
        DaoSession daoSession = DatabaseManager.getSession(this, "fans");
        PgcPraiseDao pgcPraiseDao = daoSession.getPgcPraiseDao();
        if (praised)
            pgcPraiseDao.insertOrReplace(new PgcPraise(mPgcId));
        else
            pgcPraiseDao.deleteByKey(mPgcId);
    }

    private void doUnPraise() {
        findViewById(R.id.imageview_praise).setClickable(false);
        HashMap<String, String> params = NetUtils.getVersionedParams();
        // Unpraise sends the article id under "id", while praise sends it under "tid"; both use
        // type "4".
        params.put("id", mPgcId);
        params.put("type", "4");
        ApiPraise.doUnPraise.doUnPraise(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                // Counter decrement works like the praise case: "13" on screen becomes 12.
                int count = Integer.valueOf(mPraiseCount.getText().toString()) - 1;
                mPraiseCount.setText(String.valueOf(count));
                putToDB(false);
                showShortToast(getString(R.string.toast_cancle_praise));
                findViewById(R.id.imageview_praise).setClickable(true);
            }

            @Override
            public void failure(RetrofitError error) {
                findViewById(R.id.imageview_praise).setClickable(true);
            }
        });

    }

    private void showShareDialog() {
        // A bottom sheet with a four-column grid of share targets; taps on header, footer or other
        // non-item views dismiss it, while an item tap passes its grid position to doShare.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new GridHolder(4))
                .setAdapter(new ShareAdapter(this, 4))
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setOutAnimation(R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setFooter(R.layout.view_bottom)
                .setHeader(R.layout.view_header)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        dialogPlus.dismiss();
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialogPlus, Object item, View view, int position) {
                        doShare(position);
                    }
                })
                .setContentBackgroundResource(R.color.white)
                .create();
        dialog.show();
    }

    private void doShare(int position) {
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // The article title fills both title arguments, and the image uses the same host prefix as
        // the cover.
        ShareContent content = new ShareContent(mPgcDetail.title, mPgcDetail.title, "http://files.example/" + mPgcDetail.pic, mPgcId);
        ShareUtils.addSocialSDK(this, mController);
        // Positions 0 to 3 map to WEIXIN, WEIXIN_CIRCLE, QQ and SINA; any other position shares
        // nothing.
        if (position == 0)
            ShareUtils.SharePgc(this, mController, SHARE_MEDIA.WEIXIN, content);
        else if (position == 1)
            ShareUtils.SharePgc(this, mController, SHARE_MEDIA.WEIXIN_CIRCLE, content);
        else if (position == 2)
            ShareUtils.SharePgc(this, mController, SHARE_MEDIA.QQ, content);
        else if (position == 3)
            ShareUtils.SharePgc(this, mController, SHARE_MEDIA.SINA, content);
    }

    private void initFollowBtn() {
        mFollowImageView = findViewById(R.id.layout_action_follow);
        // The follow button is hidden on your own articles, but its icon and listener are still
        // set below.
        if (mPgcDetail.uid.equals(AccountHelper.getInstance().getUser().uid)) {
            mFollowImageView.setVisibility(View.GONE);
        }
        // The icon shows the action a tap would take: a followed author gets the unfollow icon.
        if (getIsFollowed(mPgcDetail.uid)) {
            mFollowImageView.setImageResource(R.drawable.icon_pgc_unfollow);
        } else {
            mFollowImageView.setImageResource(R.drawable.icon_pgc_follow);
        }
        mFollowImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The follow state is read from the database again on every tap, so it follows the
                // latest stored result.
                if (getIsFollowed(mPgcDetail.uid)) {
                    doUnfollow();
                } else {
                    doFollow();
                }
            }
        });
    }

    private void doUnfollow() {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", mPgcDetail.uid);
        // The stored follow and the icon change only on success; a failure leaves both as they
        // were and shows nothing.
        ApiUser.unfollowTask.unfollow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                deleteFollowUidFromDB(mPgcDetail.uid);
                mFollowImageView.setImageResource(R.drawable.icon_pgc_follow);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void doFollow() {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", mPgcDetail.uid);
        // Mirrors doUnfollow: on success the uid is stored and the icon switches to unfollow.
        ApiUser.followTask.follow(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                addFollowUidToDB(mPgcDetail.uid);
                mFollowImageView.setImageResource(R.drawable.icon_pgc_unfollow);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Followed means at least one FollowIds row whose Uid property equals the author's uid.
     */
    private boolean getIsFollowed(String uid) {
        DaoSession daoSession = DatabaseManager.getSession(this, "fans");
        FollowIdsDao followIdsDao = daoSession.getFollowIdsDao();
        List<FollowIds> follows = followIdsDao.queryBuilder().where(FollowIdsDao.Properties.Uid.eq(uid)).list();
        return follows.size() > 0;
    }

    private void deleteFollowUidFromDB(String uid) {
        DaoSession daoSession = DatabaseManager.getSession(this, "fans");
        FollowIdsDao dao = daoSession.getFollowIdsDao();
        // The row is removed by primary key using the uid, while getIsFollowed matches on the Uid
        // property.
        dao.deleteByKey(uid);
    }

    private void addFollowUidToDB(String uid) {
        DaoSession daoSession = DatabaseManager.getSession(this, "fans");
        FollowIdsDao dao = daoSession.getFollowIdsDao();
        // insertOrReplace leaves a single row even if the author is followed again.
        dao.insertOrReplace(new FollowIds(uid));
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close button and does not call super.onBackPressed.
        finish();
        if (getIntent().getBooleanExtra("is_from_splash", false))
            turnToActivity(MainActivity.class, null);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only defers to the base class; it runs only for configuration changes the activity is
        // declared to handle itself, otherwise a change such as the fullscreen rotation recreates
        // the activity.
        super.onConfigurationChanged(newConfig);
    }
}
