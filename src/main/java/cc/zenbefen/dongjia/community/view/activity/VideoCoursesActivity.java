/*
 * Plays one course video above a two-tab pager that holds course details and comments. bindData
 * asks the view model for the course and, on success, fills the title, brief and cover and
 * installs the pager. initViewEvents wires a VodPlayer to the video view and routes its state and
 * progress callbacks into the play button, seek bar and progress text. Playback starts only from
 * the center button, which fetches a media URL through the view model before starting the player.
 * The lifecycle callbacks pause on leaving, resume on return if video was running, and stop the
 * player on destruction.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.CommentItemModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesMediaUrlModel;
import cc.zenbefen.dongjia.community.datamodel.CoursesModel;
import cc.zenbefen.dongjia.community.viewmodel.CourseDetailViewModel;
import cc.zenbefen.dongjia.community.view.fragment.CoursesDetailCommentListFragment;
import cc.zenbefen.dongjia.community.view.fragment.CoursesDetailFragment;
import cc.zenbefen.dongjia.community.widget.CommentInputDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.video.OnLivePlayStateChangeListener;
import cc.zenbefen.dongjia.video.OnProgressChangeListener;
import cc.zenbefen.dongjia.video.VodPlayer;
import cc.zenbefen.dongjia.video.VideoPlayState;
import cc.zenbefen.dongjia.video.VideoRenderMode;

import com.google.android.material.tabs.TabLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Locale;

public class VideoCoursesActivity extends BaseActivity {

    @Override
    protected void initViews() {
        // Window flags are set first, then the layout is inflated and each view this class touches
        // is looked up once into a field.
        setTransparentStatusBar();
        setContentView(R.layout.community_activity_courses_video);
        constraintLayout = findViewById(R.id.constraintLayout);
        videoView = findViewById(R.id.videoView);
        centerPlayButton = findViewById(R.id.btnPlayCenter);
        playButton = findViewById(R.id.btnPlay);
        seekBar = findViewById(R.id.seekBar);
        progressText = findViewById(R.id.tvProgress);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        progressLayout = findViewById(R.id.layoutProgress);
        toolbarView = findViewById(R.id.toolbar);
        commentLayout = findViewById(R.id.layoutComment);
        fullScreenButton = findViewById(R.id.btnFullScreen);
        coverImage = findViewById(R.id.ivCover);
        nameText = findViewById(R.id.tvName);
        descText = findViewById(R.id.tvDesc);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // readIntent runs before loadCourse because the id passed there comes from getCoursesId.
        viewModel = viewModelProvider.get(CourseDetailViewModel.class);
        viewModel.readIntent(getIntent());
        viewModel.getCourseLiveData().observe(this, new NonNullObserver<Result2<CoursesModel>>() {
            @Override
            public void onValue(Result2<CoursesModel> coursesModelResult) {
                // Failed results are ignored, so the labels stay empty and no pager is installed.
                if (coursesModelResult.success) {
                    CoursesModel model = coursesModelResult.data;
                    // A course whose preview value is anything other than 1 must be purchased;
                    // otherwise a toast is shown and the activity finishes.
                    if (model.getPreview() != 1 && !model.isPurchased()) {
                        Toast.makeText(VideoCoursesActivity.this, "您未购买该课程", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    nameText.setText(model.getTitle());
                    descText.setText(model.getBrief());
                    ImageLoader.with(coverImage)
                            .load(ImageUrlHelper.resolveUrl(model.getCover()))
                            .fitCenter()
                            .into(coverImage);
                    // The pager adapter is created only after a successful load, and
                    // setupWithViewPager takes the tab titles from getPageTitle.
                    CoursesPagerAdapter adapter = new CoursesPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(adapter);
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        });
        // Triggers the request whose result the observer above handles.
        viewModel.loadCourse(viewModel.getCoursesId());
    }

    @Override
    protected void initViewEvents() {
        // play, pause, resume and togglePlayPause all return early while this player is still
        // null.
        player = new VodPlayer(this);
        player.setRenderMode(VideoRenderMode.FIT_SCREEN);
        player.setVideoView(videoView);
        player.setPlayStateChangeListener(new OnLivePlayStateChangeListener() {
            @Override
            public void onPlayStateChange(VideoPlayState playState) {
                // Only ENDED and PLAYING change the UI, and other states are ignored. On ENDED the
                // button shows the play icon, but pausedByUser is left as it is. PLAYING reveals
                // the progress bar and removes the cover image, which nothing in this class shows
                // again.
                switch (playState) {
                    case ENDED:
                        playButton.setImageResource(R.drawable.community_ic_courses_video_play);
                        break;
                    case PLAYING:
                        progressLayout.setVisibility(View.VISIBLE);
                        coverImage.setVisibility(View.GONE);
                        break;
                }
            }
        });
        player.setOnProgressChangeListener(new OnProgressChangeListener() {
            @Override
            public void onProgress(int total, int current, int extra) {
                // Values are treated as seconds and split into minutes and seconds. For example,
                // total 600 and current 125 give "02:05/10:00". Past 99 minutes the minute field
                // grows to three digits.
                progressText.setText(String.format(Locale.CHINA, "%02d:%02d/%02d:%02d", current / 60, current % 60, total / 60, total % 60));
                seekBar.setMax(total);
                // While the user drags the thumb, player updates still set the max but do not move
                // the thumb, so they don't overwrite the drag.
                if (!userSeeking) {
                    seekBar.setProgress(current);
                }
            }
        });
        centerPlayButton.setOnClickListener(this::onCenterPlayClicked);
        videoView.setOnClickListener(this::toggleControls);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers whether the most recent progress change came from touch, so no seek is
            // sent when the last change came from player updates.
            boolean fromUser = false;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                this.fromUser = fromUser;
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // seekTo receives the thumb position, in the same units as the progress callback's
                // current value.
                userSeeking = false;
                if (fromUser) {
                    int progress = seekBar.getProgress();
                    player.seekTo(progress);
                }
            }
        });
        commentLayout.setOnClickListener(this::onCommentClicked);
        // Page 0 is the details tab, where the comment bar is hidden; any other page (the comment
        // list) shows it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    commentLayout.setVisibility(View.GONE);
                } else {
                    commentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        playButton.setOnClickListener(this::togglePlayPause);
        fullScreenButton.setOnClickListener(this::toggleFullScreen);
    }

    private void onCenterPlayClicked(View view) {
        // Sends a tracking event before playback is requested.
        EventTracker.create().setPageName("start_play").send();

        // hide center button
        centerPlayButton.setVisibility(View.INVISIBLE);

        // The center button stays hidden unless loading the URL fails, in which case
        // onPlayUrlLoaded shows it again.
        play();
    }

    private void toggleControls(View view) {
        // The toolbar and progress layout are always shown or hidden together, keyed on the
        // progress layout's current visibility.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.INVISIBLE);
            toolbarView.setVisibility(View.INVISIBLE);
        } else {
            toolbarView.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onCommentClicked(View view) {
        // Only purchasers may open the comment dialog; others get a toast.
        if (viewModel.isPurchased()) {
            showCommentDialog();
        } else {
            Toast.makeText(VideoCoursesActivity.this, "加入学习后才能发表学习心得", Toast.LENGTH_SHORT).show();
        }
    }

    private void togglePlayPause(View view) {
        if (player == null) {
            return;
        }
        // Chooses between pause and resume by the player's own state, not by pausedByUser.
        if (player.isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    /**
     * fullScreen still holds the old state here and is flipped only at the end, so true means the
     * screen is leaving full screen.
     */
    private void toggleFullScreen(View view) {
        // Entering full screen leaves the comment bar hidden. Leaving it restores the bar by the
        // same rule as onPageSelected.
        commentLayout.setVisibility(View.GONE);
        if (fullScreen) {
            if (viewPager.getCurrentItem() == 0) {
                commentLayout.setVisibility(View.GONE);
            } else {
                commentLayout.setVisibility(View.VISIBLE);
            }
        }
        // The video container's constraints are rebuilt from a clone of the current layout and
        // then cleared. For the normal view the container is pinned to the top with a 16:9 ratio;
        // for full screen it is pinned to all four parent edges.
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.clear(R.id.layoutVideo);
        if (fullScreen) {
            fullScreenButton.setImageResource(R.drawable.community_ic_courses_video_fullscreen);
            // Orientation is switched only when the view model reports landscape; otherwise full
            // screen only stretches the container in the current orientation.
            if (viewModel.isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            set.connect(R.id.layoutVideo, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(R.id.layoutVideo, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.connect(R.id.layoutVideo, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.setDimensionRatio(R.id.layoutVideo, "16:9");
        } else {
            fullScreenButton.setImageResource(R.drawable.community_ic_courses_video_fullscreen_exit);
            if (viewModel.isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            set.connect(R.id.layoutVideo, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(R.id.layoutVideo, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            set.connect(R.id.layoutVideo, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.layoutVideo, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        // Starting the delayed transition before applyTo animates the constraint change.
        TransitionManager.beginDelayedTransition(constraintLayout);
        set.applyTo(constraintLayout);
        fullScreen = !fullScreen;
    }

    private void setTransparentStatusBar() {
        // only available on lollipop or above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Without a window there is nothing to style.
            if (window == null) {
                return;
            }
            View decorView = window.getDecorView();
            // clear FLAG_TRANSLUCENT_STATUS flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // set window style
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // set translucent color
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    public void play() {
        if (player == null) {
            return;
        }
        // The media URL is fetched on every press, and the player is started only from the
        // callback.
        viewModel.loadMediaUrl(viewModel.getCoursesId(), this::onPlayUrlLoaded);
    }

    private void onPlayUrlLoaded(Result2 playAuth) {
        if (playAuth.success) {
            pausedByUser = false;
            playButton.setImageResource(R.drawable.community_ic_courses_video_pause);
            // The untyped result is cast to CoursesMediaUrlModel, so a success must carry that
            // type.
            player.setPlayUrl(((CoursesMediaUrlModel) playAuth.data).getMediaUrl());
            player.startPlay();
        } else {
            // failed to load the resource
            centerPlayButton.setVisibility(View.VISIBLE);
            Toast.makeText(this, playAuth.error.message, Toast.LENGTH_SHORT).show();
        }
    }

    public void pause() {
        // Does nothing when nothing is playing, so the play icon and pausedByUser stay as they
        // were.
        if (player == null || !player.isPlaying()) {
            return;
        }
        // Every pause() sets this, including the one from onPause. onPause records separately
        // whether playback was running, and onResume resumes only that.
        pausedByUser = true;
        playButton.setImageResource(R.drawable.community_ic_courses_video_play);
        player.pause();
    }


    public void resume() {
        if (player == null) {
            return;
        }
        // Unlike pause, resume does not check isPlaying and always calls player.resume.
        pausedByUser = false;
        playButton.setImageResource(R.drawable.community_ic_courses_video_pause);
        player.resume();
    }

    public void release() {
        // Stopping the player and destroying the video view happen only if initViewEvents created
        // the player.
        if (player != null) {
            player.stop();
            videoView.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen sets a page id built from the course id and sends a view
        // event.
        EventTracker.setPageId("mystudy.class.subclass_" + viewModel.getCoursesId());
        EventTracker.create().setPageName("view").send();

        // resumeOnReturn is written only by onPause, so the first onResume never resumes.
        if (resumeOnReturn) {
            resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback state is read before pause() runs, so it records whether video was running when
        // the screen was left.
        boolean playing = player != null && player.isPlaying();
        pause();
        resumeOnReturn = playing;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
    }

    public void showCommentDialog() {
        // The dialog is keyed by the course id, and a sent comment goes to postComment.
        CommentInputDialog dialog = CommentInputDialog.newInstance(11, viewModel.getCoursesId());
        dialog.setOnCommentSendListener(this::postComment);
        dialog.showDialog(getSupportFragmentManager());
    }

    private void postComment(CommentItemModel model) {
        // The success toast appears as soon as the comment is handed to the view model, without
        // waiting for any result.
        viewModel.addComment(model);
        Toast.makeText(VideoCoursesActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
    }


    /**
     * Exactly two pages: index 0 builds the course details fragment and any other index the
     * comment list, with matching tab titles.
     */
    class CoursesPagerAdapter extends FragmentPagerAdapter {
        CoursesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new CoursesDetailFragment();
            }
            return new CoursesDetailCommentListFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "课程阐述" : "学习心得";
        }
    }

    private CourseDetailViewModel viewModel;
    private ConstraintLayout constraintLayout;
    private TXCloudVideoView videoView;
    private AppCompatImageButton centerPlayButton;
    private AppCompatImageButton playButton;
    private AppCompatSeekBar seekBar;
    private TextView progressText;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View progressLayout;
    private View toolbarView;
    private View commentLayout;
    private AppCompatImageButton fullScreenButton;
    private ImageView coverImage;
    private TextView nameText;
    private TextView descText;
    private VodPlayer player;
    /**
     * Full-screen state toggled by toggleFullScreen; false means the 16:9 layout.
     */
    private boolean fullScreen = false;
    /**
     * Set by pause, and cleared by resume and by a successful URL load.
     */
    private boolean pausedByUser = false;
    /**
     * Whether onResume should resume playback; written only by onPause.
     */
    private boolean resumeOnReturn = false;
    /**
     * True between touch start and stop on the seek bar; it keeps progress updates from moving the
     * thumb.
     */
    private boolean userSeeking = false;
}
