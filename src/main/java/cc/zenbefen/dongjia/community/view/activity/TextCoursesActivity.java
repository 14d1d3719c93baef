/*
 * Shows a text course: a cover, title and brief in a collapsing header, with two tabs below for
 * the course description and study notes. bindData has CourseDetailViewModel read the launch
 * intent and load the course; only a successful result fills the header and attaches the pager
 * adapter, so the tabs exist only after that. Scrolling the app bar fades the toolbar from
 * transparent to white and the back icon from white to dark grey. The comment bar shows only on
 * the second tab, and tapping it opens a comment dialog for purchased courses, passing the sent
 * comment to the view model.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.animation.ArgbEvaluator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.CourseDetailViewModel;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesModel;
import cc.zenbefen.dongjia.community.view.fragment.CoursesDetailCommentListFragment;
import cc.zenbefen.dongjia.community.view.fragment.CoursesDetailFragment;
import cc.zenbefen.dongjia.community.widget.CommentInputDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.rose.EventTracker;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * 图文课
 */
public class TextCoursesActivity extends BaseActivity {

    // region 变量定义
    private CourseDetailViewModel viewModel;

    private Toolbar toolbar;
    private AppBarLayout appBar;
    private AppCompatImageButton backButton;

    private ImageView coverImage;
    private TextView nameText;
    private TextView descText;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private View commentLayout;
    // endregion

    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    @Override
    protected void bindData(ViewModelProvider manager) {
        viewModel = manager.get(CourseDetailViewModel.class);
        viewModel.readIntent(getIntent());

        // A failed result changes nothing on screen: the header stays empty and the pager keeps no
        // adapter.
        viewModel.getCourseLiveData().observe(this, new NonNullObserver<Result2<CoursesModel>>() {
            @Override
            public void onValue(Result2<CoursesModel> courseEntityResult2) {
                if (courseEntityResult2.success) {
                    CoursesModel model = courseEntityResult2.data;

                    // Access is refused when preview is not 1 and the course is not purchased.
                    // finish only asks for the screen to close, so the lines below still run for
                    // this call.
                    if (model.getPreview() != 1 && !model.isPurchased()) {
                        Toast.makeText(TextCoursesActivity.this, "您未购买该课程", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    nameText.setText(model.getTitle());
                    descText.setText(model.getBrief());

                    // 图片加载
                    ImageLoader.with((View) coverImage).load(ImageUrlHelper.resolveUrl(model.getCover())).fitCenter().into(coverImage);

                    // A new adapter is built on each successful result, and setupWithViewPager
                    // takes the tab titles from its getPageTitle.
                    CoursesPagerAdapter adapter = new CoursesPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        });

        // The course id comes from the intent read above, so readIntent must run before this call.
        viewModel.loadCourse(viewModel.getCoursesId());
    }

    @Override
    protected void initViews() {
        // The flags set in setTransparentStatusBar let the header image draw under the status bar.
        setTransparentStatusBar();

        setContentView(R.layout.community_activity_courses_text);
        toolbar = findViewById(R.id.toolbar);
        backButton = findViewById(R.id.btnToolbarBack);
        appBar = findViewById(R.id.layoutAppbar);

        coverImage = findViewById(R.id.ivCover);
        nameText = findViewById(R.id.tvName);
        descText = findViewById(R.id.tvDesc);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);

        commentLayout = findViewById(R.id.layoutComment);
    }

    @Override
    protected void initViewEvents() {
        setToolbarTitle("");

        appBar.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the description, so the comment bar appears only on the study-notes
                // page.
                if(position == 0){
                    commentLayout.setVisibility(View.GONE);
                }
                else{
                    commentLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        commentLayout.setOnClickListener(this::onCommentClick);
    }

    private void onAppBarOffsetChanged(AppBarLayout layout, int offset) {
        // The cover height is the scroll distance over which the colours blend. Before layout it
        // is 0, and returning here avoids dividing by zero below.
        int headerHeight = coverImage.getHeight();
        if (headerHeight <= 0) {
            return;
        }

        int toBackground = Color.parseColor("#FFFFFFFF");
        int fromBackground = Color.parseColor("#00FFFFFF");

        int toTintColor = Color.parseColor("#333333");
        int fromTintColor = Color.parseColor("#FFFFFF");

        int toStatusbarColor = Color.parseColor("#FFC7C7C7");
        int fromStatusbarColor = Color.parseColor("#00C7C7C7");

        // Example: with a 400 px header and an offset of -100, progress is 0.25. The toolbar is
        // then a quarter of the way from transparent to opaque white, and the back icon a quarter
        // of the way from white to #333333. Once the offset reaches the header height, the title
        // is shown and every colour jumps to its end value.
        if (Math.abs(offset) < headerHeight) {
            setToolbarTitle("");

            float progress = (float) Math.abs(offset) / ((float) headerHeight);
            int background = (int) argbEvaluator.evaluate(progress, fromBackground, toBackground);
            int tintColor = (int) argbEvaluator.evaluate(progress, fromTintColor, toTintColor);
            ImageViewCompat.setImageTintMode(backButton, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(tintColor));
            toolbar.setBackgroundColor(background);

            // Below Android M the status bar is also blended, from transparent to opaque light
            // grey, by the same progress.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setStatusBarColor((int) argbEvaluator.evaluate(progress, fromStatusbarColor, toStatusbarColor));
            }
        } else {
            setToolbarTitle(nameText.getText().toString());
            toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                setStatusBarColor(Color.parseColor("#C7C7C7"));
            }

            ImageViewCompat.setImageTintMode(backButton, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(backButton, ColorStateList.valueOf(Color.parseColor("#333333")));
        }
    }

    private void onCommentClick(View arg){
        // Only purchased courses may post, so anyone else gets a toast and no dialog.
        if(!viewModel.isPurchased()){
            Toast.makeText(this, "加入学习后才能发表学习心得", Toast.LENGTH_SHORT).show();
            return;
        }

        // 显示评论框
        showCommentDialog();
    }

    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // 1. 获取窗口
            Window window = this.getWindow();
            if (window == null) {
                return;
            }

            // 2. 获取根视图
            View decorView = window.getDecorView();

            // 3. 清除半透明状态栏标志位
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // 4. 给window添加FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS标志位
            int FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS = 0x80000000;
            // The local constant has the same bit value as
            // WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which lets the window
            // paint the status bar colour itself.
            window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // 5. 添加View的标志位,SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            int systemUiVisibility = decorView.getSystemUiVisibility();
            // OR keeps the visibility flags already set and adds the stable, full-screen layout
            // flags, so content extends under the status bar.
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(systemUiVisibility);

            // 6. 设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void showCommentDialog() {
        // The dialog is built for the current course id, and its first argument is passed exactly
        // as written here.
        CommentInputDialog commentInputDialog = CommentInputDialog.newInstance(11, viewModel.getCoursesId());
        commentInputDialog.setOnCommentSendListener(this::submitComment);
        commentInputDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * 发布评论
     * @param model 评论数据
     */
    private void submitComment(CommentItemModel model) {
        // The success toast is shown as soon as the comment is handed to the view model, without
        // waiting on any result.
        viewModel.addComment(model);

        Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
    }

    private void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            if (window != null) {
                window.setStatusBarColor(color);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page id includes the course id, so each course is tracked as its own page, and a
        // view event is sent on every resume.
        EventTracker.setPageId("mystudy.class.subclass_" + viewModel.getCoursesId());
        EventTracker.create().setPageName("view").send();
    }

    /********************** 适配器 **********************/
    class CoursesPagerAdapter extends FragmentPagerAdapter {

        CoursesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Any position other than 0 gives the comment list, and each call to getItem creates a
            // new fragment.
            if (i == 0) {
                return new CoursesDetailFragment();
            } else {
                return new CoursesDetailCommentListFragment();
            }
        }

        @Override
        public int getCount() {
            // The two pages here must match the branches in getItem and the titles in
            // getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "课程阐述" : "学习心得";
        }
    }

}
