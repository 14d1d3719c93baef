/*
 * Shows a swipeable gallery of medals and lets the viewer share the medal on screen. initViews
 * reads the medal id, level, an owned-only flag and a user id from the intent, wires the pager and
 * buttons, then asks MedalMineViewModel to load medals. medalsObserver takes a successful result,
 * feeds the adapter and indicator, sets the share buttons and jumps to the requested medal, and
 * later page changes re-check the share buttons for the medal on screen. Sharing takes one of two
 * paths: sharePoster requests poster data and opens a share dialog, while shareMedalAsImage
 * renders a layout into a JPEG in the cache and opens it in an image preview.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.djshare.view.fragment.SharePosterDialogFragment;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.imageloadernew.ImageListener;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.MedalMineModel;
import cc.zenbefen.dongjia.user.view.fragment.UserMedalGalleryFragment;
import cc.zenbefen.dongjia.user.viewmodel.MedalMineViewModel;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

@Route(path = "dj://app/user/medal/gallery")
public class UserMedalGalleryActivity extends BaseActivity {
    private TextView shareText;
    private TextView shareToSocialText;
    private ViewPager viewPager;
    private RoundRectIndicatorView indicator;
    private View indicatorContainer;
    private MedalMineViewModel viewModel;
    private GalleryPagerAdapter pagerAdapter;
    /**
     * List from the last successful load; null until then, and read by the page listener, both
     * share paths and scrollToSelectedMedal.
     */
    private List<MedalMineModel> medals;
    /**
     * Medal id and level from the intent, 0 when absent; together they pick the page
     * scrollToSelectedMedal opens on.
     */
    private int medalId;
    private int level;
    private View viewMyMedalView;


    /**
     * Subscription of the pending image share; it is disposed before a new share starts and in
     * onDestroy, so an old load does not deliver into views that are gone.
     */
    private Disposable shareDisposable;

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the page id is set first, then a view event is sent.
        EventTracker.setPageId("medal_detail");
        EventTracker.create().setPageName("view").send();
    }

    /**
     * Receives load results from the view model and applies them to the pager, indicator and share
     * buttons.
     */
    private final Observer<cc.zenbefen.dongjia.httpnew.response.Result2<List<MedalMineModel>>> medalsObserver = new Observer<Result2<List<MedalMineModel>>>() {
        @Override
        public void onChanged(@Nullable Result2<List<MedalMineModel>> result) {
            onMedalsResult(result);
        }

        private void onMedalsResult(Result2<List<MedalMineModel>> result) {
            // A failed result is ignored, so the previous list and views stay as they were.
            if (result.success) {
                medals = result.data;
                updateIndicator();
                pagerAdapter.setMedals(medals);
                pagerAdapter.notifyDataSetChanged();
                updateShareButtons();
                // Runs last, once the adapter has its pages. If the requested medal is at index 0
                // or not found, the page does not change and onPageSelected does not fire, so the
                // button state set just above for the first medal stays in effect.
                scrollToSelectedMedal();
            }
        }
    };


    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        // Must be assigned here before initViews runs, because initViews configures the view model
        // and starts the load.
        viewModel = provider.get(MedalMineViewModel.class);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.user_medal_gallery);
        Intent intent = getIntent();
        this.medalId = intent.getIntExtra("medalId", 0);
        this.level = intent.getIntExtra("level", 0);
        // The "otherView" extra sets the owned-only flag; when it is true, the view-my-medal
        // button is shown and both share buttons are kept hidden.
        this.viewModel.setOwnedOnly(intent.getBooleanExtra("otherView", false));
        this.viewModel.setUserId(intent.getLongExtra("userId", 0));

        viewPager = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);
        shareText = findViewById(R.id.tv_share);
        shareToSocialText = findViewById(R.id.tv_share_to_social);
        indicatorContainer = findViewById(R.id.fl_indicator);
        viewMyMedalView = findViewById(R.id.tv_view_my_medal);
        viewMyMedalView.setOnClickListener(v -> onViewMyMedalClick(v));
        // All three buttons start GONE; the share buttons can only become visible after medals
        // load.
        viewMyMedalView.setVisibility(View.GONE);
        shareToSocialText.setVisibility(View.GONE);
        shareText.setVisibility(View.GONE);
        if (viewModel.isOwnedOnly()) {
            viewMyMedalView.setVisibility(View.VISIBLE);
        } else {
            viewMyMedalView.setVisibility(View.GONE);
        }
        shareToSocialText.setOnClickListener(v -> onShareToSocialClick(v));

        findViewById(R.id.btn_left).setOnClickListener(v -> onBackClick(v));
        pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        shareText.setOnClickListener(v -> onShareClick(v));
        // Keeps two pages alive on each side, and the negative 60dp margin pulls neighbouring
        // pages 60dp closer so they overlap the current one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(DensityUtils.dpToPx(-60.0f));
        viewPager.setClipChildren(true);

        // Registers the observer, then loads medals for the intent's medal id and user id.
        viewModel.medalResult.observe(this, medalsObserver);
        viewModel.loadMedals(medalId, viewModel.getUserId());
    }

    private void onViewMyMedalClick(View view) {
        loginAndOpenMedalDetail();
    }

    private void onShareToSocialClick(View view) {
        // Sends a share event with a fixed share type and the current time in milliseconds, then
        // builds the image.
        EventTracker.create().setPageName("share")
                .addProperty("shareType", "10")
                .addProperty("rsc", Long.valueOf(System.currentTimeMillis()))
                .send();
        shareMedalAsImage();
    }

    private void onBackClick(View v) {
        this.finish();
    }

    private void onShareClick(View v) {
        sharePoster();
    }

    /**
     * Asks LoginService to log in, and on its callback opens the medal detail page.
     */
    private void loginAndOpenMedalDetail() {
        ServiceFactory.create(LoginService.class)
                .login(this, new Callback2() {
                    @Override
                    public void callback(Object data) {
                        onLoginSuccess((Bundle) data);
                    }

                    private void onLoginSuccess(Bundle data) {
                        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
                        // Opens the detail for this gallery's medalId with level 0 and the session
                        // user's uid, not the userId passed to this screen.
                        Router.getInstance().openMedalDetail(medalId, 0, userInfo.getUid(), false).start(UserMedalGalleryActivity.this);
                    }
                }, null, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
        }
    }

    /**
     * Renders the current medal into an off-screen share layout, loads its picture, then turns the
     * layout into an image file.
     */
    private void shareMedalAsImage() {
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
        }
        int index = viewPager.getCurrentItem();
        // Uses the page on screen, so medals must already be loaded.
        MedalMineModel medal = medals.get(index);
        final View v = LayoutInflater.from(this).inflate(R.layout.user_medal_to_social, null, false);
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ImageView medalImage = v.findViewById(R.id.iv_medal);
        TextView medalNameTextView = v.findViewById(R.id.tv_medal_name);
        TextView limitView = v.findViewById(R.id.tv_limit);
        TextView time = v.findViewById(R.id.tv_time);

        // An isObtained value of 1 means obtained: obtainTime is parsed as epoch milliseconds and
        // shown in a date pattern with the China locale; any other value shows a fixed placeholder
        // text.
        if (medal.getIsObtained() == 1) {
            SimpleDateFormat format = new SimpleDateFormat("于yyyy年MM月dd日获得", Locale.CHINA);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(medal.getObtainTime()));
            time.setText(format.format(calendar.getTime()));
        } else {
            time.setText("暂未获得");
        }

        medalNameTextView.setText(medal.getName());
        limitView.setText("达成条件：" + medal.getObtainCondition());

        // 转图片
        LoadingDialog.show3(this);

        // Resolves the image URL, downloads it to a file in map, and hands that file to
        // loadMedalImage, with threading set by the ioToMain transformer.
        shareDisposable = Observable.just(ImageUrlHelper.resolveUrl(medal.getImage()))
                .map(url -> loadImageFile(url))
                .compose(RxTransformers.ioToMain())
                .subscribe(imgFile -> {
                    loadMedalImage(medalImage, v, imgFile);
                }, UserMedalGalleryActivity::ignoreError);
    }

    private File loadImageFile(String url) throws Exception {
        return ImageLoader.loadFile(this, url);
    }

    /**
     * Loads the downloaded file into the medal ImageView, and only once the drawable is ready
     * saves the whole layout as an image.
     */
    private void loadMedalImage(ImageView medalImage, View v, File file) throws Exception {
        String path = file.getAbsolutePath();
        ImageLoader.with(this)
                .setListener(new ImageListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(Exception e, Object model, boolean isFirstResource) {
                        LoadingDialog.dismiss();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, boolean isFirstResource) {
                        LoadingDialog.dismiss();
                        medalImage.setImageDrawable(resource);
                        // The view is drawn only after the drawable is set, so the picture appears
                        // in the saved image.
                        saveViewAsImage(v);
                        return false;
                    }
                })
                .load(path)
                .into(medalImage);
    }

    /**
     * Swallows any error from the share chain; it only closes the loading dialog.
     */
    private static void ignoreError(Throwable e) throws Exception {
        LoadingDialog.dismiss();
    }

    private void saveViewAsImage(View v) {
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The bitmap and the layout bounds are both fixed at 600 by 600 pixels, so the view is
        // drawn into exactly that square whatever size it measured.
        Bitmap b = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        v.layout(0, 0, 600, 600);
        v.draw(new Canvas(b));

        Bitmap bitmap = b;
        if (bitmap != null) {
            try {
                // A timestamp plus a random UUID makes each file name unique, so earlier exports
                // in the cache are not overwritten.
                File f = new File(FileUtils.getExternalCacheDir(this) + File.separator + System.currentTimeMillis() + UUID.randomUUID().toString() + ".jpg");
                FileOutputStream fOut = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
                // The preview opens only after the JPEG (quality 100) is written and the stream
                // closed; any I/O failure is printed and no preview opens.
                Router.getInstance().openImagePreview(f.getAbsolutePath()).start(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            // Guards against a selection event that arrives for an index past the loaded list.
            if (medals.size() > 0 && i < medals.size()) {
                MedalMineModel medal = medals.get(i);
                // Share buttons are hidden, not removed, so the layout keeps its size as pages
                // change.
                if (viewModel.isOwnedOnly()) {
                    shareText.setVisibility(View.INVISIBLE);
                    shareToSocialText.setVisibility(View.INVISIBLE);
                } else {
                    if (medal.getIsObtained() == 1) {
                        shareText.setVisibility(View.VISIBLE);
                        shareToSocialText.setVisibility(View.VISIBLE);
                    } else {
                        shareText.setVisibility(View.INVISIBLE);
                        shareToSocialText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Selects the first medal whose level and medalId both match the intent; for example, with
     * level 2 and id 7 the first entry with level 2 and id 7 is shown, and with no match the pager
     * stays on page 0.
     */
    private void scrollToSelectedMedal() {
        if (medals == null) {
            return;
        }
        for (int i = 0; i < medals.size(); i++) {
            MedalMineModel medal = medals.get(i);
            if (medal.getLevel() == level && medal.getMedalId() == medalId) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Holds its own reference to the medal list, set through setMedals, and builds one
     * UserMedalGalleryFragment per medal.
     */
    private static class GalleryPagerAdapter extends FragmentPagerAdapter {
        private List<MedalMineModel> medals;

        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setMedals(List<MedalMineModel> medals) {
            this.medals = medals;
        }

        @Override
        public Fragment getItem(int i) {
            MedalMineModel medal = medals.get(i);
            return UserMedalGalleryFragment.newInstance(medal);
        }

        @Override
        public int getCount() {
            // Reports 0 pages until setMedals has been called.
            return medals == null ? 0 : medals.size();
        }
    }

    /**
     * Sets the share buttons for the first medal, the page shown right after a load; an empty list
     * leaves them as they were.
     */
    private void updateShareButtons() {
        if (medals.size() > 0) {
            MedalMineModel medal = medals.get(0);
            if (viewModel.isOwnedOnly()) {
                shareText.setVisibility(View.INVISIBLE);
                shareToSocialText.setVisibility(View.INVISIBLE);
                return;
            }
            if (medal.getIsObtained() == 1) {
                shareText.setVisibility(View.VISIBLE);
                shareToSocialText.setVisibility(View.VISIBLE);
            } else {
                shareText.setVisibility(View.INVISIBLE);
                shareToSocialText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The indicator shows only when there are at least two medals, but it is always bound to the
     * pager and its count is set, with 0 for a null list.
     */
    private void updateIndicator() {
        if (this.medals != null && this.medals.size() > 1) {
            indicatorContainer.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicatorContainer.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
        }
        indicator.bindViewPager(viewPager, (this.medals == null ? 0 : this.medals.size()), false);
        indicator.setCount(this.medals == null ? 0 : this.medals.size());
    }

    /**
     * Passed to the share dialog; its three callbacks are empty.
     */
    private final SharePosterDialogFragment.EmptyPosterActionListener shareDialogListener = new SharePosterDialogFragment.EmptyPosterActionListener() {
        @Override
        public void onWecircleClick() {
        }

        @Override
        public void onWechatClick() {
        }

        @Override
        public void onAlbumClick() {
        }
    };

    /**
     * Builds a poster model from the current medal and the session user, requests "medal" poster
     * data, and on success opens the share dialog with the returned string.
     */
    private void sharePoster() {
        int index = viewPager.getCurrentItem();
        MedalMineModel medal = medals.get(index);
        // The username, avatar and fromUid come from the logged-in session, not from the user
        // whose medals are shown.
        UserInfo userInfo = UserSession.INSTANCE.getUserInfo();
        HashMap<String, Object> posterModel = new HashMap<>();
        posterModel.put("image", medal.getImage());
        posterModel.put("name", medal.getName());
        posterModel.put("reachCondition", medal.getObtainCondition());
        posterModel.put("username", userInfo.getUsername());
        posterModel.put("avatar", UserSession.INSTANCE.getUserInfo().getAvatar());
        posterModel.put("level", medal.getLevel());
        posterModel.put("medalId", medal.getMedalId());
        posterModel.put("fromUid", userInfo.getUid());
        PosterUtils.requestShareData("medal", posterModel, new ResultCallback<String>() {
            @Override
            public void callback(Result2<String> result) {
                // A null or failed result shows a toast and opens no dialog.
                if (result == null || !result.success) {
                    ToastUtils.showToast(UserMedalGalleryActivity.this, "海报生成失败");
                    return;
                }
                SharePosterDialogFragment.newInstance(result.data)
                        .setActionListener(shareDialogListener)
                        .show(getSupportFragmentManager(), SharePosterDialogFragment.class.toString());
            }
        });
    }
}
