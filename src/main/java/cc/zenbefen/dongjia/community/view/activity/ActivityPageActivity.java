/*
 * Shows one activity's detail page. It loads the detail for the intent's id through the view
 * model, fills the collapsing header from the result, and hosts two pages under tabs in a
 * ViewPager: an article list and the linked topics. initViews hides the root layout, binds views
 * and starts the load, wires listeners, then builds the fragments. The observer in bindData later
 * reveals the layout and calls setTopicDetail. Scrolling the AppBarLayout drives
 * updateToolbarAlpha, which fades the toolbar and recolours its icons, and also switches
 * pull-to-refresh on the current article fragment. Joining requires login, an activity that has
 * not ended and a matching user type before it routes to the editor.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.ActivityDetailViewModel;
import cc.zenbefen.dongjia.community.datamodel.ActivityDetailModel;
import cc.zenbefen.dongjia.community.util.ShequTracker;
import cc.zenbefen.dongjia.community.util.StatusBarUtils;
import cc.zenbefen.dongjia.community.view.adapter.FragmentListAdapter;
import cc.zenbefen.dongjia.community.view.fragment.ActivityDetailArticlePageFragment;
import cc.zenbefen.dongjia.community.view.fragment.ActivityLinkTopicsFragment;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.widgets.CombineImageView;
import cc.zenbefen.dongjia.widgets.tablayout.TabLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = "dj://app/shequ/activity/detail")
public class ActivityPageActivity extends BaseActivity {

    /**
     * Intent extra keys. INTENT_TAB_IDX picks the first page shown, and INDEX_NEW is used when it
     * is absent.
     */
    public static final String INTENT_ID = "id";
    public static final String INTENT_TAB_IDX = "tab_idx";
    /**
     * Page positions in the ViewPager, matching the order in which initAndAddFragments adds the
     * fragments: 0 is the article list and 1 is the linked topics.
     */
    public static int INDEX_NEW = 0;
    public static int INDEX_LINK_TOPICS = 1;
    /**
     * Static, so it is shared across instances of this activity. It is written from the intent, on
     * page selection and in onNewIntent.
     */
    public static int mCurrentIndex;
    // 活动规则收起时显示的行数
    private static final int DESC_MAX_LINES = 4;
    private long activityId;
    /**
     * Blends colours for the toolbar background, the icon tint and the status bar.
     */
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    /**
     * Backs the pager adapter. initAndAddFragments clears and refills this same list each time
     * init runs.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private ActivityDetailArticlePageFragment newArticleFragment; // 最新动态
    /**
     * Set by resetCurrentFragment to newArticleFragment or hotArticleFragment according to
     * sortType. Only this one is put into the pager.
     */
    private ActivityDetailArticlePageFragment currentArticleFragment; // 当前动态的fragment
    private ActivityDetailArticlePageFragment hotArticleFragment; // 最热动态
    private ActivityLinkTopicsFragment linkTopicsFragment; // 关联话题

    private View toolbar;//标题栏布局
    private AppCompatImageButton backButton;//返回按钮
    private AppCompatImageButton shareButton;//分享按钮
    private TextView titleView;//标题
    private View coordinatorLayout;//整个布局
    private AppBarLayout appBarLayout;//缩放布局
    private ImageView centerBackground;
    private View avatarLayout;
    private CombineImageView craftsImages;
    private TextView craftsmanCountView;
    private View uniteCraftsmanLabel;
    private TextView statusView;
    private ImageView startUserAvatar;
    private TextView startUserNameView;
    private TextView joinCountView;
    private TextView timeView;
    private LinearLayout prizeLayout;

    private View expandLayout;
    private TextView descriptionView;
    private TextView expandText;
    private ImageView expandStatusImage;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View joinLayout;
    private TextView searchTypeView;
    private ImageView filterImage;

    /**
     * Maps a fraction between 0 and 1 onto the range 0 to 255 in updateToolbarAlpha.
     */
    private final FloatEvaluator floatEvaluator = new FloatEvaluator();
    private int sortType = 1;//排序方式 1:最新 2:最热
    private ActivityDetailViewModel viewModel;//接口请求相关
    private ActivityDetailModel detailModel;

    /**
     * True while the description shows all its lines. onExpandClick flips it.
     */
    private boolean descExpanded = false;

    /**
     * Last fraction applied by updateToolbarAlpha, which skips a repeated value. Starting at 1
     * means the first call with 0 is not skipped.
     */
    private float lastOffsetFraction = 1f;

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(ActivityDetailViewModel.class);
        viewModel.getDetail().observeNonNull(this, new NonNullObserver<Result2<ActivityDetailModel>>() {
            @Override
            public void onValue(Result2<ActivityDetailModel> data) {
                // On failure the loading dialog is dismissed and a toast is shown, and the layout
                // stays gone.
                if (data.success) {
                    LoadingDialog.dismiss();
                    coordinatorLayout.setVisibility(View.VISIBLE);
                    detailModel = data.data;
                    setTopicDetail();
                    // lastOffsetFraction starts at 1, so passing 0 is not skipped. It applies the
                    // expanded-header look: a transparent toolbar, white icons and an empty title.
                    updateToolbarAlpha(0);
                } else {
                    LoadingDialog.dismiss();
                    ToastUtils.showToast(ActivityPageActivity.this, data.error.message);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.community_activity_page);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        // Stays hidden until a successful result reaches the observer in bindData.
        coordinatorLayout.setVisibility(View.GONE);
        // bindViews must run first because it fills the fields that setListener and init use.
        bindViews();
        setListener();
        init();
    }

    private void bindViews() {
        StatusBarUtils.setTransparentStatusBar(getWindow());
        // A missing id becomes 0, which is still passed to loadDetail.
        activityId = getIntent().getLongExtra(INTENT_ID, 0);
        // init applies this index through setCurrentItem.
        mCurrentIndex = getIntent().getIntExtra(INTENT_TAB_IDX, INDEX_NEW);
        toolbar = findViewById(R.id.toolbar);
        shareButton = findViewById(R.id.btnToolbarShare);
        backButton = findViewById(R.id.btnToolbarBack);
        appBarLayout = findViewById(R.id.layoutAppbar);

        avatarLayout = findViewById(R.id.layoutAvatar);

        centerBackground = findViewById(R.id.iv_center_background);
        statusView = findViewById(R.id.tv_activity_status);

        titleView = findViewById(R.id.tvTitle);
        startUserAvatar = findViewById(R.id.iv_start_user_avatar);
        startUserNameView = findViewById(R.id.tv_start_user_name);
        joinCountView = findViewById(R.id.tv_join_usercnt);

        craftsImages = findViewById(R.id.iv_link_crafts);
        uniteCraftsmanLabel = findViewById(R.id.tv_label_unite_caftsman);
        craftsmanCountView = findViewById(R.id.tv_unite_craftsman_cnt);
        timeView = findViewById(R.id.tv_activity_time);

        descriptionView = findViewById(R.id.tv_activity_rule);//活动规则
        prizeLayout = findViewById(R.id.layout_prize);//奖品提示

        expandLayout = findViewById(R.id.layoutExpand);
        expandText = findViewById(R.id.tvExpand);
        expandStatusImage = findViewById(R.id.ivExpandStatus);

        tabLayout = findViewById(R.id.tabs);
        searchTypeView = findViewById(R.id.tv_search_type);
        filterImage = findViewById(R.id.ivShaixuan);

        viewPager = findViewById(R.id.viewPager);
        joinLayout = findViewById(R.id.layout_join_activity);

        // The observer in bindData dismisses this dialog on both success and failure. viewModel is
        // assigned in bindData, so that method must already have run.
        LoadingDialog.show3(this);
        viewModel.loadDetail(activityId);
    }

    @Override
    protected void initViewEvents() {

    }

    public void setListener() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        //点击加入活动按钮
        joinLayout.setOnClickListener(this::onJoinClick);

        // 设置viewpager监听
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            //当前的页面被滚动，并且在滚动期间的最后位置是通过这些参数给出的。
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The linked-topics page hides the sort controls. The article page shows them
                // again and re-evaluates the join button. checkCanJoinActivity reads detailModel,
                // which is set only once the detail has loaded.
                mCurrentIndex = position;
                if (mCurrentIndex == INDEX_LINK_TOPICS) {
                    searchTypeView.setVisibility(View.GONE);
                    filterImage.setVisibility(View.GONE);
                } else {
                    searchTypeView.setVisibility(View.VISIBLE);
                    filterImage.setVisibility(View.VISIBLE);
                    joinLayout.setVisibility(checkCanJoinActivity() ? View.VISIBLE : View.GONE);
                }
            }
        });

        // The cast picks the AppBarLayout offset-listener interface for the method reference.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        expandLayout.setOnClickListener(this::onExpandClick);
        prizeLayout.setOnClickListener(this::onAddressClick);
        searchTypeView.setOnClickListener(this::onSortClick);
    }

    private void onJoinClick(View v) {
        LoginGuard.create(this).requireLogin(this::checkEndAndPublish);
    }

    private void checkEndAndPublish(){
        // getEndTime is compared with wall-clock epoch milliseconds. Past it, a toast reports that
        // the activity has ended and the editor is not opened.
        if (System.currentTimeMillis() > detailModel.getEndTime()){
            ToastUtils.showToast(ActivityPageActivity.this, "活动已结束");
        }else {
            goToPublicDynamic();
        }

    }

    //滑动位移，更改toolbar状态
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A height of 0 means the header has not been laid out, so no fraction is computed.
        // Example: with a 400 px header, an offset of -100 gives 0.25, and -400 or further gives
        // exactly 1.
        int centerHeight = centerBackground.getHeight();
        if (centerHeight > 0) {
            float fraction = Math.abs(verticalOffset) * 1.0f / centerHeight;
            if (Math.abs(verticalOffset) < centerHeight) {
                this.updateToolbarAlpha(fraction);
            } else {
                this.updateToolbarAlpha(1);
            }

        }

        // The offset is 0 when the bar is fully expanded and negative while it collapses. Article
        // pull-to-refresh is enabled only at full expansion. The instanceof check is also false
        // while currentArticleFragment is null.
        if (verticalOffset >= 0) {
            // 完全展开
            if (currentArticleFragment instanceof ActivityDetailArticlePageFragment) {
                currentArticleFragment.setRefreshEnabled(true);
            }
        } else {
            // 未展开
            if (currentArticleFragment instanceof ActivityDetailArticlePageFragment) {
                currentArticleFragment.setRefreshEnabled(false);
            }
        }
    }

    //展开按钮（全文/查看全文）
    private void onExpandClick(View v) {
        if (descExpanded) {
            // Collapsing returns to DESC_MAX_LINES lines and expanding removes the limit. The
            // arrow turns 180 degrees while expanded.
            descriptionView.setMaxLines(DESC_MAX_LINES);
            descriptionView.setText(detailModel.getDescription());
            expandText.setText("查看全文");
            expandStatusImage.setRotation(0);
        } else {
            expandText.setText("点击收起");
            descriptionView.setMaxLines(Integer.MAX_VALUE);
            descriptionView.setText(detailModel.getDescription());
            expandStatusImage.setRotation(180);
        }
        descExpanded = !descExpanded;
    }

    //奖品地址点击
    private void onAddressClick(View v) {
        if (detailModel != null) {
            // Navigates using the detail's address type and address. setTopicDetail shows
            // prizeLayout only when both are set and the activity has a reward.
            Router.getInstance().build(detailModel.getAddrType(), detailModel.getAddr()).navigation(this);
        }
    }

    //查询方式点击
    private void onSortClick(View v) {
        // Toggles between 1 (newest) and 2 (hottest). init then recreates both article fragments
        // and a new adapter, so the first tab shows the chosen order.
        if (sortType == 1) {
            sortType = 2;
            searchTypeView.setText("最热");
        } else {
            sortType = 1;
            searchTypeView.setText("最新");
        }
        init();
    }

    //点击发表动态
    public void goToPublicDynamic() {
        if (detailModel == null) {
            // Does nothing while the detail has not loaded.
            return;
        }

        // Type 1 admits only users for whom isNotCraftsman is true, and type 2 only craftsmen. Any
        // other value admits everyone. checkCanJoinActivity makes the same split using
        // isCraftsman.
        int allowType = detailModel.getAllowJoinnerType();
        if (allowType == 1) {
            if (!UserSession.INSTANCE.isNotCraftsman()) {
                Toast.makeText(this, "本活动仅限普通用户参加", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (allowType == 2) {
            if (!UserSession.INSTANCE.isCraftsman()) {
                Toast.makeText(this, "本活动仅限匠人参加", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Opens the dynamic editor. It passes this activity's id as taskSign along with the topic
        // id, title and type, and sourceType is fixed at 3.
        Router2 r2 = Router2.from(this);
        r2.putInt("sourceType", 3);
        r2.putString("taskSign", String.valueOf(activityId));
        r2.putLong("topicId", detailModel.getTopicId());
        r2.putString("topicName", detailModel.getTitle());
        r2.putInt("topicType", detailModel.getTopicType());
        r2.go("dj://app/community/dynamic/edit");
    }

    //初始化fragment相关
    public void init() {
        // The fragment list is rebuilt before the adapter is created from it.
        initAndAddFragments();
        String[] tabTitles = new String[]{"全部参与", "同好交流"};

        tabLayout = findViewById(R.id.tabs);

        FragmentListAdapter pagerAdapter = new FragmentListAdapter(ActivityPageActivity.this, tabTitles,
                getSupportFragmentManager(), fragments);

        // Each call installs a new adapter, including after a sort change.
        viewPager.setAdapter(pagerAdapter);
        // The pager has two pages, so a limit of 2 keeps both alive.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setupWithViewPager(viewPager);
        // Restores the saved page. That is the intent's tab on first run, or the last selected
        // page after a sort change.
        viewPager.setCurrentItem(mCurrentIndex);
    }

    //初始化fragment
    public void initAndAddFragments() {
        // Clears in place because the same list object is handed to every new adapter.
        fragments.clear();
        // Both article fragments are created each time, with 1 and 2 passed alongside activityId.
        // resetCurrentFragment then chooses between them by sortType.
        newArticleFragment = ActivityDetailArticlePageFragment.newInstance(1, activityId);
        hotArticleFragment = ActivityDetailArticlePageFragment.newInstance(2, activityId);
        // 设置当前使用哪一个fragment
        this.resetCurrentFragment();

        //最新fragment和最热fragment使用同一个，根据sorttype变化改变相关值
        fragments.add(currentArticleFragment);

        linkTopicsFragment = ActivityLinkTopicsFragment.newInstance(activityId);
        fragments.add(linkTopicsFragment);
    }

    public void resetCurrentFragment() {
        if (sortType == 1) {
            currentArticleFragment = newArticleFragment;
        } else {
            currentArticleFragment = hotArticleFragment;
        }
    }

    //根据数据设置活动信息
    public void setTopicDetail() {

        final ActivityDetailModel detail = this.detailModel;

        if (detail != null) {

            backButton.setEnabled(true);
            ImageLoader.with(this).load(ImageUrlHelper.resolveUrl(detail.getPic()))
                    .error(R.drawable.community_ic_default_logo_circle)
                    .fallback(R.drawable.community_ic_default_logo_circle)
                    .into(centerBackground);

            // Past the end time the badge reads as ended on a green background. Otherwise it reads
            // as ongoing on a red background.
            boolean end = System.currentTimeMillis() > detail.getEndTime();
            if (end) {
                statusView.setText("已结束");
                statusView.setBackgroundResource(R.drawable.community_bg_huati_green_ract);
            } else {
                statusView.setText("进行中");
                statusView.setBackgroundResource(R.drawable.community_bg_huati_red_ract);
            }

            ImageLoader.with(this).load(ImageUrlHelper.resolveUrl(detail.getCreator().getAvatar())).circleCrop().into(startUserAvatar);
            startUserNameView.setText(detail.getCreator().getUsername() + " 发起");

            joinCountView.setText(detail.getTalkUserNum() + "人");

            List<String> craftImage = new ArrayList<>();

            int count = detail.getRefCraftsmanUidList().size() > 6 ? 6 : detail.getRefCraftsmanUidList().size();

            // Collects every referenced craftsman's uid and resolved avatar URL. The id array is
            // captured by both click listeners below. Example: three craftsmen give three ids and
            // three image URLs.
            final long[] craftsIds = new long[detail.getRefCraftsmanUidList().size()];
            for (int i = 0; i < detail.getRefCraftsmanUidList().size(); i++) {
                craftsIds[i] = detail.getRefCraftsmanUidList().get(i).getUid();
                craftImage.add(ImageUrlHelper.resolveUrl(detail.getRefCraftsmanUidList().get(i).getAvatar()));
            }

            // The whole craftsman row is shown only when at least one craftsman is referenced.
            if (craftImage.size() > 0) {
                uniteCraftsmanLabel.setVisibility(View.VISIBLE);
                craftsImages.setVisibility(View.VISIBLE);
                avatarLayout.setVisibility(View.VISIBLE);
                craftsmanCountView.setVisibility(View.VISIBLE);

                craftsImages.setOffset(-4);
                craftsImages.setImageUrls(craftImage);
                // Shows the full list size. For example, three craftsmen give the text "3 位联合匠人".
                craftsmanCountView.setText(String.format("%d 位联合匠人", detail.getRefCraftsmanUidList().size()));
                craftsImages.setOnClickListener(v -> onCraftsmenTitleClick(craftsIds, v));
                craftsmanCountView.setOnClickListener(v -> onCraftsmenClick(craftsIds, v));
            } else {
                uniteCraftsmanLabel.setVisibility(View.GONE);
                craftsImages.setVisibility(View.GONE);
                avatarLayout.setVisibility(View.GONE);
                craftsmanCountView.setVisibility(View.GONE);
            }

            // Start and end are each formatted by dateFormat as yyyy.MM.dd and inserted into the
            // resource string.
            String strDate = getString(R.string.community_article_activity_date, dateFormat(detail.getStartTime()), dateFormat(detail.getEndTime()));
            timeView.setText(strDate);

            // 奖品地址
            if (detail.getAddrType() > 0 && !TextUtils.isEmpty(detail.getAddr()) && detail.isReward()) {
                prizeLayout.setVisibility(View.VISIBLE);
            } else {
                prizeLayout.setVisibility(View.GONE);
            }

            descriptionView.setText(detail.getDescription());

            // Posted so it runs after the TextView has laid out the new text. Before layout,
            // getLayout can be null and the line count is unknown.
            descriptionView.post(this::updateExpandVisibility);

            joinLayout.setVisibility(checkCanJoinActivity() ? View.VISIBLE : View.GONE);
        }
    }

    //联合匠人图标点击
    private void onCraftsmenTitleClick(long[] ids, View v) {
        // This and onCraftsmenClick open the same page with the full id list.
        Router2.from(this).putLongArray("idList", ids).go("dj://app/app/shequ/unitecraftsman");
    }

    //联合匠人文字点击
    private void onCraftsmenClick(long[] ids, View v) {
        Router2.from(this).putLongArray("idList", ids).go("dj://app/app/shequ/unitecraftsman");
    }

    private void updateExpandVisibility() {
        if (!TextUtils.isEmpty(detailModel.getDescription())) {
            Layout layout = descriptionView.getLayout();
            if (layout != null && layout.getLineCount() >= DESC_MAX_LINES) {
                if (layout.getEllipsisCount(DESC_MAX_LINES - 1) > 0) {
                    expandLayout.setVisibility(View.VISIBLE);
                    expandText.setText("显示全部");
                    expandStatusImage.setRotation(0);
                }
            }
        }
    }

    //判断当前用户是否可以参加这个活动
    public boolean checkCanJoinActivity() {
        // An ended activity returns false before the user type is considered.
        boolean isCraftsman = UserSession.INSTANCE.isCraftsman();

        boolean isEnd = System.currentTimeMillis() > detailModel.getEndTime();
        if (isEnd) {
            return false;
        }

        if (detailModel.getAllowJoinnerType() == 1) {
            return !isCraftsman;
        }
        if (detailModel.getAllowJoinnerType() == 2) {
            return isCraftsman;
        }
        return true;
    }

    //获取当前fragment，似乎没用上
    private Fragment getCurrentFragment() {
        // Maps mCurrentIndex to a page fragment. Any other index gives null.
        if (mCurrentIndex == INDEX_NEW) {
            return newArticleFragment;
        }

        if (mCurrentIndex == INDEX_LINK_TOPICS) {
            return linkTopicsFragment;
        }

        return null;
    }

    //格式化日期
    public String dateFormat(long datel) {
        try {
            // Formats epoch milliseconds as yyyy.MM.dd in the device's default time zone. Any
            // exception yields an empty string.
            Date date = new Date(datel);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.setTime(date);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    //分享
    private void share() {
        String url = detailModel.getShareUrl();
        String title = detailModel.getTitle();
        String desc = detailModel.getDescription();
        String image = null;

        // If the share URL carries djtitle/djdesc, they replace the title and description. A
        // missing parameter keeps the loaded value. The shared URL has its query removed.
        Uri uri = Uri.parse(detailModel.getShareUrl());
        if (uri != null) {
            // Example: a share URL ending in ?djtitle=A&id=5 is shared without its query, with
            // title A and the loaded description.
            title = uri.getQueryParameter("djtitle") != null ? uri.getQueryParameter("djtitle") : title;
            desc = uri.getQueryParameter("djdesc") != null ? uri.getQueryParameter("djdesc") : desc;
            uri = uri.buildUpon().clearQuery().build();
            url = uri.toString();
        }
        // The share dialog opens only when the query-stripped URL is non-empty. The detail's
        // picture is used as the thumbnail.
        if (!TextUtils.isEmpty(url)) {
            image = ImageUrlHelper.resolveUrl(detailModel.getPic());
            ShareParams sp = new ShareParams.ShareParamsBuilder()
                    .setUrl(url)
                    .setTitle(title)
                    .setDescription(desc)
                    .setThumb(image)
                    .build();
            BottomMenuDialog.create(this).setItems(ShareManager.defaultItems()).setMenuListener(new ShareManager(this, sp)).show();
        }
    }

    /**
     * 更新toolbar动画
     *
     * @param offsetFraction 起始为0，目标值为1
     */
    private void updateToolbarAlpha(float offsetFraction) {
        // lastOffsetFraction is updated before styling, so an identical fraction in the next call
        // returns immediately.
        if (offsetFraction == lastOffsetFraction) {
            return;
        }
        lastOffsetFraction = offsetFraction;

        // Example: a fraction of 0.002 gives 0.51, which is below 1 and keeps the fading style. A
        // fraction of 0.004 gives 1.02, which switches to the solid style.
        float intermediate = floatEvaluator.evaluate(offsetFraction, 0, 255);

        if (intermediate >= 1 && detailModel != null) {
            // The title appears only when the detail has loaded. Otherwise the else branch keeps
            // it empty.
            titleView.setText("　　 " + detailModel.getTitle());
            resetToolbarStyle();
        } else {
            titleView.setText("");

            // Reached only with intermediate below 1, and that value is used directly as the blend
            // fraction.
            updateToolbarIcons(intermediate);
        }
    }

    //根据toolbar变化动态改变图标颜色
    private void updateToolbarIcons(float intermediate) {
        // The background goes from transparent white to opaque white. The icon tint goes from
        // white to dark grey.
        int argb = (Integer) argbEvaluator.evaluate(intermediate, Color.parseColor("#00FFFFFF"), Color.parseColor("#FFFFFFFF"));
        int rgb = (Integer) argbEvaluator.evaluate(intermediate, Color.parseColor("#FFFFFF"), Color.parseColor("#333333"));

        ImageViewCompat.setImageTintMode(backButton, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(rgb));

        ImageViewCompat.setImageTintMode(shareButton, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(shareButton, ColorStateList.valueOf(rgb));

        toolbar.setBackgroundColor(argb);

        // 状态栏颜色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int statusColor = (Integer) argbEvaluator.evaluate(intermediate, Color.parseColor("#00C7C7C7"), Color.parseColor("#FFC7C7C7"));
            StatusBarUtils.setStatusBarColor(getWindow(), statusColor);
        }
    }

    /**
     * Applies the end state of the blend at once: dark icons, a white toolbar and, below API 23,
     * an opaque grey status bar.
     */
    private void resetToolbarStyle() {
        ImageViewCompat.setImageTintMode(backButton, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(Color.parseColor("#333333")));

        ImageViewCompat.setImageTintMode(shareButton, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(shareButton, ColorStateList.valueOf(Color.parseColor("#333333")));

        toolbar.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

        // 状态栏颜色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarColor(getWindow(), Color.parseColor("#FFC7C7C7"));
        }
    }

    //页面获取焦点是加载按钮状态
    @Override
    protected void onResume() {
        super.onResume();
        // Reports the activity id and a page view on every resume.
        ShequTracker.TopicTracker.trackHotTopic(String.valueOf(activityId));
        ShequTracker.trackView();
        updateToolbarAlpha(lastOffsetFraction);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new intent returns to the article page and reloads its first page. Extras of the new
        // intent are not read here.
        mCurrentIndex = INDEX_NEW;
        viewPager.setCurrentItem(mCurrentIndex);
        if (mCurrentIndex == INDEX_NEW) {
            currentArticleFragment.requestFirstPage();
        }
        if (mCurrentIndex == INDEX_LINK_TOPICS) {
            linkTopicsFragment.loadRelatedGroups();
        }
    }
}
