/*
 * Shows a user's profile page. The viewed user's id comes from the uid extra, or falls back to the
 * logged-in user, and sync fetches that user's info from the server. On success the callback
 * builds the tabbed pager, with three tabs or four when ctf is non-empty. It then binds the
 * header, name, gender, location, description and pgc block, picks the follow icon from a local
 * follow table, and requests statistics to fill the tab counts. The share dialog offers platform
 * sharing plus a final blacklist toggle, backed by a server call and a local Black table, while
 * the current tab fragment is tracked so that showing a fragment of another class, or resuming,
 * records a view through markView.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ImageUtils;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.adapter.ShareAdapter;
import cc.zenbefen.dongjia.adapter.TabPagerAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.chat.ChatActivity;
import cc.zenbefen.dongjia.chat.ChatHelper;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.database.greendao.Black;
import cc.zenbefen.dongjia.database.greendao.BlackDao;
import cc.zenbefen.dongjia.database.greendao.FollowIds;
import cc.zenbefen.dongjia.database.greendao.FollowIdsDao;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.model.UserStatistics;
import cc.zenbefen.dongjia.network.ApiUser;
import cc.zenbefen.dongjia.network.ApiChat;
import cc.zenbefen.dongjia.network.ByteArrayTypedOutput;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.UserInfoResponse;
import cc.zenbefen.dongjia.network.response.UserStatisticsResponse;
import cc.zenbefen.dongjia.ui.fragment.CollectFragment;
import cc.zenbefen.dongjia.ui.fragment.PhotosFragment;
import cc.zenbefen.dongjia.ui.fragment.PostsFragment;
import cc.zenbefen.dongjia.ui.fragment.TabFragment;
import cc.zenbefen.dongjia.ui.fragment.WorksFragment;
import cc.zenbefen.dongjia.widget.scrollablelayoutlib.ScrollableLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 个人主页。
 */
public class UserSpaceActivty extends BaseActivity {

    private static final String TAB_TYPE_FIRST = "0";
    private static final String TAB_TYPE_SECOND = "1";
    private static final String TAB_TYPE_THIRD = "2";
    private static final String TAB_TYPE_FOURTH = "3";

    public static final String NO_FRAGMENT = "NO_FRAGMENT";
    private static final String WORKS_FRAGMENT_TAG = "WorksFragment";
    public static final String MY_PICTURES_FRAGMENT_TAG = "MyPicturesFragment";
    public static final String MY_COLLECTS_FRAGMENT_TAG = "MyCollectsFragment";
    public static final String NO_FRAGMENT_TAG = "NO_FRAGMENT";

    /**
     * 用户空间, 可用于其他用户
     */
    public static final String UID_EXTRA = "uid";

    /**
     * Id of the user whose space is shown. readIntentUser sets it before any request, and it is
     * sent as the id of the info, follow, unfollow and blacklist calls.
     */
    private String userId;
    /**
     * Logged-in user's uid as a string; readIntentUser uses it as the value of userId when no uid
     * extra is given.
     */
    private String currentUserId;

    private ScrollableLayout scrollableLayout;
    private ImageView headerImage;
    private View toolbar;
    private TextView titleView;
    private ExpandableTextView descriptionView;
    private TextView nameView;
    private TextView typeView;
    private ImageView genderButton;

    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * Tab fragments keyed by tab position, 0 to 2 or 0 to 3. It stays null until bindUserInfo runs
     * after a successful sync, which is why onResume checks it.
     */
    private SparseArray<TabFragment> pagerFragments;
    private TabPagerAdapter pagerAdapter;
    private ImageView placeholderImage;
    /**
     * Profile returned by sync, null until the first successful response. The chat and avatar
     * click handlers check it for null before reading it.
     */
    private User user;

    private ScrollableLayout unusedScrollableLayout;
    private ImageView avatarView;
    private TextView pgcTitleView;
    private TextView pgcContentView;
    private ImageView pgcCoverView;
    private ImageView chatButton;
    private ImageView followButton;
    private View unusedView;
    /**
     * Last fragment passed to setCurrentFragment. It is set to null while the activity is paused,
     * so the next resume counts as a fresh view.
     */
    private Fragment currentFragment;
    private ImageView backButton;
    private TextView statusTextView;

    /**
     * Order matters: readIntentUser must set userId before sync sends it, and initViews must find
     * the views before the asynchronous sync callback binds data into them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        readIntentUser();
        setContentView(R.layout.activity_user_space);
        initViews();
        sync();
    }

    /**
     * 此方法处理通知来时刻更新Fragment里的内容
     *
     * @param fragment      Fragment
     */
    public void setCurrentFragment(Fragment fragment) {
        // Notifies only when the new fragment is non-null and either nothing was current or the
        // previous one has another class. For example, onPause sets null and onResume then passes
        // the same tab fragment back; previous is null, so its view is marked again. Passing the
        // current fragment again does nothing.
        if(fragment != currentFragment){
            //避免多次更新
            Fragment previousFragment = currentFragment;
            currentFragment = fragment;
            if(currentFragment != null && (previousFragment == null || previousFragment.getClass() != fragment.getClass())){
                notifyFragmentResume(currentFragment);
            }
        }

    }

    /**
     * 当Fragment准备展示出来时候去通知Fragment做该做的事儿
     *
     * @param fragment  Fragment
     */
    private void notifyFragmentResume(Fragment fragment){
        LogUtils.debug("onViewFragmentResume " + fragment.getClass().getSimpleName());
        // The cast holds for the callers here, because every fragment they pass comes from the
        // TabFragment map or the adapter's getFragment.
        markFragmentView((TabFragment) fragment);
    }

    @Override
    public void onMarkResume(){
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips a resume that happens before the profile loaded, when pagerFragments is still
        // null, and any index outside the map. getCurrentItem picks the visible tab to report
        // again.
        if(pagerFragments != null && viewPager != null && viewPager.getCurrentItem()>=0 && viewPager.getCurrentItem()< pagerFragments.size()){
                setCurrentFragment(pagerFragments.get(viewPager.getCurrentItem()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the current fragment makes the next onResume treat the visible tab as newly
        // shown.
        setCurrentFragment(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initViews() {
        // Only finds views and attaches listeners. The tabs, pager and scrollable layout are built
        // later in bindUserInfo, because their content depends on the loaded user.
        initAvatar();
        initHeader();
        initNameView();
        initTypeView();
        initEditButton();
        initToolbar();
        initChatButton();
        initPgcViews();
        initSecondaryAction();
        initBackButton();
        initExpandableText();
        initShareButton();
    }

    /*友盟分享*/
    private void initShareButton() {
        findViewById(R.id.imageview_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });
    }
    /*友盟分享*/
    private void showShareDialog() {
        // Blacklist state is read once from the local table when the dialog opens. It picks the
        // title array and is captured by the item listener, so the last item either removes from
        // or adds to the blacklist.
        boolean blacklisted = isBlacklisted();
        String[] titles = blacklisted ? getResources().getStringArray(R.array.share_user_space_out) : getResources().getStringArray(R.array.share_user_space);
        ShareAdapter adapter = new ShareAdapter(UserSpaceActivty.this, titles, 2);
        DialogPlus.newDialog(UserSpaceActivty.this)
                .setContentHolder(new com.orhanobut.dialogplus.GridHolder(4))
                .setAdapter(adapter)
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setOutAnimation(R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setFooter(R.layout.view_bottom)
                .setHeader(R.layout.view_header)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object o, View view, int position) {
                        dialog.dismiss();
                        // The last grid item is the blacklist toggle. Every earlier position is a
                        // share target handled by shareToPlatform.
                        if(position==titles.length-1){
                            if(blacklisted){
                                removeFromBlacklist();
                            } else {
                                addToBlacklist(userId, dialog);
                            }
                        } else {
                            shareToPlatform(position);
                        }
                    }
                })
                .setContentBackgroundResource(R.color.white)
                .create()
                .show();
    }

    /*友盟分享*/
    private void shareToPlatform(int position) {
        String title;
        String content;
        // A non-null ctf selects the title and content strings that include it; otherwise the
        // generic strings are used, with only the user name filled in.
        if(user.ctf!=null){
            title = getString(R.string.share_space_title_men, user.un);
            content = getString(R.string.share_space_content_men, user.ctf);
        } else {
            title = getString(R.string.share_space_title, user.un);
            content = getString(R.string.share_space_content);
        }
        // The social service and its platform config are set up on each share. The shared link is
        // built from user.uid.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        ShareContent c = new ShareContent(title, content, null, WebUrls.getUserUrl(user.uid));
        ShareUtils.configPlatforms(this, mController);
        // Position maps to platform: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ, 3 SINA, 4 QZONE. Any other
        // position shares nothing.
        if(position==0){
            ShareUtils.share(this, mController, SHARE_MEDIA.WEIXIN, c);
        } else if(position==1){
            ShareUtils.share(this, mController, SHARE_MEDIA.WEIXIN_CIRCLE, c);
        } else if(position==2){
            ShareUtils.share(this, mController, SHARE_MEDIA.QQ, c);
        } else if(position==3){
            ShareUtils.share(this, mController, SHARE_MEDIA.SINA, c);
        } else if(position==4){
            ShareUtils.share(this, mController, SHARE_MEDIA.QZONE, c);
        }
    }

    private void initExpandableText() {
        descriptionView = findViewById(R.id.expand_text_view);

    }

    private void initSecondaryAction() {
        followButton = findViewById(R.id.imageview_action_2);
    }


    private void initBackButton() {
        backButton = findViewById(R.id.imageview_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs first, then onMarkReturn. When the intent carries is_from_splash set
                // to true, MainActivity is also started.
                finish();
                onMarkReturn();

                if(getIntent().getBooleanExtra("is_from_splash", false)) {
                    turnToActivity(MainActivity.class, null);
                }
            }
        });
    }

    private void initPgcViews() {
        pgcTitleView = findViewById(R.id.pgc_titile);
        pgcContentView = findViewById(R.id.pgc_content);
        pgcCoverView = findViewById(R.id.imageview_cover);
        findViewById(R.id.layout_pgc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Bundle args = new Bundle();
               // The pgc id is read at click time from the loaded user. bindPgcInfo shows this
               // layout only when user.pgc and its title are non-null.
               args.putString("pgc_id", user.pgc.getPid());
               turnToActivity(PgcActivity.class, args);
            }
        });
    }

    private void initChatButton() {
        chatButton = findViewById(R.id.imageview_action_1);
        chatButton.setImageResource(R.drawable.icon_chat_round);
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user!=null){
                    // When the logged-in user's bnd is not "1", BindPhoneActivity opens with
                    // from=1 and the same chat target extras; otherwise ChatActivity opens
                    // directly. The target id is converted by ChatHelper.toChatUserId in both
                    // cases.
                    if(!UserManager.getInstance().getUser().bnd.equals("1")){
                        Bundle args = new Bundle();
                        args.putInt("from", 1);
                        args.putString("userid", ChatHelper.toChatUserId(String.valueOf(userId)));
                        args.putString("username", user.un);
                        args.putString("avatar", user.avt);
                        turnToActivity(BindPhoneActivity.class, args);
                    } else {
                        //emUserId
                        Bundle args = new Bundle();
                        args.putString("userid", ChatHelper.toChatUserId(String.valueOf(userId)));
                        args.putString("username", user.un);
                        args.putString("avatar", user.avt);
                        turnToActivity(ChatActivity.class, args);
                    }
                }
            }
        });
    }

    private void unfollowUser() {
        // Sends a signed request with the viewed user's id. Only on success is the local follow
        // row removed and the button switched back to follow, so a failed request leaves the icon
        // and the table as they were.
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", userId);
        ApiUser.unfollowTask.unfollow(
                NetUtils.getLoginedSignedMap(params),
                new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        removeFollowLocal(userId);
                        showFollowIcon();
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                }
        );
    }

    private void followUser() {
        // Same shape as unfollowUser: the local row is added and the icon swapped only after the
        // server reports success.
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", userId);
        ApiUser.followTask.follow(
                NetUtils.getLoginedSignedMap(params),
                new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        addFollowLocal(userId);
                        showUnfollowIcon();
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                }
        );
    }

    private void showUnfollowIcon() {
        // Swaps both the icon and the click listener, so the button toggles. In this state a click
        // calls unfollowUser, whose success calls showFollowIcon, which wires the button to
        // followUser.
        followButton.setImageResource(R.drawable.icon_unfollow_round);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfollowUser();
            }
        });
    }

    private void showFollowIcon() {
        followButton.setImageResource(R.drawable.icon_follow_round);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followUser();
            }
        });
    }

    private void initAvatar() {
        avatarView = findViewById(R.id.imageview_avatar);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(user!=null){
                    Bundle args = new Bundle();
                    // Opens the image viewer with a one-element array holding the avatar path,
                    // starting at index 0.
                    args.putStringArray("images", new String[] { user.avt });
                    args.putInt("position", 0);
                    turnToActivity(ItemImageViewrAcitivty.class, args);
                }
            }
        });
    }

    private void initHeader() {
        headerImage = findViewById(R.id.header);
    }

    private void initNameView() {
        nameView = findViewById(R.id.textview_name);
    }

    private void initTypeView() {
        typeView = findViewById(R.id.textview_type);
    }

    private void initEditButton() {
        genderButton = findViewById(R.id.btn_edit);
    }

    private void addToBlacklist(final String uid, final DialogPlus dialog) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", uid);
        ApiChat.addToBlackTask.addToBlack(
                NetUtils.getLoginedSignedMap(params),
                new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        // Only code 0 counts as success. The chat conversation with this user is
                        // deleted, RESULT_OK is set for the caller, and a Black row is saved so
                        // isBlacklisted returns true the next time the dialog opens. Any other
                        // code shows the server message.
                        if(baseResponse.code==0){
                            showShortToast(getString(R.string.toast_addblack_success));
                            EMChatManager.getInstance().deleteConversation(ChatHelper.toChatUserId(uid), false, true);
                            setResult(Activity.RESULT_OK);
                            dialog.dismiss();
                            saveBlacklistLocally();
                        } else {
                            showShortToast(baseResponse.msg);
                            dialog.dismiss();
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        showShortToast(getString(R.string.network_error));
                    }
                }
        );
    }

    private void removeFromBlacklist() {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", userId);
        ApiChat.removeFromBlackTask.remove(
                NetUtils.getLoginedSignedMap(params),
                new Callback<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse, Response response) {
                        // On code 0, the first local Black row matching userId is deleted, so the
                        // next dialog offers blacklisting again. Other codes and failures only
                        // show a toast.
                        if(baseResponse.code== 0){
                            BlackDao dao = DatabaseManager.getSession(UserSpaceActivty.this, "fans").getBlackDao();
                            dao.delete(dao.queryBuilder().where(BlackDao.Properties.Uid.eq(userId)).list().get(0));
                            Toast.makeText(UserSpaceActivty.this, R.string.toast_removeblack_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UserSpaceActivty.this, baseResponse.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(UserSpaceActivty.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private void saveBlacklistLocally() {
        // Stores the loaded user's uid, name and avatar with a null first value. It reads user, so
        // it depends on the profile having loaded.
        Black b = new Black(null, String.valueOf(user.uid), user.un, user.avt);
        DatabaseManager.getSession(this, "fans").getBlackDao().insert(b);
    }

    private boolean isBlacklisted() {
        BlackDao dao = DatabaseManager.getSession(this, "fans").getBlackDao();
        // Any database error is treated as not blacklisted, so the dialog then shows the normal
        // title array.
        try {
            return dao.queryBuilder().where(BlackDao.Properties.Uid.eq(userId)).list().size()>0;
        } catch (Exception e) {
            return false;
        }
    }

    private void initToolbar() {
        toolbar =  findViewById(R.id.my_space_toolbar);
        // The toolbar background and title start fully transparent; the scroll listener later
        // changes the toolbar view's own alpha.
        toolbar.getBackground().setAlpha(0);
        titleView = findViewById(R.id.textview_title);
        titleView.setAlpha(0);
    }

    private void initScrollableLayout() {
        scrollableLayout = findViewById(R.id.scrollable_layout);
        // Position 0 is the first page shown, so its fragment becomes both the scrollable
        // container and the current fragment, which marks its first view.
        TabFragment currentFragment = pagerAdapter.getFragment(0);
        scrollableLayout.getHelper().setCurrentScrollableContainer(currentFragment);
        setCurrentFragment(currentFragment);

        scrollableLayout.setOnScrollLisenter(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int h) {
                // Alpha falls linearly as the content scrolls. With a 600 px header, a 100 px
                // toolbar and h of 250, alpha is 1 - 250/500 = 0.5. Past h of 500, alpha turns
                // negative and the toolbar is hidden instead.
                float alpha = 1 - (float) h / (headerImage.getHeight() - toolbar.getHeight());
                if(alpha < 0){
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setAlpha(alpha);
                    toolbar.setVisibility(View.VISIBLE);
                }
                // The header moves up half as far as the scroll amount. For example, h of 250
                // shifts it by -125 px.
                headerImage.setTranslationY(-h / 2.0F);
            }
        });
    }

    private ByteArrayTypedOutput buildBackgroundImage(String path) {
        String name = "bg.jpg";
        byte[] content = ImageUtils.compressToBytes(path, 1280, 1280);
        return new ByteArrayTypedOutput("image/jpeg", content, name);
    }

    private void initTabsAndPager() {
        tabStrip = findViewById(R.id.tabs);
        tabStrip.setShouldExpand(true);
        viewPager  = findViewById(R.id.viewpager_account_info);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Points the ScrollableLayout at the selected tab's content and records the switch
                // as a view.
                TabFragment currentFragment = pagerFragments.get(position);
                scrollableLayout.getHelper().setCurrentScrollableContainer(currentFragment);
                setCurrentFragment(currentFragment);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerFragments = new SparseArray<TabFragment>();
        // An empty ctf gives three tabs: Photos, Collect and Posts. Otherwise Works is added in
        // front, making four. Each fragment's index equals its key, and this order must match
        // setupTabs and showStatistics.
        if(TextUtils.isEmpty(user.ctf)){
            pagerFragments.put(0, PhotosFragment.newInstance(0));
            pagerFragments.put(1, CollectFragment.newInstance(1));
            pagerFragments.put(2, PostsFragment.newInstance(2));
        } else {
            pagerFragments.put(0, WorksFragment.newInstance(0));
            pagerFragments.put(1, PhotosFragment.newInstance(1));
            pagerFragments.put(2, CollectFragment.newInstance(2));
            pagerFragments.put(3, PostsFragment.newInstance(3));
        }
    }

    /**
     * 标记fragment的显示统计
     * @param fragment      Fragment
     */
    public void markFragmentView(TabFragment fragment){
        // Reports a view of this tab together with the viewed user's id.
        fragment.markView(this, userId);
    }

    private void setupTabs() {
        // Tabs are added in the same order as pagerFragments. The extra first tab is added only
        // when ctf is non-empty, followed by three more. notifyDataSetChanged then makes the
        // adapter pick them up.
        if (!TextUtils.isEmpty(user.ctf)) {
            pagerAdapter.addTab(getString(R.string.tab_title_trending), WORKS_FRAGMENT_TAG, null, R.drawable.ic_laucher);
        }
        pagerAdapter.addTab(getString(R.string.tab_title_trending), MY_PICTURES_FRAGMENT_TAG, null, R.drawable.ic_laucher);
        pagerAdapter.addTab(getString(R.string.tab_title_aronding), NO_FRAGMENT_TAG, null, R.drawable.ic_laucher);
        pagerAdapter.addTab(getString(R.string.tab_title_dating), NO_FRAGMENT_TAG, null, R.drawable.ic_laucher);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void sync() {
        // Response code -110 shows the user_banded message. Otherwise a non-null res.uid means the
        // user exists and the page is bound; if it is null, user_unexist is shown. A network
        // failure shows network_error, and every failure path passes one message to refreshFailed.
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("id", userId);
        ApiUser.getUserInfo2Task.getUser(
                NetUtils.getLoginedSignedMap(params),
                new Callback<UserInfoResponse>() {
                    @Override
                    public void success(UserInfoResponse userInfoResponse, Response response) {
                        if (userInfoResponse.code == -110) {
                            refreshFailed(new String[] { getString(R.string.user_banded) });
                        } else if (userInfoResponse.res.uid != null) {
                            user = userInfoResponse.res;
                            // bindUserInfo runs synchronously before loadStatistics is sent, so
                            // the tab strip's tab views already exist when the counts arrive.
                            bindUserInfo();
                            loadStatistics(String.valueOf(user.uid));
                            refreshSuccess();
                            // The share button is made visible here, after a successful load.
                            findViewById(R.id.imageview_share).setVisibility(View.VISIBLE);
                        } else {
                            refreshFailed(new String[] { getString(R.string.user_unexist) });
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        refreshFailed(new String[] { getString(R.string.network_error) });
                    }
                }
        );
    }

    public void readIntentUser() {
        currentUserId = String.valueOf(UserManager.getInstance().getUser().uid);
        // A missing uid extra means the page shows the logged-in user's own space.
        userId = getIntent().getStringExtra(UID_EXTRA);
        if(userId == null){
            userId = currentUserId;
        }
    }

    private void loadStatistics(String userId) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        // Statistics are requested by the loaded user's uid. A non-zero code shows the server
        // message; a network failure is ignored.
        params.put("uid", userId);
        ApiUser.getUserstatisticsTask.getUserStatistics(
                NetUtils.getLoginedSignedMap(params),
                new Callback<UserStatisticsResponse>() {
                    @Override
                    public void success(UserStatisticsResponse response, Response response2) {
                        if(response.code==0){
                            UserStatistics statistics = response.res;
                            showStatistics(statistics);
                        } else {
                            showShortToast(response.msg);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }

                }
        );
    }

    private void showStatistics(UserStatistics statistics) {
        // The strip's first child holds one view per tab, in setupTabs order, and each has a
        // count_pictures label. Without ctf, pstcnt, flwcnt and fnscnt go to tabs 0 to 2. With
        // ctf, itmcnt goes to tab 0 and those three shift to tabs 1 to 3.
        ViewGroup group = (ViewGroup) tabStrip.getChildAt(0);
        if(TextUtils.isEmpty(user.ctf)) {
            ((TextView) group.getChildAt(0).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.pstcnt));
            ((TextView) group.getChildAt(1).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.flwcnt));
            ((TextView) group.getChildAt(2).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.fnscnt));
        } else {
            ((TextView) group.getChildAt(0).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.itmcnt));
            ((TextView) group.getChildAt(1).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.pstcnt));
            ((TextView) group.getChildAt(2).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.flwcnt));
            ((TextView) group.getChildAt(3).findViewById(R.id.count_pictures)).setText(String.valueOf(statistics.fnscnt));
        }
    }

    private void removeFollowLocal(String userId) {
        FollowIdsDao dao = DatabaseManager.getSession(this, "fans").getFollowIdsDao();
        // The follow table is keyed by uid, so removal is a delete by key.
        dao.deleteByKey(userId);
    }

    private void addFollowLocal(String userId) {
        FollowIdsDao dao = DatabaseManager.getSession(this, "fans").getFollowIdsDao();
        dao.insert(new FollowIds(userId));
    }

    private boolean isFollowingLocal(String userId) {
        FollowIdsDao dao = DatabaseManager.getSession(this, "fans").getFollowIdsDao();
        // Any matching row counts as followed. bindUserInfo calls this once per load to choose the
        // initial button.
        return dao.queryBuilder().where(FollowIdsDao.Properties.Uid.eq(userId)).list().size()>0;
    }

    private void bindUserInfo() {
        initTabsAndPager();
        // The adapter takes the pager map built just above, so initTabsAndPager must run first.
        // setupTabs and initScrollableLayout both need the adapter afterwards.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabStrip, viewPager, pagerFragments, false, !TextUtils.isEmpty(user.ctf));
        setupTabs();
        initScrollableLayout();
        // An empty brf hides the description block; otherwise the block is shown with that text.
        if (user.brf.equals("")) {
            descriptionView.setText(getString(R.string.no_content));
            findViewById(R.id.layout_desc).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_desc).setVisibility(View.VISIBLE);
            descriptionView.setText(user.brf);
        }

        showLocation(user.city);

        nameView.setText(user.un);
        // A gdr of 1 shows the male icon; any other number shows the female one.
        if (Integer.valueOf(user.gdr) == 1) {
            genderButton.setImageResource(R.drawable.icon_male);
        } else {
            genderButton.setImageResource(R.drawable.icon_female);
        }


        // A non-null ctf is shown as the type label together with the image_men view. Otherwise
        // the whole row holding the type label is hidden.
        if(user.ctf!=null) {
            typeView.setText(user.ctf);
            typeView.setTextColor(getResources().getColor(R.color.text_apply));
            findViewById(R.id.image_men).setVisibility(View.VISIBLE);
            typeView.setClickable(false);
        } else {
            ((ViewGroup)typeView.getParent()).setVisibility(View.GONE);
        }

        // The initial follow state comes from the local table, not from the server response.
        if(isFollowingLocal(userId)){
            showUnfollowIcon();
        } else {
            showFollowIcon();
        }
        bindPgcInfo();

        String avatarUrl = ImageUrlUtils.resolve(user.avt);
        // Image loads are skipped when the activity is finishing or its fragment manager is
        // destroyed. This code runs from a network callback that can arrive after the screen has
        // closed.
        if (!isFinishing() && !getSupportFragmentManager().isDestroyed()) {
            Glide.with(this).load(avatarUrl).centerCrop().into(avatarView);
            // The avatar path goes through ImageUrlUtils.resolve, while the background path is
            // appended to IMAGE_BASE_URL and falls back to default_bg.
            Glide.with(this).load(AppConfig.IMAGE_HOST + user.bg).centerCrop().placeholder(R.drawable.default_bg).into(headerImage);
        }

    }

    private void showLocation(String location) {
        // Only a non-empty location sets the text and makes its parent row visible; an empty one
        // leaves the row as the layout defines it.
        if (!location.equals("")) {
            TextView textView = findViewById(R.id.textview_loc);
            textView.setText(location);
            ((View)textView.getParent()).setVisibility(View.VISIBLE);
        }
    }

    private void bindPgcInfo() {
        // The pgc block needs both the pgc object and its title. The content line joins the title
        // and getSubt with a space.
        if (user.pgc != null && user.pgc.getTitle() != null) {
            findViewById(R.id.layout_pgc).setVisibility(View.VISIBLE);
            pgcContentView.setText(user.pgc.getTitle() + " " + user.pgc.getSubt());
            if (!isFinishing() && !getSupportFragmentManager().isDestroyed()) {
                Glide.with(this).load(AppConfig.IMAGE_HOST + user.pgc.getPic()).centerCrop().placeholder(R.drawable.default_bg).into(pgcCoverView);
            }
        } else {
            findViewById(R.id.layout_pgc).setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        // Like the back button, this starts MainActivity after finishing when is_from_splash is
        // set.
        finish();
        if(getIntent().getBooleanExtra("is_from_splash", false)) {
            turnToActivity(MainActivity.class, null);
        }
    }
}
