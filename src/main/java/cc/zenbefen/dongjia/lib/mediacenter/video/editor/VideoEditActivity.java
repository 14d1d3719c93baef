/*
 * Trims a local video, applies a filter and picks a cover frame, then writes the edited clip and
 * publishes the result. Loading runs prepareEditor on an IO thread, which starts the editor's
 * processVideo; the editor callbacks then report progress, thumbnails and completion, and
 * onProcessComplete moves to the main thread to set up the preview. The start, end and cover
 * times, in milliseconds, are shared by the slider, seek bar and generation steps. On completion
 * the cover JPEG is saved off the main thread before generateVideo runs, and a successful result
 * goes through VideoResultBus before the screen closes.
 */
package cc.zenbefen.dongjia.lib.mediacenter.video.editor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.mediacenter.R;
import cc.zenbefen.dongjia.lib.mediacenter.common.LicenceInitializer;
import cc.zenbefen.dongjia.lib.mediacenter.common.MediaScanner;
import cc.zenbefen.dongjia.lib.mediacenter.common.VideoRecordIntent;
import cc.zenbefen.dongjia.lib.mediacenter.e.FilterConfig;
import cc.zenbefen.dongjia.lib.mediacenter.video.VideoResultBus;
import cc.zenbefen.dongjia.lib.mediacenter.widget.ProgressVideoDialog;
import cc.zenbefen.dongjia.lib.mediacenter.widget.VideoRangeSlider;
import cc.zenbefen.dongjia.lib.util.ObservableWrapper;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 视频编辑
 */
public class VideoEditActivity extends BaseActivity implements TXVideoEditer.TXThumbnailListener, TXVideoEditer.TXVideoGenerateListener, TXVideoEditer.TXVideoPreviewListener, TXVideoEditer.TXVideoProcessListener {

    // UI
    private FrameLayout mPreviewContainer;
    /**
     * Holds the thumbnail strip; visible in cut and cover modes and hidden in filter mode.
     */
    private FrameLayout mFrameContainer;
    /**
     * Six views to match thumbnail.count = 6 in prepareEditor; setFrameThumbnail maps callback
     * index 0..5 onto them in order.
     */
    private ImageView mFrameThumb1;
    private ImageView mFrameThumb2;
    private ImageView mFrameThumb3;
    private ImageView mFrameThumb4;
    private ImageView mFrameThumb5;
    private ImageView mFrameThumb6;
    /**
     * Shows the selected range in seconds with one decimal, refreshed while dragging and when
     * returning to cut mode.
     */
    private TextView mTvSelectDuration;
    private View mCutLayout;
    private View mFilterLayout;
    private View mCoverLayout;
    private AppCompatImageView mCutImageView;
    private AppCompatImageView mFilterImageView;
    private AppCompatImageView mCoverImageView;
    private TextView mCutTextView;
    private TextView mFilterTextView;
    private TextView mCoverTextView;
    /**
     * Instruction line whose text changes with the active mode tab.
     */
    private TextView mNoteTextView;
    private AppCompatImageButton mComplateBtn;
    private VideoRangeSlider mVideoRangeSlider;
    private SeekBar mCoverSeekBar;
    private RecyclerView mFilterRecyclerView;
    /**
     * Built once in initViews; its item count comes from the ViewModel.
     */
    private FilterAdapter mAdapter;
    /**
     * One dialog reused for both the import step and the generation step, with the cancel button
     * shown or hidden per step.
     */
    private ProgressVideoDialog mProgressVideoDialog;

    // Editor
    private TXVideoEditer mTXVideoEditer;
    /**
     * Selected clip range in milliseconds. initPreview resets it to the whole video and the slider
     * moves it; for a 10000 ms video, slider fractions 0.2 and 0.7 give 2000 and 7000.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * Frame time for the cover in milliseconds; stays 0, the first frame, if the seek bar is never
     * moved.
     */
    private long mCoverTime = 0;
    /**
     * Filled on the IO thread by prepareEditor; the slider, seek bar and initPreview read its
     * duration.
     */
    private TXVideoEditConstants.TXVideoInfo mTxVideoInfo;

    // ViewModel
    private FilterConfig mViewModel;

    // 参数
    private String mVideoPath = "";
    /**
     * Limits in seconds, kept at 3 and 180 when the intent lacks the extras; onCompleteClick
     * multiplies them by 1000 before comparing.
     */
    private long mMinDurationLimitSecond = 3;
    private long mMaxDurationLimitSecond = 180;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // Called before loading starts, so the editor built in prepareEditor is created after it.
        LicenceInitializer.setupLicence(getApplication());

        mVideoPath = getIntent().getStringExtra("videoPath");
        mMinDurationLimitSecond = getIntent().getLongExtra("minDurationLimitSeconds", 3);
        mMaxDurationLimitSecond = getIntent().getLongExtra("maxDurationLimitSeconds", 180);

        // Filter list, selected filter, output paths and the disposables all live in this
        // ViewModel, shared by the adapter and the generation steps.
        mViewModel = viewModelProvider.get(FilterConfig.class);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.media_center_activity_video_edit);
        mPreviewContainer = findViewById(R.id.layoutPreview);
        mFrameContainer = findViewById(R.id.layoutFrame);
        mFrameThumb1 = findViewById(R.id.ivFrame1);
        mFrameThumb2 = findViewById(R.id.ivFrame2);
        mFrameThumb3 = findViewById(R.id.ivFrame3);
        mFrameThumb4 = findViewById(R.id.ivFrame4);
        mFrameThumb5 = findViewById(R.id.ivFrame5);
        mFrameThumb6 = findViewById(R.id.ivFrame6);
        mTvSelectDuration = findViewById(R.id.tvSelectDuration);
        mCutLayout = findViewById(R.id.layoutCut);
        mFilterLayout = findViewById(R.id.layoutFilter);
        mCoverLayout = findViewById(R.id.layoutCover);
        mCutImageView = findViewById(R.id.ivOptionCut);
        mFilterImageView = findViewById(R.id.ivOptionFilter);
        mCoverImageView = findViewById(R.id.ivOptionCover);
        mCutTextView = findViewById(R.id.tvOptionCut);
        mFilterTextView = findViewById(R.id.tvOptionFilter);
        mCoverTextView = findViewById(R.id.tvOptionCover);
        mComplateBtn = findViewById(R.id.btnComplete);
        mNoteTextView = findViewById(R.id.tvNote);
        mVideoRangeSlider = findViewById(R.id.slider);
        mCoverSeekBar = findViewById(R.id.seekBar);
        mFilterRecyclerView = findViewById(R.id.filterRecyclerView);

        // Horizontal strip of filter items.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mFilterRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new FilterAdapter();
        mFilterRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initViewEvents() {
        // The three tabs switch between cut, filter and cover modes.
        mCutLayout.setOnClickListener(this::showCutMode);
        mFilterLayout.setOnClickListener(this::showFilterMode);
        mCoverLayout.setOnClickListener(this::showCoverMode);
        mVideoRangeSlider.setOnSlideListener(new VideoRangeSlider.OnSlideListener() {
            @Override
            public void onSlideFinished(final float startProgress, final float endProgress) {
                // Fractions 0..1 times the duration give milliseconds, e.g. 0.25 of 8000 ms is
                // 2000. Playback restarts on the new range only when the drag ends;
                // onSlideProgress only updates the label.
                mStartTime = Math.round(startProgress * mTxVideoInfo.duration);
                mEndTime = Math.round(endProgress * mTxVideoInfo.duration);
                // Milliseconds to seconds for the label: 2000 to 7500 ms shows 5.5.
                final float selectedDuration = 1f * (mEndTime - mStartTime) / 1000;
                mTvSelectDuration.setText(String.format(Locale.CHINESE, "已选取%.1f秒", selectedDuration));
                mTXVideoEditer.startPlayFromTime(mStartTime, mEndTime);
            }

            @Override
            public void onSlideProgress(final float startProgress, final float endProgress) {
                mStartTime = Math.round(startProgress * mTxVideoInfo.duration);
                mEndTime = Math.round(endProgress * mTxVideoInfo.duration);
                final float selectedDuration = 1f * (mEndTime - mStartTime) / 1000;
                mTvSelectDuration.setText(String.format(Locale.CHINESE, "已选取%.1f秒", selectedDuration));
            }
        });
        mCoverSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
                // Progress is treated as a percentage of the duration: 40 on a 9000 ms video gives
                // 3600 ms, and the preview jumps to that frame.
                mCoverTime = Math.round(1f * progress / 100 * mTxVideoInfo.duration);
                mTXVideoEditer.previewAtTime(mCoverTime);
            }

            @Override
            public void onStartTrackingTouch(final SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {

            }
        });
        mComplateBtn.setOnClickListener(this::onCompleteClick);

        // Starting look matches cut mode: cut tab red, other tabs white.
        final int orgColor = Color.parseColor("#FFFFFF");
        final int selectedColor = Color.parseColor("#EE4343");
        ImageViewCompat.setImageTintMode(mCutImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mCutImageView, ColorStateList.valueOf(selectedColor));
        ImageViewCompat.setImageTintMode(mFilterImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mFilterImageView, ColorStateList.valueOf(orgColor));
        ImageViewCompat.setImageTintMode(mCoverImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mCoverImageView, ColorStateList.valueOf(orgColor));

        mCutTextView.setTextColor(Color.parseColor("#EE4343"));
        mFilterTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mCoverTextView.setTextColor(Color.parseColor("#FFFFFF"));

        mFrameContainer.setVisibility(View.VISIBLE);
        mTvSelectDuration.setVisibility(View.VISIBLE);
        // The slider stays hidden here; initPreview shows it once the duration is known and the
        // range is set.
        mVideoRangeSlider.setVisibility(View.INVISIBLE);
        mCoverSeekBar.setVisibility(View.INVISIBLE);
        mNoteTextView.setText("拖动左右两侧确认裁剪区域");
        mFilterRecyclerView.setVisibility(View.INVISIBLE);

        // No cancel button while importing; onVideoLoaded adds one that finishes the screen.
        mProgressVideoDialog = new ProgressVideoDialog(this);
        mProgressVideoDialog.hideCancelButton();
        mProgressVideoDialog.setLoadingText("视频正在导入…请耐心等待");
        mProgressVideoDialog.show();
        // Loading must start after the views exist, because the dialog and the callbacks update
        // them.
        loadVideoInBackground();
    }

    /**
     * Highlights the cut tab, shows the slider and the range label, and replays only the chosen
     * range.
     */
    private void showCutMode(final View view) {
        final int orgColor = Color.parseColor("#FFFFFF");
        final int selectedColor = Color.parseColor("#EE4343");
        ImageViewCompat.setImageTintMode(mCutImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mCutImageView, ColorStateList.valueOf(selectedColor));
        ImageViewCompat.setImageTintMode(mFilterImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mFilterImageView, ColorStateList.valueOf(orgColor));
        ImageViewCompat.setImageTintMode(mCoverImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mCoverImageView, ColorStateList.valueOf(orgColor));

        mCutTextView.setTextColor(Color.parseColor("#EE4343"));
        mFilterTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mCoverTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mNoteTextView.setText("拖动左右两侧确认裁剪区域");
        // Label rebuilt from the current range, e.g. 1500 to 9000 ms shows 7.5.
        final float duration = 1f * (mEndTime - mStartTime) / 1000;
        mTvSelectDuration.setText(String.format(Locale.CHINESE, "已选取%.1f秒", duration));

        mFrameContainer.setVisibility(View.VISIBLE);
        mTvSelectDuration.setVisibility(View.VISIBLE);
        mVideoRangeSlider.setVisibility(View.VISIBLE);
        mCoverSeekBar.setVisibility(View.INVISIBLE);
        mFilterRecyclerView.setVisibility(View.INVISIBLE);

        mTXVideoEditer.startPlayFromTime(mStartTime, mEndTime);
    }

    /**
     * Highlights the filter tab, swaps the thumbnails for the filter strip and keeps the chosen
     * range playing so an applied filter can be seen.
     */
    private void showFilterMode(final View view) {
        final int orgColor = Color.parseColor("#FFFFFF");
        final int selectedColor = Color.parseColor("#EE4343");
        ImageViewCompat.setImageTintMode(mCutImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mCutImageView, ColorStateList.valueOf(orgColor));
        ImageViewCompat.setImageTintMode(mFilterImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mFilterImageView, ColorStateList.valueOf(selectedColor));
        ImageViewCompat.setImageTintMode(mCoverImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mCoverImageView, ColorStateList.valueOf(orgColor));

        mCutTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mFilterTextView.setTextColor(Color.parseColor("#EE4343"));
        mCoverTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mNoteTextView.setText("点选滤镜即可应用");

        mFrameContainer.setVisibility(View.INVISIBLE);
        mTvSelectDuration.setVisibility(View.INVISIBLE);
        mCoverSeekBar.setVisibility(View.INVISIBLE);
        mFilterRecyclerView.setVisibility(View.VISIBLE);
        mTXVideoEditer.startPlayFromTime(mStartTime, mEndTime);
    }

    /**
     * Highlights the cover tab and shows the seek bar over the thumbnails.
     */
    private void showCoverMode(final View view) {
        final int orgColor = Color.parseColor("#FFFFFF");
        final int selectedColor = Color.parseColor("#EE4343");
        ImageViewCompat.setImageTintMode(mCutImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mCutImageView, ColorStateList.valueOf(orgColor));
        ImageViewCompat.setImageTintMode(mFilterImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mFilterImageView, ColorStateList.valueOf(orgColor));
        ImageViewCompat.setImageTintMode(mCoverImageView, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(mCoverImageView, ColorStateList.valueOf(selectedColor));

        mCutTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mFilterTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mCoverTextView.setTextColor(Color.parseColor("#EE4343"));
        mNoteTextView.setText("拖动红色条选择视频封面");

        // Playback is paused so seek bar moves show single frames through previewAtTime.
        mTXVideoEditer.pausePlay();
        mFrameContainer.setVisibility(View.VISIBLE);
        mTvSelectDuration.setVisibility(View.INVISIBLE);
        mVideoRangeSlider.setVisibility(View.INVISIBLE);
        mCoverSeekBar.setVisibility(View.VISIBLE);
        mFilterRecyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Range length in milliseconds is checked against the second limits times 1000. With the
     * defaults, 2500 ms is rejected as too short and 181000 ms as too long, while exactly 3000 or
     * 180000 ms passes.
     */
    private void onCompleteClick(final View view) {
        final long duration = mEndTime - mStartTime;
        if (duration < mMinDurationLimitSecond * 1000) {
            showToast("视频最短不能小于" + mMinDurationLimitSecond + "秒");
            return;
        }

        if (duration > mMaxDurationLimitSecond * 1000) {
            showToast("视频超出" + mMaxDurationLimitSecond + "秒最大时限，请裁剪编辑～");
            return;
        }

        startGenerating();
    }

    /**
     * prepareEditor runs on an IO thread and its result comes back on the main thread; the
     * subscription is handed to the ViewModel with the screen's other disposables.
     */
    private void loadVideoInBackground() {
        final Disposable disposable = ObservableWrapper.getInstance()
                .fromSupplier(this::prepareEditor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onVideoLoaded,
                        this::onVideoLoadFailed
                );
        mViewModel.addDisposable(disposable);
    }

    /**
     * Builds the editor, reads the file info, asks for six 100x100 thumbnails and registers this
     * activity for processing, thumbnail, preview and generation callbacks before processVideo
     * starts, so processing progress and completion reach this activity. The returned path only
     * triggers onVideoLoaded.
     */
    private String prepareEditor() throws Exception {
        mTXVideoEditer = new TXVideoEditer(this);
        mTXVideoEditer.setVideoPath(mVideoPath);
        mTxVideoInfo = TXVideoInfoReader.getInstance().getVideoFileInfo(mVideoPath);

        final TXVideoEditConstants.TXThumbnail thumbnail = new TXVideoEditConstants.TXThumbnail();
        thumbnail.count = 6;
        thumbnail.width = 100;
        thumbnail.height = 100;

        mTXVideoEditer.setVideoProcessListener(this);
        mTXVideoEditer.setThumbnail(thumbnail);
        mTXVideoEditer.setThumbnailListener(this);
        mTXVideoEditer.setTXVideoPreviewListener(this);
        mTXVideoEditer.setVideoGenerateListener(this);
        mTXVideoEditer.processVideo();
        return mVideoPath;
    }

    /**
     * Leaves the dialog open and adds a cancel button that finishes the screen; processing
     * progress and completion arrive through onProcessProgress and onProcessComplete.
     */
    private void onVideoLoaded(final String videoPath) throws Exception {
        mProgressVideoDialog.setCancelListener(this::finish);
        mProgressVideoDialog.showCancelButton();
    }

    /**
     * Any exception from prepareEditor closes the dialog and shows the failure toast.
     */
    private void onVideoLoadFailed(final Throwable e) throws Exception {
        mProgressVideoDialog.dismiss();
        showToast("视频合成失败,请重试");
    }

    /**
     * 视频缩略图
     */
    @Override
    public void onThumbnail(final int index, final long timeMs, final Bitmap bitmap) {
        // 从异步线程切换到主线程 更新UI
        new Handler(Looper.getMainLooper()).post(() -> setFrameThumbnail(index, bitmap));
    }

    /**
     * 视频合成进度
     *
     * @param progress 视频合成进度（0--1）
     */
    @Override
    public void onGenerateProgress(final float progress) {
        // Progress 0..1 becomes a whole percentage; the cast truncates, so 0.375 shows 37.
        mProgressVideoDialog.setProgress((int) (progress * 100));
    }

    /**
     * 视频合成完成
     *
     * @param generateResult 合成结果
     */
    @Override
    public void onGenerateComplete(final TXVideoEditConstants.TXGenerateResult generateResult) {
        // The bar is set to 100 before closing, so it ends full even if the last reported value
        // was lower.
        mProgressVideoDialog.setProgress(100);
        mProgressVideoDialog.dismiss();
        // retCode 0 is success: the output is passed to the media scanner, and an intent built
        // from the output path, cover path and source info is published before the screen
        // finishes. Any other code keeps the screen open and shows the editor's message.
        if (generateResult.retCode == 0) {
            MediaScanner.scanFile(this, mViewModel.getVideoPath());
            final Intent intent = VideoRecordIntent.buildVideoRecordIntent(mViewModel.getVideoPath(), mViewModel.getCoverPath(), mTxVideoInfo);
            VideoResultBus.getInstance().publish(intent);
            finish();
        } else {
            showToast(generateResult.descMsg);
        }
    }

    /**
     * 格式转换进度
     *
     * @param progress 转换进度（0--1）
     */
    @Override
    public void onProcessProgress(final float progress) {
        // Same truncating percentage as generation, e.g. 0.999 shows 99.
        final Float f = progress * 100;
        final int i = f.intValue();
        mProgressVideoDialog.setProgress(i);
        Log.e("onProcessProgress", progress + "");
    }

    /**
     * 转码完成
     *
     * @param generateResult 转换结果
     */
    @Override
    public void onProcessComplete(final TXVideoEditConstants.TXGenerateResult generateResult) {
        Log.e("onProcessComplete", generateResult.retCode + "");
        // UI work from this callback is posted to the main looper. A non-zero code closes the
        // dialog and shows the failure toast; otherwise initPreview runs on the main thread.
        if (generateResult.retCode != 0) {
            new Handler(Looper.getMainLooper()).post(() -> {
                mProgressVideoDialog.dismiss();
                showToast("视频合成失败,请重试");
            });
            return;
        }
        new Handler(Looper.getMainLooper()).post(this::initPreview);
    }

    /**
     * Binds the preview to the container, resets the range to the whole video, reveals the slider,
     * note and complete button, and starts playing.
     */
    private void initPreview() {
        mProgressVideoDialog.setProgress(100);
        mProgressVideoDialog.dismiss();

        final TXVideoEditConstants.TXPreviewParam param = new TXVideoEditConstants.TXPreviewParam();
        param.videoView = mPreviewContainer;
        param.renderMode = 2;
        mTXVideoEditer.initWithPreview(param);

        mStartTime = 0;
        // Full length selected at first; for 12345 ms the label reads 12.3.
        mEndTime = mTxVideoInfo.duration;

        mVideoRangeSlider.setVisibility(View.VISIBLE);
        mNoteTextView.setVisibility(View.VISIBLE);
        mComplateBtn.setVisibility(View.VISIBLE);

        mTXVideoEditer.startPlayFromTime(mStartTime, mEndTime);
        final float duration = 1f * mTxVideoInfo.duration / 1000;
        mTvSelectDuration.setText(String.format(Locale.CHINESE, "已选取%.1f秒", duration));
    }

    /**
     * 视频预览播放进度
     *
     * @param currentTimeMs 当前预览时间
     */
    @Override
    public void onPreviewProgress(final int currentTimeMs) {
    }

    /**
     * 视频预览完成
     */
    @Override
    public void onPreviewFinished() {
        // Restarts the current range each time preview playback ends, so the selection loops.
        mTXVideoEditer.startPlayFromTime(mStartTime, mEndTime);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the screen is no longer visible.
        mTXVideoEditer.stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The editor may be null if the screen closes before prepareEditor ran; cancel stops any
        // running job before release, then the field is cleared.
        if (mTXVideoEditer != null) {
            mTXVideoEditer.cancel();
            mTXVideoEditer.release();
        }
        mTXVideoEditer = null;
    }

    @Override
    protected void onBackPressedCompat() {
        showExitDialog();
    }

    private void showExitDialog() {
        // Not cancellable, so the user must pick a button: confirming finishes the screen,
        // cancelling only closes the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.Base_Dialog_Center)
                .setCancelable(false)
                .setMessage("退出后所有编辑操作将不保留，是否退出？")
                .setPositiveButton("确认退出", this::onExitConfirmed)
                .setNegativeButton("取消", VideoEditActivity::onExitCancelled)
                .create();
        dialog.show();
    }

    private void onExitConfirmed(final DialogInterface dialog, final int which) {
        finish();
    }

    private static void onExitCancelled(final DialogInterface dialog, final int which) {
    }

    private void showToast(final String toast) {
        // Uses the module's own toast layout with the message placed in tvToast.
        final Toast toast1 = new Toast(this);
        final View toastView = LayoutInflater.from(this).inflate(R.layout.media_center_toast_video_duration, null, false);
        final TextView textView = toastView.findViewById(R.id.tvToast);
        textView.setText(toast);
        toast1.setView(toastView);
        toast1.setDuration(Toast.LENGTH_SHORT);
        toast1.show();
    }

    /**
     * Index 0..5 from the thumbnail callback picks the view; any other index is ignored.
     */
    private void setFrameThumbnail(final int index, final Bitmap bitmap) {
        switch (index) {
            case 0:
                mFrameThumb1.setImageBitmap(bitmap);
                break;
            case 1:
                mFrameThumb2.setImageBitmap(bitmap);
                break;
            case 2:
                mFrameThumb3.setImageBitmap(bitmap);
                break;
            case 3:
                mFrameThumb4.setImageBitmap(bitmap);
                break;
            case 4:
                mFrameThumb5.setImageBitmap(bitmap);
                break;
            case 5:
                mFrameThumb6.setImageBitmap(bitmap);
                break;
            default:
                break;
        }
    }

    /**
     * Grabs the frame at mCoverTime from the source file, compresses it to JPEG at quality 100 in
     * memory, writes the bytes to the ViewModel's cover path and returns that path. It runs on an
     * IO thread, and an IOException goes to onGenerateFailed.
     */
    private String saveCoverImage() throws IOException {
        final Bitmap bitmap = TXVideoInfoReader.getInstance().getSampleImage(mCoverTime, mVideoPath);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        final FileOutputStream fileOutputStream = new FileOutputStream(mViewModel.getCoverPath());
        fileOutputStream.write(byteArrayOutputStream.toByteArray());
        fileOutputStream.flush();
        fileOutputStream.close();
        byteArrayOutputStream.close();
        return mViewModel.getCoverPath();
    }

    /**
     * Reuses the dialog for generation: progress reset to 0, and cancel stays hidden until the
     * cover has been saved.
     */
    private void startGenerating() {
        mProgressVideoDialog.setProgress(0);
        mProgressVideoDialog.setLoadingText("视频正在合成中…请耐心等待");
        mProgressVideoDialog.hideCancelButton();
        mProgressVideoDialog.show();
        final Disposable disposable = ObservableWrapper.getInstance()
                .fromSupplier(this::saveCoverImage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::generateCutVideo,
                        this::onGenerateFailed
                );
        mViewModel.addDisposable(disposable);
    }

    /**
     * From here the cancel button cancels the editor's job. The cut range is applied right before
     * generating, so the latest slider values are used.
     */
    private void generateCutVideo(final String coverPath) throws Exception {
        mProgressVideoDialog.setCancelListener(this::cancelGenerate);
        mProgressVideoDialog.showCancelButton();
        mTXVideoEditer.setCutFromTime(mStartTime, mEndTime);
        // Output is written to the ViewModel's video path; onGenerateProgress and
        // onGenerateComplete report back.
        mTXVideoEditer.generateVideo(3, mViewModel.getVideoPath());
    }

    private void cancelGenerate() {
        mTXVideoEditer.cancel();
    }

    /**
     * A failure while saving the cover closes the dialog and shows the toast; generation never
     * starts.
     */
    private void onGenerateFailed(final Throwable e) throws Exception {
        mProgressVideoDialog.dismiss();
        showToast("视频合成失败,请重试");
    }

    /**
     * Lists the ViewModel's filters. A bind with the "checkStatus" payload refreshes only the
     * selected look; any other bind also sets the icon, name and click handler.
     */
    class FilterAdapter extends RecyclerView.Adapter<FilterViewHolder> {
        @Override
        public FilterViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
            return inflateHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(final FilterViewHolder FilterViewHolder, final int i) {
            bindHolder(FilterViewHolder, i);
        }

        @Override
        public void onBindViewHolder(FilterViewHolder filterViewHolder, int i, List<Object> payloads) {
            bindHolderWithPayload(filterViewHolder, i, payloads);
        }

        @Override
        public int getItemCount() {
            return mViewModel.getFilterCount();
        }

        public FilterViewHolder inflateHolder(final ViewGroup parent, final int viewType) {
            return new FilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_center_item_filter, parent, false));
        }

        public void bindHolder(final FilterViewHolder holder, final int position) {
            holder.bind(position, false);
        }

        public void bindHolderWithPayload(final FilterViewHolder holder, final int position, final List<Object> payloads) {
            // Only the first payload is inspected; an empty list or another value falls back to a
            // full bind.
            if (payloads.size() > 0 && payloads.get(0).equals("checkStatus")) {
                holder.bind(position, true);
            } else {
                bindHolder(holder, position);
            }
        }
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {

        ImageView filterImage;
        TextView filterName;

        FilterViewHolder(final View itemView) {
            super(itemView);
            filterImage = itemView.findViewById(R.id.ivFilter);
            filterName = itemView.findViewById(R.id.tvFilter);
        }

        /**
         * The selected position gets the selected overlay and a red name, and others get no
         * overlay and a grey name. With updatePartly true it stops there, keeping the background,
         * text and listener from the last full bind.
         */
        void bind(final int position, final boolean updatePartly) {
            if (position == mViewModel.getSelectedFilter()) {
                filterImage.setImageResource(R.drawable.media_center_ic_filter_selected);
                filterName.setTextColor(Color.parseColor("#EE4343"));
            } else {
                filterImage.setImageBitmap(null);
                filterName.setTextColor(Color.parseColor("#A1A1A1"));
            }

            if (updatePartly) {
                return;
            }

            // The filter icon is the background, so the selection overlay image draws on top of
            // it.
            filterImage.setBackgroundResource(mViewModel.getFilterIcon(position));
            filterName.setText(mViewModel.getFilterName(position));
            filterImage.setOnClickListener(view -> onFilterClick(position, view));
        }

        /**
         * Position 0 clears the filter. Other positions decode the thumb at position - 1, so
         * tapping position 3 applies thumb 2.
         */
        private void onFilterClick(int position, View view) {
            mViewModel.setSelectedFilter(position);
            if (position == 0) {
                mTXVideoEditer.setFilter(null);
            } else {
                final Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), mViewModel.getFilterThumb(position - 1));
                mTXVideoEditer.setFilter(srcBitmap);
            }
            filterImage.setImageResource(R.drawable.media_center_ic_filter_selected);
            filterName.setTextColor(Color.parseColor("#EE4343"));
            // A payload rebind of items 0..9 refreshes the selection marks without reloading
            // icons, so the previously selected item turns grey.
            mAdapter.notifyItemRangeChanged(0, 10, "checkStatus");
        }
    }
}
