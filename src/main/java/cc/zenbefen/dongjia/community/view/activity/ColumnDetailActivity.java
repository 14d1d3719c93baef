/*
 * Shows one course column: a collapsing header with cover, title, counts and a buy bar, above a
 * two-tab pager that holds an intro fragment and a course-list fragment. bindData has the view
 * model read the launching intent, and each successful column LiveData value redraws the header
 * through renderColumn; onResume re-requests the column so that onDetailLoaded re-syncs the buy
 * bar. Buy, collect and share clicks call view-model methods with callbacks that update the same
 * views and the view model's purchased and collect flags. An AppBarLayout offset listener fades
 * the toolbar, its icons and, below Android M, the status bar as the header scrolls away.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.ColumnDetailModel;
import cc.zenbefen.dongjia.community.viewmodel.CourseColumnViewModel;
import cc.zenbefen.dongjia.community.util.StatusBarUtils;
import cc.zenbefen.dongjia.community.view.fragment.ColumnCoursesListFragment;
import cc.zenbefen.dongjia.community.view.fragment.ColumnDetailFragment;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

@Route(path = "dj://app/shequ/column/detail")
public class ColumnDetailActivity extends BaseActivity {
    /**
     * Fixed id passed to the router by onMessageClick. It is separate from the column id the view
     * model reads from the intent.
     */
    private static final long COLUMN_ID = 2648071;
    private CourseColumnViewModel mViewModel;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private View mToolbar;
    private AppBarLayout mAppbarLayout;
    private AppCompatImageButton mBtnToolbarBack;
    private AppCompatImageButton mBtnToolbarShare;

    private ImageView mIvCover;
    private ImageView mIvToast;
    private TextView mTvName;
    private TextView mTvPartner;
    private TextView mTvDesc;
    private View mLayoutBuy;
    private Button mBtnBuy;

    private MaterialButton mBtnCoursesCount;
    private MaterialButton mBtnCoursesLecturer;
    private View mLayoutMessage;
    private View mLayoutCollect;
    private AppCompatImageView mIvCollect;

    private LoadingDialog mLoadingDialog;

    /**
     * One evaluator serves every offset callback. ArgbEvaluator keeps no per-call state, so a
     * single instance can interpolate all three colour pairs.
     */
    private ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        mViewModel = viewModelProvider.get(CourseColumnViewModel.class);
        // The column id comes from the launching intent here. onBuyClick, onCollectClick and
        // onResume all pass mViewModel.getColumnId() back into the view model.
        mViewModel.readIntent(getIntent());
        mViewModel.getColumnLiveData().observe(this, new NonNullObserver<Result2<ColumnDetailModel>>() {
            @Override
            public void onValue(Result2<ColumnDetailModel> value) {
                // Failed results are ignored, so the header keeps what it showed before.
                // renderColumn reads its values from the view model, not from value.data.
                if (value.success) {
                    renderColumn();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // The status bar is made transparent here. Below Android M, OffsetChangedListener later
        // tints it through setStatusBarColor.
        StatusBarUtils.setTransparentStatusBar(getWindow());
        setContentView(R.layout.community_activity_courses_column_detail);

        mViewPager = findViewById(R.id.viewPager);
        mTabLayout = findViewById(R.id.tabLayout);

        mToolbar = findViewById(R.id.toolbar);
        mBtnToolbarBack = findViewById(R.id.btnToolbarBack);
        mBtnToolbarShare = findViewById(R.id.btnToolbarShare);
        mAppbarLayout = findViewById(R.id.layoutAppbar);

        mIvCover = findViewById(R.id.ivCover);
        mTvName = findViewById(R.id.tvName);
        mTvPartner = findViewById(R.id.tvPartner);
        mTvDesc = findViewById(R.id.tvDesc);

        mBtnCoursesCount = findViewById(R.id.btnCoursesCount);
        mBtnCoursesLecturer = findViewById(R.id.btnCoursesLecturer);
        mBtnBuy = findViewById(R.id.btnBuy);
        mIvToast = findViewById(R.id.ivToast);

        mLayoutBuy = findViewById(R.id.layoutBuy);
        mLayoutMessage = findViewById(R.id.layoutMessage);
        mLayoutCollect = findViewById(R.id.layoutCollect);
        mIvCollect = findViewById(R.id.ivCollect);
    }

    @Override
    protected void initViewEvents() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setMessage("请稍等...");

        // The title stays empty while the header is visible. OffsetChangedListener sets the column
        // title only once the cover has scrolled fully away.
        setToolbarTitle("");
        ColumnPagerAdapter columnPagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(columnPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Every scroll of the app bar drives the toolbar colour fade in OffsetChangedListener.
        mAppbarLayout.addOnOffsetChangedListener(new OffsetChangedListener());

        mBtnBuy.setOnClickListener(this::onBuyClick);
        mLayoutCollect.setOnClickListener(this::onCollectClick);
        mBtnToolbarShare.setOnClickListener(this::onShareClick);
        mLayoutMessage.setOnClickListener(this::onMessageClick);
    }

    /**
     * Only a free column can be joined from this screen. A paid column gets the dialog that points
     * to the app store, and nothing is requested.
     */
    private void onBuyClick(View view) {
        if (!mViewModel.isFree()) {
            // 跳转应用商店
            showOldVersionDialog();
            return;
        }
        // buyColumn is handed to LoginService.login as its callback, so the subscribe request goes
        // through that service first.
        ServiceFactory.create(LoginService.class).login(this, this::buyColumn, null, null);
    }

    private void buyColumn(Bundle bundle) {
        // The loading dialog stays up until onBuyResult dismisses it, on either success or
        // failure.
        mLoadingDialog.show();
        mViewModel.subscribeColumn(mViewModel.getColumnId(), this::onBuyResult);
    }

    private void onBuyResult(Result2 result) {
        mLoadingDialog.dismiss();
        if (result.success) {
            // The purchased flag is set so that a later renderColumn keeps the bar hidden.
            // INVISIBLE, unlike GONE, keeps the bar's layout space.
            mViewModel.setPurchased(true);
            mLayoutBuy.setVisibility(View.INVISIBLE);
            Toast.makeText(ColumnDetailActivity.this, "已成功加入学习", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ColumnDetailActivity.this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Which request is sent depends on the view model's current collect flag: a collected column
     * goes through shareColumn with onUncollectResult, otherwise favoriteColumn runs with
     * onCollectResult. The flag changes only when a result succeeds, so a second tap before the
     * reply repeats the same request.
     */
    private void onCollectClick(View v) {
        if (mViewModel.isCollect()) {
            mViewModel.shareColumn(mViewModel.getColumnId(), this::onUncollectResult);
        } else {
            mViewModel.favoriteColumn(mViewModel.getColumnId(), this::onCollectResult);
        }
    }

    private void onUncollectResult(Result2 result) {
        // The icon and the flag change together, so renderColumn and the next click agree on the
        // state.
        if (result.success) {
            mIvCollect.setImageResource(R.drawable.community_ic_courses_uncollected);
            mViewModel.setCollect(false);
        } else {
            Toast.makeText(ColumnDetailActivity.this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void onCollectResult(Result2 result) {
        if (result.success) {
            mIvCollect.setImageResource(R.drawable.community_ic_courses_collected);
            mViewModel.setCollect(true);
        } else {
            Toast.makeText(ColumnDetailActivity.this, result.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    private void onShareClick(View view) {
        // Without a share URL from the view model, the tap does nothing.
        if (TextUtils.isEmpty(mViewModel.getShareUrl())) {
            return;
        }
        ShareParams shareInfo = buildShareInfo(mViewModel.getShareUrl());
        // ShareManager gets the parsed share info and acts as the listener for the bottom menu
        // items.
        BottomMenuDialog.create(this).setItems(ShareManager.defaultItems()).setMenuListener(new ShareManager(this, shareInfo)).show();
    }

    private void onMessageClick(View v) {
        // Routes with the fixed COLUMN_ID, whatever column is on screen.
        Router.getInstance().route(COLUMN_ID).start(this);
    }

    /**
     * Maps the app bar's vertical offset onto colours, with the cover height as the full fade
     * distance. For example, with a height of 600 and an offset of -150 the fraction is 0.25, so
     * the toolbar is a quarter of the way from transparent white to opaque white.
     */
    class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            int height = mIvCover.getHeight();
            // The height is 0 until the cover has been laid out. Returning here keeps the fraction
            // from being computed with a zero divisor.
            if (height <= 0) {
                return;
            }

            // verticalOffset is zero or negative as the bar collapses, so its absolute value
            // measures how far the cover has scrolled.
            if (Math.abs(verticalOffset) < height) {
                setToolbarTitle("");
                float fraction = Math.abs(verticalOffset) / (float) height;
                int startToolbarColor = Color.parseColor("#00FFFFFF");
                int endToolbarColor = Color.parseColor("#FFFFFFFF");
                int newToolbarColor = (int) mArgbEvaluator.evaluate(fraction, startToolbarColor, endToolbarColor);
                // The back and share icons fade from white to dark grey at the same pace as the
                // toolbar background.
                int startToolbarIndicateColor = Color.parseColor("#FFFFFF");
                int endToolbarIndicateColor = Color.parseColor("#333333");
                int newToolbarIndicateColor = (int) mArgbEvaluator.evaluate(fraction, startToolbarIndicateColor, endToolbarIndicateColor);

                // SRC_IN replaces the icon's colour with the tint and keeps the icon's shape.
                ImageViewCompat.setImageTintMode(mBtnToolbarBack, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(mBtnToolbarBack, ColorStateList.valueOf(newToolbarIndicateColor));

                ImageViewCompat.setImageTintMode(mBtnToolbarShare, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(mBtnToolbarShare, ColorStateList.valueOf(newToolbarIndicateColor));

                mToolbar.setBackgroundColor(newToolbarColor);
                // The status bar is tinted only below M. On M and later it stays as StatusBarUtils
                // left it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int startStatusBarColor = Color.parseColor("#00C7C7C7");
                    int endStatusBarColor = Color.parseColor("#FFC7C7C7");
                    int newStatusBarColor = (int) mArgbEvaluator.evaluate(fraction, startStatusBarColor, endStatusBarColor);

                    setStatusBarColor(newStatusBarColor);
                }
            } else {
                // Once the cover has scrolled its full height, the end colours are set directly
                // and the column title appears.
                setToolbarTitle(mViewModel.getTitle());
                mToolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    setStatusBarColor(Color.parseColor("#C7C7C7"));
                }

                ImageViewCompat.setImageTintMode(mBtnToolbarBack, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(mBtnToolbarBack, ColorStateList.valueOf(Color.parseColor("#333333")));

                ImageViewCompat.setImageTintMode(mBtnToolbarShare, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(mBtnToolbarShare, ColorStateList.valueOf(Color.parseColor("#333333")));
            }
        }
    }

    /**
     * Two fixed pages. getItem builds a new fragment each time it is called, and
     * FragmentPagerAdapter calls it only for a position whose fragment it does not already hold.
     */
    class ColumnPagerAdapter extends FragmentPagerAdapter {

        ColumnPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Position 0 is the intro page; every other position gets the course list.
            if (position == 0) {
                return new ColumnDetailFragment();
            }
            return new ColumnCoursesListFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "课程介绍" : "课程列表";
        }
    }

    private void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only from Lollipop, hence the early return below that
        // level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = getWindow();
        if (window != null) {
            window.setStatusBarColor(color);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page id embeds the column id; for column 15 it is "mystudy.class_15".
        EventTracker.setPageId("mystudy.class_" + mViewModel.getColumnId());
        EventTracker.create().setPageName("view").send();
        // This runs on every return to the screen, so the purchase state is refreshed each time
        // the activity resumes.
        mViewModel.requestColumn(mViewModel.getColumnId(), this::onDetailLoaded);
    }

    /**
     * Syncs only the purchased flag and the buy bar. The header text is drawn by renderColumn from
     * the LiveData observer, and a failed result changes nothing.
     */
    private void onDetailLoaded(Result2 result) {
        if (result.success) {
            // Skips the update when the buy bar view has not been looked up.
            if (mLayoutBuy == null) {
                return;
            }
            mViewModel.setPurchased(((ColumnDetailModel) result.data).isPurchased());
            if (((ColumnDetailModel) result.data).isPurchased()) {
                mLayoutBuy.setVisibility(View.INVISIBLE);
            } else {
                mLayoutBuy.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The share URL carries its own metadata in the query parameters djpic, djtitle and djdesc.
     * They are read out, then every query parameter is stripped from the link that is shared. For
     * example, a URL whose query is djtitle=A&djdesc=B gives title A, description B and the same
     * URL with no query. A missing parameter gives null, and an empty djpic gives no thumbnail.
     */
    private ShareParams buildShareInfo(String url) {
        Uri parsedUri = Uri.parse(url);
        String pic = parsedUri.getQueryParameter("djpic");
        String title = parsedUri.getQueryParameter("djtitle");
        String desc = parsedUri.getQueryParameter("djdesc");
        String finalUrl = parsedUri.buildUpon().clearQuery().toString();
        return new ShareParams.ShareParamsBuilder()
                .setUrl(finalUrl)
                .setTitle(title)
                .setDescription(desc)
                .setThumb(EmptyUtils.isEmpty3(pic) ? null : ImageUrlHelper.resolveUrl(pic))
                .build();
    }

    /**
     * Fills the header from the view model's getters. For example, a course count of 12 goes into
     * the %d of the first counter button.
     */
    private void renderColumn() {
        ImageLoader.with(mIvCover).load(ImageUrlHelper.resolveUrl(mViewModel.getCover())).fitCenter().into(mIvCover);
        mTvName.setText(mViewModel.getTitle());
        mBtnCoursesCount.setText(String.format(Locale.CHINESE, "课程 %d节", mViewModel.getCourseCount()));
        mBtnCoursesLecturer.setText(String.format(Locale.CHINESE, "讲师 %s", mViewModel.getLecturer()));
        mTvPartner.setText(String.format(Locale.CHINESE, "联合出品方 %s", mViewModel.getCocreator()));
        mTvDesc.setText(mViewModel.getBrief());

        // The purchased flag may already have been changed by onBuyResult or onDetailLoaded, so
        // the bar follows that flag rather than the raw LiveData value.
        if (mViewModel.isPurchased()) {
            mLayoutBuy.setVisibility(View.INVISIBLE);
        } else {
            mLayoutBuy.setVisibility(View.VISIBLE);
        }

        if (mViewModel.isCollect()) {
            mIvCollect.setImageResource(R.drawable.community_ic_courses_collected);
        } else {
            mIvCollect.setImageResource(R.drawable.community_ic_courses_uncollected);
        }
    }

    /**
     * Shown for a column that is not free. The positive button opens the store page through
     * openMarket; the negative button only closes the dialog.
     */
    private void showOldVersionDialog() {
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("版本过低～前往最新版本学习吧!")
                .setPositiveButton("立即前往", this::openMarket)
                .setNegativeButton("取消", null).create().show();
    }

    private void openMarket(DialogInterface dialogInterface, int i) {
        // startActivity throws ActivityNotFoundException when no app handles the market URI. The
        // catch turns that case into a logged stack trace, so the tap does nothing.
        try {
            Uri uri = Uri.parse("market://details?id=cc.zenbefen.dongjia");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the toast image in over 1000 ms; then hideJoinToast holds it for 2000 ms, fades it out
     * over 400 ms and hides it, about 3.4 s in all. A call while the image is VISIBLE returns at
     * once, so calls do not stack animations.
     */
    public void showJoinToast() {
        if (mIvToast.getVisibility() == View.VISIBLE) {
            return;
        }

        // Alpha is set to 0 before the view becomes VISIBLE so that the image does not flash at
        // full opacity.
        mIvToast.setAlpha(0f);
        mIvToast.setVisibility(View.VISIBLE);

        ValueAnimator toastAnimator = ValueAnimator.ofFloat(0f, 1f);
        toastAnimator.setDuration(1000);
        toastAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        toastAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            // If the view reference is gone, the animation is cancelled instead of updating a null
            // view.
            if (mIvToast != null) {
                mIvToast.setAlpha(alpha);
            } else {
                toastAnimator.cancel();
            }
        });

        toastAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideJoinToast();
            }
        });
        toastAnimator.start();
    }

    private void hideJoinToast() {
        ValueAnimator toastAnimator = ValueAnimator.ofFloat(1f, 0f);
        toastAnimator.setDuration(400);
        toastAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The start delay keeps the toast fully opaque for two seconds after the fade-in ends.
        toastAnimator.setStartDelay(2000);
        toastAnimator.addUpdateListener(animation -> {
            float alpha = (float) animation.getAnimatedValue();
            if (mIvToast != null) {
                mIvToast.setAlpha(alpha);
            } else {
                toastAnimator.cancel();
            }
        });
        toastAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Setting GONE at the end lets the next showJoinToast call pass its VISIBLE check.
                if (mIvToast != null) {
                    mIvToast.setVisibility(View.GONE);
                }
            }
        });
        toastAnimator.start();
    }
}
