/*
 * Shows a user's profile page for the uid passed in the intent or, failing that, for the logged-in
 * user. onCreate wires the views, the follow button and the title bar, resolves userId and then
 * requests the user info. On success the response becomes userCenter, bindUserInfo fills the
 * header, and setupFragments adds the feed fragments and ties header scrolling to the title bar
 * colour. userCenter, currentTab, displayMode and the fragments are shared by the click handlers
 * and menus and stay unset until that request succeeds, so several handlers check them first.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.Utils.ListDialogUtils;
import cc.zenbefen.dongjia.Utils.PreferenceHelper;
import cc.zenbefen.dongjia.Utils.ShareHelper;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.Utils.UserMoreMenu;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.adapter.ShareAdapter;
import cc.zenbefen.dongjia.data.network.api.UserApi;
import cc.zenbefen.dongjia.data.network.bean.user.UserInfoBean;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.dao.FollowDao;
import cc.zenbefen.dongjia.database.greendao.Black;
import cc.zenbefen.dongjia.database.greendao.BlackDao;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.ImageOps;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.model.UserCenter;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.ApiChat;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.rx.ActivitySubscriber;
import cc.zenbefen.dongjia.network.rx.transformer.ResponseTransformer;
import cc.zenbefen.dongjia.network.rx.transformer.RxMainThreadTransformer;
import cc.zenbefen.dongjia.ui.activity.qrcode.QRCodeShopShareActivity;
import cc.zenbefen.dongjia.ui.activity.usercenter.CraftsmanWorksSortActivity;
import cc.zenbefen.dongjia.ui.activity.usercenter.FansManagerActivity;
import cc.zenbefen.dongjia.ui.activity.usercenter.FollowManagerActivity;
import cc.zenbefen.dongjia.ui.fragment.FeedRowTypes;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widget.TabView;
import cc.zenbefen.dongjia.widget.holders.FollowButtonHolder;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;

import imagepicker.ImagePicker;

import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

import rx.functions.Func1;
import rx.Observable;

/**
 * DISPLAY_ROW and DISPLAY_COLUMN are the two values the ll_change_state click toggles between and
 * pushes to each feed fragment through setDisplayMode.
 */
public class PersonalInformationActivity extends BaseActivity {
    /**
     * ACTION列表状态
     */
    public static final int DISPLAY_ROW = 0;
    /**
     * ACTION网格状态
     */
    public static final int DISPLAY_COLUMN = 1;

    /**
     * 标记显示状态
     */
    private static final String DISPLAY_STATUS_KEY = "PersonalInformationActivity_display_status";
    /**
     * Read as either a String or a long by initUserId, and reused as the key when passing userId
     * on to CraftsmanWorksSortActivity.
     */
    public static final String EXTRA_UID = "uid";
    /**
     * The tab keys are given to FeedRowTypes.newInstance to pick each feed, and they are the
     * values currentTab holds.
     */
    private static final String TAB_WORK = "work";
    private static final String TAB_SHARE = "share";
    private static final String TAB_LIVE = "live";

    /**
     * Request code for the background picker; onActivityResult uploads only when this code comes
     * back with RESULT_OK.
     */
    private static final int REQUEST_PICK_IMAGE = 2;

    @Bind(R.id.tab_crafts_work)
    TabView mTabCraftsWorks;

    @Bind(R.id.tab_crafts_share)
    TabView mTabCraftsShare;

    @Bind(R.id.tab_crafts_live)
    TabView mTabCraftsLive;

    @Bind(R.id.tab_share)
    TabView mTabShare;

    @Bind(R.id.rl_craftsman_container)
    RelativeLayout mRlCraftsContainer;

    @Bind(R.id.iv_avatar)
    ImageView mAvatarView;

    @Bind(R.id.iv_flag_crafts)
    ImageView mIvFlagCrafts;

    @Bind(R.id.tv_rankname)
    TextView mTvRankName;

    @Bind(R.id.tv_center_fans)
    TextView mTvFans;

    @Bind(R.id.tv_center_follow)
    TextView mTvFollow;

    @Bind(R.id.tv_location)
    TextView mTvLocation;

    @Bind(R.id.tv_nickname)
    TextView mTvNickname;

    @Bind(R.id.ll_classify)
    LinearLayout mLlClassify;

    @Bind(R.id.tv_follow)
    TextView mTvWatch;

    @Bind(R.id.iv_change_state)
    ImageView mIvChangeState;

    @Bind(R.id.iv_center_background)
    ImageView mIvCenterBg;

    @Bind(R.id.ll_location)
    LinearLayout mLlLocation;

    @Bind(R.id.tv_chat)
    TextView mTvChat;

    @Bind(R.id.iv_follow)
    ImageView mIvFollow;

    @Bind(R.id.head_layout)
    RelativeLayout mHeadLayout;

    @Bind(R.id.scrollable_layout)
    ScrollableLayout mScrollableLayout;

    /**
     * workFragment and liveFragment are created only for users with a non-empty title and stay
     * null otherwise; all three are null until user info loads.
     */
    private FeedRowTypes workFragment;
    private FeedRowTypes shareFragment;
    private FeedRowTypes liveFragment;

    /**
     * Null until loadUserInfo succeeds with a uid; jump, showMoreMenu and the display toggle check
     * it before use.
     */
    private UserCenter userCenter;

    /**
     * Holds DISPLAY_ROW or DISPLAY_COLUMN; loadDisplayMode sets it from preferences, and the
     * ll_change_state click flips it and saves it.
     */
    private int displayMode;
    private String userId;
    private FollowButtonHolder followHolder;
    private TitleBarHolder titleBar;
    private FollowDao followDao;

    /**
     * Set to the uploaded image URL inside the upload chain before the server update, then read by
     * onNext to show and cache it; resetBackground clears it.
     */
    private String backgroundUrl;
    /**
     * Empty until setupFragments runs, which makes currentFragment return null before then.
     */
    private String currentTab = "";

    @Bind(R.id.ll_chat_crafts)
    LinearLayout mLlChat;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        bindViews();
        followDao = new FollowDao(this);
        // btn_follow is wrapped with the shared followDao; its clicks reach onClick's follow case,
        // which toggles through followDao and then rebinds this holder.
        followHolder = new FollowButtonHolder(findViewById(R.id.btn_follow), followDao)
                .setTextColorRes(R.color.color_222222).setHandleClick(false);

        // initTitleBar wraps mTitleLayout, so it comes after bindViews.
        initTitleBar();

        // initUserId has to run before loadUserInfo, which requests data for userId.
        initUserId();

        setupViews();

        loadUserInfo();
    }

    /**
     * The chat row stays hidden until bindUserInfo shows it.
     */
    private void setupViews() {
        mLlChat.setVisibility(View.GONE);
    }

    /**
     * Reads the saved mode as a string, and a missing or non-numeric value falls back to
     * DISPLAY_ROW. A stored "1" gives DISPLAY_COLUMN and the column icon, and any value other than
     * 0 shows the column icon. The result is also kept in displayMode.
     */
    public int loadDisplayMode() {
        try {
            String status = PreferenceHelper.get(this).getString(DISPLAY_STATUS_KEY);
            if (status != null) {
                displayMode = Integer.parseInt(status);
            } else {
                displayMode = DISPLAY_ROW;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            displayMode = DISPLAY_ROW;
        }
        mIvChangeState.setImageResource((displayMode == DISPLAY_ROW
                ? R.drawable.icon_display_row : R.drawable.icon_display_column));
        return displayMode;
    }

    private void initTitleBar() {
        // The title bar starts transparent, with a more icon that opens showMoreMenu and a back
        // arrow that calls goHome; setupFragments later sets its title and fades in its colour as
        // the page scrolls.
        titleBar = new TitleBarHolder(mTitleLayout)
                .setRightIcon(R.drawable.icon_right_more, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMoreMenu();
                    }
                }).setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goHome();
                    }
                }).setTranslucent(true).setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void loadUserInfo() {
        // Fetches the profile for userId. A response whose uid is null only shows the user_unexist
        // toast, so userCenter stays null and no fragments are created.
        UserApi.getUserInfo(userId).with(this)
                .toObservable().compose(RxSchedulers.applySchedulers()).compose(ActivityLoadingTransformer.of(this))
                .subscribe(new ApiSubscriber<UserInfoBean>() {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        super.onNext(userInfoBean);
                        hideLoading();
                        if (userInfoBean.getUid() != null) {
                            hideLoading();
                            // userCenter is set before bindUserInfo and setupFragments because
                            // both read it.
                            userCenter = new UserCenter(userInfoBean);
                            bindUserInfo();
                            setupFragments();
                        } else {
                            showToast(getString(R.string.user_unexist));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // NetworkException code -110 shows the user_banded message; any other
                        // error shows the throwable's own message.
                        if (NetworkException.from(throwable).getCode() == -110) {
                            showToast(getString(R.string.user_banded));
                        } else {
                            showToast(throwable.getMessage());
                        }
                    }
                });
    }

    private void initUserId() {
        // The uid extra may have been put as a String or as a long. getStringExtra gives null when
        // it was stored as a long, so the long is then read with -1 as default and any negative
        // value is discarded; a long 42 becomes "42".
        if (getIntent().hasExtra(EXTRA_UID)) {
            try {
                userId = getIntent().getStringExtra(EXTRA_UID);
                if (userId == null) {
                    long uid = getIntent().getLongExtra(EXTRA_UID, -1);
                    userId = uid < 0 ? null : String.valueOf(uid);
                }
            } catch (Exception e) {
                // Any failure while reading leaves userId null, so the fallback below applies.
                userId = null;
            }
        }
        if (userId == null) {
            // 未指定用户时显示当前用户
            userId = String.valueOf(UserManager.getInstance().getUser().uid);
        }
    }

    private void setupFragments() {
        // The share feed is always added and shown first, and it becomes currentTab.
        shareFragment = FeedRowTypes.newInstance(userId,TAB_SHARE);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, shareFragment).
                show(shareFragment).commit();
        currentTab = TAB_SHARE;
        // For titled users a second transaction adds work and live, shows work and hides share and
        // live, so work is the tab shown first.
        if (!StringUtils.isEmpty(userCenter.getTitle())) {
            workFragment = FeedRowTypes.newInstance(userId,TAB_WORK);
            liveFragment = FeedRowTypes.newInstance(userId,TAB_LIVE);
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fl_container, workFragment).
                    show(workFragment).hide(shareFragment).
                    add(R.id.fl_container, liveFragment).hide(liveFragment)
                    .commit();
            currentTab = TAB_WORK;
        }
        // ScrollableLayout asks the visible feed whether it can still scroll. This is set only
        // after currentTab has a value, so currentFragment is not null here.
        mScrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {

            @Override
            public boolean canScrollVertically(final int direction) {
                return currentFragment().canScrollVertically(direction);
            }
        });
        mHeadLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the scroll range is measured
                // once, after the header is laid out.
                mHeadLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Maximum scroll is header height minus title height plus 10.5dp. With a 600px
                // header, a 150px title and density 2 that is 600 - 150 + 21 = 471px, so the
                // header can scroll up under the title bar.
                mScrollableLayout.setMaxScrollY(mHeadLayout.getHeight()
                        - mTitleLayout.getHeight()
                        + DensityUtils.dp2px(PersonalInformationActivity.this, 10.5f));
            }
        });
        final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // The title starts fully transparent and is cut to 14 characters, so it only appears as
        // the page scrolls.
        titleBar.setTitle(StringUtils.ellipsize(userCenter.getUsername(), 14)).setTitleAlpha(0f);
        mScrollableLayout.setOnScrollChangedListener(new OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {
                // The scroll fraction y/maxY drives both the colour and the title alpha. At y 0
                // the bar is colour 0 (fully transparent), at maxY it is opaque 0xff2a2a2a, and
                // half way the title alpha is 0.5.
                int color =
                        (int) argbEvaluator.evaluate(((float) y / (float) maxY), 0, 0xff2a2a2a);
                titleBar.setBackgroundColor(color).setTitleAlpha((float)y/maxY);
            }
        });
    }

    /**
     * Maps currentTab to its fragment and returns null for an empty or unknown tab; work and live
     * are themselves null for users without a title.
     */
    private FeedRowTypes currentFragment(){
        return  currentTab.equals(TAB_SHARE) ? shareFragment : currentTab.equals(TAB_WORK) ? workFragment :
                currentTab.equals(TAB_LIVE) ? liveFragment : null;
    }

    private void resetBackground() {
        // Sends an empty background to the server. On success the cached user's bg and
        // backgroundUrl are cleared and the default drawable is shown, with no progress indicator
        // for this request.
        ApiClient.updateBackground("")
                .compose(new ResponseTransformer())
                .compose(new RxMainThreadTransformer())
                .subscribe(new ActivitySubscriber<Void>(this) {

                    @Override
                    public void onNext(Void aVoid) {
                        User user = UserManager.getInstance().getUser();
                        user.bg = "";
                        backgroundUrl = "";
                        UserManager.getInstance().saveUser(user);
                        Glide.with(PersonalInformationActivity.this).load(R.drawable.defalut_bg).centerCrop().into(mIvCenterBg);
                    }

                    @Override
                    protected boolean showProgress() {
                        return false;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            // Only the first picked path is used; the picker was started with multiSelect false.
            String imgPath = ImagePicker.getFirstPath(data);
            uploadBackground(imgPath);
        }
    }

    private void uploadBackground(String imgPath) {
        // Compresses the picked file, turns it into a URL through ImageOps, then sends that URL as
        // the new background. backgroundUrl is set before the update call, so it already holds the
        // new URL while the update is running.
        Observable.just(imgPath).flatMap(new ImageOps.CompressFunc()).
                flatMap(new ImageOps.ToUrlFunc()).
                flatMap(new Func1<String, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(String s) {
                        backgroundUrl = s;
                        return ApiClient.updateBackground(s)
                                .compose(new ResponseTransformer())
                                .compose(new RxMainThreadTransformer());
                    }
                }).subscribe(new ActivitySubscriber<Void>(this) {
            @Override
            public void onNext(Void aVoid) {
                // Runs only after the server accepted the change. The image is shown through
                // ImageUrlUtils2.buildUrl, while the raw value is what gets saved in the cached
                // user.
                Glide.with(PersonalInformationActivity.this).load(ImageUrlUtils2.buildUrl(backgroundUrl)).
                        into(mIvCenterBg);
                User user = UserManager.getInstance().getUser();
                user.bg = backgroundUrl;
                UserManager.getInstance().saveUser(user);
            }

            @Override
            protected boolean showProgress() {
                return false;
            }
        });
    }

    /**
     * Fills the header from userCenter. It is called after each successful load and again after a
     * login from the blacklist menu item, so every step here must be repeatable.
     */
    private void bindUserInfo() {
        followHolder.bind(userId);
        String avatar = ImageUrlUtils.getAvatarUrl(userCenter.getAvatar());
        Glide.with(this).load(avatar).placeholder(R.drawable.icon_set_avatar).centerCrop().into(mAvatarView);
        mTvNickname.setText(StringUtils.ellipsize(userCenter.getUsername(), 16));
        // Without a background in the response, the image already in mIvCenterBg is left as it is.
        if (!StringUtils.isEmpty(userCenter.getBackground())) {
            String bgUrl = ImageUrlUtils2.buildImageUrl(userCenter.getBackground());
            Glide.with(this).load(bgUrl).centerCrop().into(mIvCenterBg);
        }
        // 职称
        if (!StringUtils.isEmpty(userCenter.getTitle())) {
            // Only users with a non-empty title get rank, city and craftsman chat text.
            mTvRankName.setText(
                    StringUtils.ellipsize(
                            userCenter.getTitle(), 16));
            // 地点
            mTvLocation.setText(userCenter.getCity());
            // 会话按钮
            mTvChat.setText(R.string.userCenter_chat_crafts);
            // 有pgc显示
            if (userCenter.getPgc() != null) {
                // The PGC card is shown only for titled users with PGC data; for users without a
                // title this branch is skipped and the card's visibility is not changed here.
                mRlCraftsContainer.setVisibility(View.VISIBLE);
                ImageView ivCraftsLogo = findViewById(R.id.iv_crafts_logo);
                TextView textView = findViewById(R.id.tv_craftsman_content);
                String picUrl = ImageUrlUtils2.buildImageUrl(userCenter.getPgc().getPic());
                Glide.with(this).load(picUrl).placeholder(R.drawable.ic_default).dontAnimate().centerCrop().
                        into(ivCraftsLogo);
                // The card text is the PGC title and subtitle joined by one space.
                String craftsContent = userCenter.getPgc().getTitle()
                        + " " + userCenter.getPgc().getSubtitle();
                textView.setText(craftsContent);
                // Tapping the card opens PgcActivity with the PGC id under pgc_id.
                findViewById(R.id.rl_craftsman_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("pgc_id", userCenter.getPgc().getPid());
                        turnToActivity(PgcActivity.class, bundle);
                    }
                });

            } else {
                // 无PGC不显示
                mRlCraftsContainer.setVisibility(View.GONE);
            }
        } else {
            // 普通用户不显示地点
            mLlLocation.setVisibility(View.GONE);
            // 头像上的标识不显示
            mIvFlagCrafts.setVisibility(View.GONE);
            // 没有职称不显示作品分类
            mTabCraftsShare.setVisibility(View.GONE);
            // Users without a title keep only mTabShare; the three craft tabs are hidden, which
            // also keeps the tab cases in onClick out of reach.
            mTabCraftsWorks.setVisibility(View.GONE);
            mTabCraftsLive.setVisibility(View.GONE);
            mTabShare.setVisibility(View.VISIBLE);
            // 改为私聊
            mTvChat.setText(R.string.text_chat);
        }
        // The classify row is only hidden here and never shown again, so its visible state
        // otherwise comes from the layout.
        if (!userCenter.getShowCategory()) {
            mLlClassify.setVisibility(View.GONE);
        }

        // Follow state comes from the local FollowIds table, not from the response.
        if (isFollowing(userId)) {
            showFollowed();
        } else {
            showFollow();
        }

        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The fans line reads as the count in #222222 and then the label in #666666, for example
        // "12   " followed by the fans label; the follow line puts its label first and the count
        // last.
        sb.append(StringUtils.colorText(String.valueOf(userCenter.getFanscnt()), Color.parseColor("#222222")));
        sb.append("   ");
        sb.append(StringUtils.colorText(getString(R.string.text_fans), Color.parseColor("#666666")));
        SpannableStringBuilder sb2 = new SpannableStringBuilder();
        sb2.append(StringUtils.colorText(getString(R.string.text_ta_follow), Color.parseColor("#666666")));
        sb2.append("   ");
        sb2.append(StringUtils.colorText(String.valueOf(userCenter.getFollowcnt()), Color.parseColor("#222222")));
        mTvFans.setText(sb);
        mTvFollow.setText(sb2);

        // Replaces the debounced listener bound to iv_avatar with one that opens the introduction
        // dialog; the dialog's cancel button dismisses it and other taps inside do nothing.
        findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DialogPlus dialog = DialogPlus.newDialog(
                        PersonalInformationActivity.this).setContentHolder(new ViewHolder(
                        R.layout.dialog_personal_introduction)).setGravity(Gravity.CENTER).
                        setContentBackgroundResource(android.R.color.transparent).setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        switch (view.getId()) {
                            case R.id.iv_cancel:
                                dialogPlus.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).create();
                TextView personal = (TextView) dialog.findViewById(R.id.tv_personal_introduction);
                // An empty brief shows a centred placeholder message; a real brief is top-aligned.
                if (StringUtils.isEmpty(userCenter.getBrief())) {
                    personal.setGravity(Gravity.CENTER);
                    personal.setText(R.string.msg_no_introduction);
                } else {
                    personal.setGravity(Gravity.TOP);
                    personal.setText(userCenter.getBrief());
                }
                dialog.show();
            }
        });

        // 动作按钮显示
        loadDisplayMode();
        setDisplayIcon(displayMode);
        // The chat row hidden in setupViews becomes visible only here, once the data has loaded.
        mLlChat.setVisibility(View.VISIBLE);
    }

    /**
     * Needs userCenter to be loaded; callers reach it only after the info request has succeeded.
     */
    private boolean hasTitle() {
        return !StringUtils.isEmpty(userCenter.getTitle());
    }

    public void setDisplayIcon(int displayMode) {
        // 更改显示图标
        if (displayMode == DISPLAY_ROW) {
            mIvChangeState.setImageResource(R.drawable.icon_display_row);
        } else {
            mIvChangeState.setImageResource(R.drawable.icon_display_column);
        }
    }

    @OnClick({R.id.tab_crafts_work, R.id.tab_crafts_share, R.id.tab_crafts_live, R.id.ll_change_state,
            R.id.btn_follow, R.id.ll_classify, R.id.ll_chat_crafts,R.id.ll_follow ,R.id.iv_center_background,
            R.id.iv_avatar})
    public void onClick(final View v) {
        // Every click forwarded from the view binder lands here and is dispatched by view id.
        switch (v.getId()) {
            case R.id.ll_change_state:// Action显示状态切换
                // Flips between the two modes and saves the new one as a string, which
                // loadDisplayMode parses on later visits.
                switch (displayMode) {
                    case DISPLAY_ROW:
                        displayMode = DISPLAY_COLUMN;
                        PreferenceHelper.get(this)
                                .putString(DISPLAY_STATUS_KEY, String.valueOf(displayMode));
                        mIvChangeState.setImageResource(R.drawable.icon_display_column);
                        break;
                    case DISPLAY_COLUMN:
                        displayMode = DISPLAY_ROW;
                        PreferenceHelper.get(this)
                                .putString(DISPLAY_STATUS_KEY, String.valueOf(displayMode));
                        mIvChangeState.setImageResource(R.drawable.icon_display_row);
                        break;
                }
                // The new mode goes to the share feed and, for titled users, to the work and live
                // feeds; before setupFragments the fragments are null and are skipped.
                if (shareFragment != null) {
                    shareFragment.setDisplayMode(displayMode);
                }
                if (userCenter != null && hasTitle()) {
                  if (workFragment != null) {
                      workFragment.setDisplayMode(displayMode);
                  }
                    if (liveFragment != null) {
                        liveFragment.setDisplayMode(displayMode);
                    }
                }
                break;
            case R.id.tab_crafts_share:
                // Selecting the tab that is already current does nothing; otherwise the selection
                // flags and the fragment visibility are switched together.
                if (!TAB_SHARE.equals(currentTab)) {
                    currentTab = TAB_SHARE;
                    mTabCraftsShare.setSelected(true);
                    mTabCraftsWorks.setSelected(false);
                    mTabCraftsLive.setSelected(false);

                    getSupportFragmentManager().beginTransaction().
                            hide(workFragment).hide(liveFragment).show(shareFragment).commit();

                }
                break;
            case R.id.tab_crafts_work:
                if (!TAB_WORK.equals(currentTab)) {
                    currentTab = TAB_WORK;
                    mTabCraftsShare.setSelected(false);
                    mTabCraftsLive.setSelected(false);
                    mTabCraftsWorks.setSelected(true);

                    getSupportFragmentManager().beginTransaction().
                            hide(shareFragment).hide(liveFragment).show(workFragment).commit();
                }
                break;
            case R.id.tab_crafts_live:
                if (!TAB_LIVE.equals(currentTab)) {
                    currentTab = TAB_LIVE;
                    mTabCraftsShare.setSelected(false);
                    mTabCraftsWorks.setSelected(false);
                    mTabCraftsLive.setSelected(true);

                    getSupportFragmentManager().beginTransaction().
                            hide(shareFragment).hide(workFragment).show(liveFragment).commit();
                }
                break;
            // Following oneself only shows a toast. Otherwise followDao toggles the follow, and
            // its callback, which is skipped once the activity is finishing, rebinds the holder
            // and sets the label and icon from the result.
            case R.id.btn_follow:
            case R.id.ll_follow:
                if (isSelf()) {
                    showToast(R.string.toast_follow_self);
                } else {
                    followDao.toggleFollow(userId, new FollowDao.FollowToggleListener() {
                        @Override
                        public void onToggled(FollowDao dao, boolean result) {
                            if (isFinishing())
                                return;
                            followHolder.bind(userId);
                            if (result) {
                                showFollowed();
                            } else {
                                showFollow();
                            }
                        }
                    });
                }
                break;
            // Opens the works sort screen for this profile's userId.
            case R.id.ll_classify:
                // 进入分类
                ActivityRouter.from(this).to(CraftsmanWorksSortActivity.class)
                        .extra(EXTRA_UID, userId)
                        .start();
                break;
            // Opens chat with this user through WebLauncher.
            case R.id.ll_chat_crafts:
                // 进入会话
                new WebLauncher(this).openChat(userId);
                break;
            // 切换中心的背景
            case R.id.iv_center_background:
                // Only the profile owner gets the background dialog. Choose starts the picker with
                // a 4:3 ratio and single selection, reset clears the background, and any other
                // view just closes the dialog.
                if (isSelf()) {
                    DialogPlus.newDialog(PersonalInformationActivity.this).setContentHolder(new ViewHolder(R.layout.dialog_change_bg))
                            .setInAnimation(R.anim.abc_slide_in_bottom).setContentBackgroundResource(android.R.color.transparent).setOnClickListener(
                            new com.orhanobut.dialogplus.OnClickListener() {

                                @Override
                                public void onClick(DialogPlus dialog, View view) {
                                    if (view.getId() == R.id.btn_to_choose) {
                                        ImagePicker.create().aspectRatio(4,3).multiSelect(false)
                                                .build().start(PersonalInformationActivity.this, REQUEST_PICK_IMAGE);
                                        dialog.dismiss();
                                    } else if (view.getId() == R.id.btn_reset) {
                                        resetBackground();
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }).create().show();
                }
                break;
        }
    }

    /**
     * Used by both the back arrow and the back key. It starts MainActivity when MainActivity is
     * not already running and then finishes, so leaving the profile returns to the main screen.
     */
    private void goHome() {
        if (!MainActivity.isRunning) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private void showMoreMenu() {
        // Does nothing until user info has loaded. The owner gets the user menu for the cached
        // current user, and anyone else gets the share dialog.
        if(null != userCenter) {
            if (isSelf()) {
                UserMoreMenu.with(this).show(UserManager.getInstance().getUser());
            } else {
                showShareDialog();
            }
        }
    }

    private void showFollowed() {
        mTvWatch.setText(R.string.text_followed);
        mIvFollow.setImageResource(R.drawable.icon_followed);
    }

    private void showFollow() {
        mTvWatch.setText(R.string.text_follow);
        mIvFollow.setImageResource(R.drawable.icon_follow);
    }

    private void showShareDialog() {
        // The item array depends on two flags, blacklisted or not and titled or not, which gives
        // four arrays. The count passed with them is 6 for titled users and 2 otherwise.
        final boolean hasTitle = hasTitle();
        final boolean isBlackListed = isBlacklisted();
        final String[] items;
        if (isBlackListed) {
            if (hasTitle) {
                items = getResources().getStringArray(R.array.share_user_space_qrcode_out);
            } else {
                items = getResources().getStringArray(R.array.share_user_space_out);
            }
        } else {
            if (hasTitle) {
                items = getResources().getStringArray(R.array.share_user_space_qrcode);
            } else {
                items = getResources().getStringArray(R.array.share_user_space);
            }
        }
        int count = hasTitle ? 6 : 2;
        ShareAdapter adp = new ShareAdapter(this, items, count);
        ListDialogUtils.create(this, items, count, new OnItemClickListener() {
            @Override
            public void onItemClick(final DialogPlus dialog, Object item, View view, int position) {
                // The dialog is dismissed before the item is handled, and the same dialog object
                // is passed on to addToBlacklist.
                dialog.dismiss();
                handleShareItem(dialog, position, items, isBlackListed, hasTitle);
            }
        }).show();
    }

    /**
     * 处理点击事件
     */
    private void handleShareItem(final DialogPlus dialog, int index, String[] items, final boolean isBlackListed, boolean hasTitle) {

        // Items are matched by position from the end. The last one toggles the blacklist, for
        // titled users the one before it opens the QR share page, and every other index goes to
        // shareTo; with seven items, 6 is blacklist, 5 is QR and 0 to 4 share.
        if (index == items.length - 1) {
            if(isBlackListed){
                removeFromBlacklist();
            }else{
                // Adding to the blacklist needs a login. An already logged-in user is added at
                // once; a fresh login first rebinds the header and then adds unless the profile is
                // the user's own; a failed login does nothing.
                LoginHelper.getInstance().login(this, new LoginHelper.LoginListener() {
                    @Override
                    public void onSuccess() {
                        bindUserInfo();
                        if(!isSelf()){
                            addToBlacklist(userId, dialog);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onAlreadyLoggedIn() {
                        addToBlacklist(userId, dialog);
                    }
                });
            }
        } else if(index == items.length - 2 && hasTitle) {
            // Builds a minimal User for the QR page from the avatar, title and uid; Long.valueOf
            // throws if the uid is not numeric.
            User user = new User();
            user.avt = userCenter.getAvatar();
            user.ctf = userCenter.getTitle();
            user.uid = Long.valueOf(userCenter.getUid());
            ActivityRouter.from(this).to(QRCodeShopShareActivity.class)
                    .extra("USER", user)
                    .start();
        }else {
            shareTo(index);
        }
    }

    private boolean isBlacklisted() {
        // Checks the local Black table in the fans database; any query exception counts as not
        // blacklisted.
        boolean isInBlackList = false;
        BlackDao blackDao = DatabaseManager.getSession(this, "fans").getBlackDao();
        try{
            List<Black> isBlack = blackDao.queryBuilder().
                    where(BlackDao.Properties.Uid.eq(userId)).list();
            if(isBlack != null && isBlack.size() > 0){
                isInBlackList = true;
            }
        } catch (Exception e){}
        return isInBlackList;
    }

    private boolean isFollowing(String uid) {
        // True when at least one FollowIds row in the fans database has this uid.
        FollowIdsDao idsDao = DatabaseManager.getSession(this, "fans").getFollowIdsDao();
        List<FollowIds> list = idsDao.queryBuilder().
                where(FollowIdsDao.Properties.Uid.eq(uid)).list();
        if(list.size() > 0){
            return true;
        }
        return false;
    }

    private void removeFromBlacklist() {
        // Sends a signed removal request. Only on code 0 is the first local Black row for userId
        // deleted; any other code shows the server message.
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", userId);
        ApiChat.removeFromBlackTask.remove(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response) {
                if (baseResponse.code == 0) {
                    BlackDao blackDao = DatabaseManager.getSession(PersonalInformationActivity.this, "fans").getBlackDao();
                    blackDao.delete(blackDao.queryBuilder().
                            where(BlackDao.Properties.Uid.eq(userId)).list().get(0));
                    showToast(R.string.toast_removeblack_success);
                } else {
                    showToast(baseResponse.msg);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast(error.getMessage());
            }
        });
    }

    private void shareTo(int index) {
        String title;
        String content;
        // Titled users get the craftsman title and content strings, and others get the generic
        // ones; both titles name the user.
        if (hasTitle()) {
            title = getString(R.string.share_space_title_men, userCenter.getUsername());
            content = getString(R.string.share_space_content_men, userCenter.getTitle());
        } else {
            title = getString(R.string.share_space_title, userCenter.getUsername());
            content = getString(R.string.share_space_content);
        }
        // The shared link is the user's web URL built from the uid parsed as a long, with the app
        // icon as thumbnail.
        ShareContent sc = new ShareContent(title, content,
                R.mipmap.app_icon, WebUrls.getUserUrl(Long.parseLong(userCenter.getUid())));
        // Indexes 0 to 4 map in order to WEIXIN, WEIXIN_CIRCLE, QQ, SINA and QZONE; any other
        // index shares nothing.
        if (index == 0) {
            ShareHelper.share(this, SHARE_MEDIA.WEIXIN, sc);
        } else if (index == 1) {
            ShareHelper.share(this, SHARE_MEDIA.WEIXIN_CIRCLE, sc);
        } else if (index == 2) {
            ShareHelper.share(this, SHARE_MEDIA.QQ, sc);
        } else if (index == 3) {
            ShareHelper.share(this, SHARE_MEDIA.SINA, sc);
        } else if (index == 4) {
            ShareHelper.share(this, SHARE_MEDIA.QZONE, sc);
        }
    }

    private void addToBlacklist(String uid, final DialogPlus dialog) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", uid);
        // Signed request to add uid to the blacklist. On code 0 it reports success, sets RESULT_OK
        // for the caller and records the user locally so that isBlacklisted sees it; on any other
        // code only the message is shown.
        ApiChat.addToBlackTask.addToBlack(NetUtils.getLoginedSignedMap(params), new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse response, Response response2) {
                if (response.code == 0) {
                    showToast(getString(R.string.toast_addblack_success));
                    setResult(RESULT_OK);
                    dialog.dismiss();
                    saveBlackLocally();
                } else {
                    showToast(response.msg);
                    dialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A transport failure shows the generic network error and leaves the dialog as it
                // is.
                showToast(getString(R.string.network_error));
            }
        });
    }

    private void saveBlackLocally() {
        // Stores the uid, name and avatar from userCenter in the local Black table that
        // isBlacklisted and removeFromBlacklist query.
        Black black = new Black(null, String.valueOf(userCenter.getUid()),
                userCenter.getUsername(), userCenter.getAvatar());
        BlackDao blackDao = DatabaseManager.getSession(this, "fans").getBlackDao();
        blackDao.insert(black);
    }

    @OnClick({R.id.tv_center_fans, R.id.tv_center_follow})
    public void jump(View v) {
        // Ignored until user info has loaded; each list screen gets userId and the count already
        // shown in the header.
        if(null != userCenter) {
            switch (v.getId()) {
                case R.id.tv_center_fans:
                    FansManagerActivity.start(this,userId,userCenter.getFanscnt());
                    break;
                case R.id.tv_center_follow:
                    FollowManagerActivity.start(this,userId,userCenter.getFollowcnt());
                    break;
            }
        }
    }

    public boolean isSelf() {
        // Compares this profile's userId with the logged-in user held by UserManager.
        return UserManager.getInstance().isCurrentUser(userId);
    }

    @Override
    public void logPageView() {
        super.logPageView();
        // The uid is set on the shared UserSpace log instance before send, so the event carries
        // this profile's id.
        LogHub.UserSpace.instance.setUid(userId);
        LogHub.UserSpace.instance.send(this);
    }

    @Override
    public void onBackPressed() {
        // Back goes through goHome rather than the default behaviour, so MainActivity is started
        // if it is not running.
        goHome();
    }

}
