/*
 * Plays one audio course and shows its details and comments. bindData gets CourseDetailViewModel,
 * which reads its parameters from the Intent, observes the course result and requests it; a
 * successful result fills title, brief and cover and builds a two-tab pager. initViewEvents
 * creates the AudioPlayer, whose listener drives the play button icon, seek bar and progress text.
 * Tapping play pauses, resumes or starts playback; starting fetches the media URL through the view
 * model on first use and caches it in mediaUrl. The course observer writes into views that
 * initViews finds, so those fields must be assigned before a result is delivered.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.viewmodel.CourseDetailViewModel;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesMediaUrlModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesModel;
import cc.zenbefen.dongjia.community.util.AudioPlayer;
import cc.zenbefen.dongjia.community.view.fragment.CoursesDetailCommentListFragment;
import cc.zenbefen.dongjia.community.view.fragment.CoursesDetailFragment;
import cc.zenbefen.dongjia.community.widget.CommentInputDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.common.DurationFormatter;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import com.google.android.material.tabs.TabLayout;

/**
 * 课程--备注：viewModel从Intent中取参数。
 */
public class AudioCoursesActivity extends BaseActivity {

    /**
     * Created in initViewEvents and released in onDestroy; its listener is the only thing that
     * changes the play button icon and progress display.
     */
    private AudioPlayer audioPlayer;

    private CourseDetailViewModel viewModel;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private AppCompatSeekBar seekBar;
    private AppCompatImageButton playButton;
    private View commentLayout;
    private TextView titleView;
    private TextView briefView;
    private TextView progressView;
    private ImageView coverBackgroundView;
    private ImageView coverView;
    private LoadingDialog loadingDialog;

    /**
     * Empty means the URL has not been fetched yet; startPlayback fetches it once and reuses it
     * for later plays.
     */
    private String mediaUrl = "";

    /**
     * True while the user drags the thumb, so onProgress stops moving the seek bar under the
     * finger but still updates the time text.
     */
    private boolean seekBarTracking = false;

    @Override
    protected void bindData(ViewModelProvider provider) {
        viewModel = provider.get(CourseDetailViewModel.class);
        viewModel.readIntent(getIntent());
        viewModel.getCourseLiveData().observe(this, new NonNullObserver<Result2<CoursesModel>>() {
            @Override
            public void onValue(Result2<CoursesModel> response) {
                if (response.success) {
                    CoursesModel data = response.data;
                    // A preview value of 1 lets anyone view the course; otherwise an unpurchased
                    // course shows a toast and finishes. finish() does not leave this callback, so
                    // the lines below still run.
                    if (data.getPreview() != 1 && !data.isPurchased()) {
                        // 非资源预览必须购买
                        Toast.makeText(AudioCoursesActivity.this, "您未购买该课程", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    titleView.setText(data.getTitle());
                    briefView.setText(data.getBrief());
                    ImageLoader.with(coverBackgroundView).load(ImageUrlHelper.resolveUrl(data.getCover())).fitCenter().into(coverBackgroundView);
                    ImageLoader.with(coverView).load(ImageUrlHelper.resolveUrl(data.getCover())).into(coverView);

                    // A new adapter is built on each successful result; setupWithViewPager creates
                    // the tabs from getPageTitle.
                    FragmentPagerAdapter pagerAdapter = new CoursesPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        });
        // Requested after the observer is registered, so the result reaches onValue.
        viewModel.loadCourse(viewModel.getCoursesId());
    }

    @Override
    protected void initViews() {
        // Called before setContentView so the window flags apply when the layout is first drawn.
        setImmersiveStatusBar();
        setContentView(R.layout.community_activity_courses_audio);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        seekBar = findViewById(R.id.seekBar);
        progressView = findViewById(R.id.tvProgress);
        playButton = findViewById(R.id.btnPlay);
        commentLayout = findViewById(R.id.layoutComment);
        titleView = findViewById(R.id.tvName);
        briefView = findViewById(R.id.tvDesc);
        coverBackgroundView = findViewById(R.id.ivCoverBackground);
        coverView = findViewById(R.id.ivCover);
    }

    @Override
    protected void initViewEvents() {
        audioPlayer = AudioPlayer.create(getApplication());
        audioPlayer.setListener(new AudioPlayer.AudioPlayerListener() {
            @Override
            public void onPrepared2() {
                playButton.setImageResource(R.drawable.community_ic_courses_video_pause);
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onProgress(int p, int duration) {
                // Example: onProgress(60000, 300000) gives a max of 300000 and a progress of 60000
                // (one fifth). Seek bar units therefore match the player position, which seekTo
                // relies on.
                if (!seekBarTracking) {
                    seekBar.setMax(duration);
                    seekBar.setProgress(p);
                }
                // Both values go through DurationFormatter and are joined as "position/duration".
                String progress = String.format("%s/%s", DurationFormatter.formatDuration(Long.valueOf(p)), DurationFormatter.formatDuration(Long.valueOf(duration)));
                progressView.setText(progress);

                Log.e("onPlay", "currentPosition:" + p + "-duration:" + duration);
            }

            @Override
            public void onPaused() {
                playButton.setImageResource(R.drawable.community_ic_courses_video_play);
            }

            @Override
            public void onResumed() {
                playButton.setImageResource(R.drawable.community_ic_courses_video_pause);
            }

            @Override
            public void onCompleted() {
                playButton.setImageResource(R.drawable.community_ic_courses_video_play);
            }

            @Override
            public void onFailed() {
                playButton.setImageResource(R.drawable.community_ic_courses_video_play);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the flag from the latest progress change, so a drag that never changed the
            // value does not trigger a seek.
            boolean fromUser = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                this.fromUser = fromUser;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarTracking = false;
                if (fromUser) {
                    // The progress is already a player position, because the max was set from the
                    // duration.
                    audioPlayer.seekTo(seekBar.getProgress());
                }
            }
        });

        playButton.setOnClickListener(this::onPlayClick);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is the course description. The comment entry bar is shown only on the
                // comment list page.
                if (i == 0) {
                    commentLayout.setVisibility(View.GONE);
                } else {
                    commentLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        commentLayout.setOnClickListener(this::onCommentClick);

        // Shown while a media URL request is pending and dismissed in onMediaUrlLoaded.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("请稍等...");
    }

    private void onPlayClick(View view) {
        // Three cases: playing pauses, paused resumes, and any other state sends a "start_play"
        // event and starts playback from loading. The other states include the first play and
        // playback after completion or failure.
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        } else {
            if (audioPlayer.isPaused()) {
                audioPlayer.resume();
            } else {
                EventTracker.create().setPageName("start_play").send();
                startPlayback();
            }
        }
    }

    private void onCommentClick(View view) {
        if (viewModel.isPurchased()) {
            showCommentDialog();
        } else {
            Toast.makeText(this, "加入学习后才能发表学习心得", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置沉浸式状态栏
     */
    private void setImmersiveStatusBar() {
        // Transparent status bar colors need API 21 (Lollipop) or later. On older versions the
        // window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            if (window == null) {
                return;
            }

            View decorView = window.getDecorView();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the status bar while
            // keeping insets stable. The existing visibility flags are kept by the OR.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    //region 音频播放代码

    private void startPlayback() {
        // With a cached URL, playback loads directly with no request and no loading dialog.
        if (!TextUtils.isEmpty(mediaUrl)) {
            audioPlayer.load(mediaUrl);
        } else {
            loadingDialog.show();
            viewModel.loadMediaUrl(viewModel.getCoursesId(), this::onMediaUrlLoaded);
        }
    }

    private void onMediaUrlLoaded(Result2<CoursesMediaUrlModel> result) {
        // Dismissed before checking success, so the dialog closes on failure too.
        loadingDialog.dismiss();

        // On failure nothing loads and mediaUrl stays empty, so the next tap on play requests the
        // URL again.
        if (result.success) {
            mediaUrl = result.data.getMediaUrl();
            audioPlayer.load(mediaUrl);
        }
    }

    //endregion

    //region 评论功能相关代码

    public void showCommentDialog() {
        // 11 and the course id are passed to the dialog as they are. The dialog calls
        // submitComment when a comment is sent.
        CommentInputDialog dialog = CommentInputDialog.newInstance(11, viewModel.getCoursesId());
        dialog.setOnCommentSendListener(this::submitComment);
        dialog.showDialog(getSupportFragmentManager());
    }

    private void submitComment(CommentItemModel model) {
        // The toast appears as soon as the comment is handed to the view model, without waiting
        // for a result here.
        viewModel.addComment(model);
        Toast.makeText(this, "评论成功", Toast.LENGTH_SHORT).show();
    }

    //endregion

    class CoursesPagerAdapter extends FragmentPagerAdapter {

        CoursesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 gives the detail fragment and any other position gives the comment list.
            // Together with getCount this yields exactly these two pages.
            if (i == 0) {
                return new CoursesDetailFragment();
            } else {
                return new CoursesDetailCommentListFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "课程阐述";
            }
            return "学习心得";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page id includes the course id and is set again on every resume, before the "view"
        // event is sent.
        EventTracker.setPageId("mystudy.class.subclass_" + viewModel.getCoursesId());
        EventTracker.create().setPageName("view").send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player created in initViewEvents, so audio stops when the screen is
        // destroyed.
        audioPlayer.release();
    }
}
