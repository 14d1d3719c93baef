/*
 * Runs a segmented video recorder screen on top of the TXUGCRecord SDK: a camera preview, a record
 * button that starts, pauses and resumes segments, a two-tap delete of the last segment, a picker
 * for portrait, square or landscape framing, and a Complete button that stops recording and opens
 * VideoPreviewActivity with the merged file. Limits and an optional fixed ratio come from the
 * launching intent in bindData, and the recorder and its config are built in initViewEvents. The
 * preview is started in onResume and stopped in onStop. The CaptureConfig object carries the
 * shared state: getMaxCount holds the ratio mode, isReady the front-camera flag, and isCompleted
 * whether a first segment has started. Recorder callbacks drive the duration label, the progress
 * bar and the Complete state, and an intent bus can close the screen.
 */
package cc.zenbefen.dongjia.lib.mediacenter.video.recorder;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.mediacenter.R;
import cc.zenbefen.dongjia.lib.mediacenter.common.LicenceInitializer;
import cc.zenbefen.dongjia.lib.mediacenter.common.MediaScanner;
import cc.zenbefen.dongjia.lib.mediacenter.e.CaptureConfig;
import cc.zenbefen.dongjia.lib.mediacenter.video.VideoResultBus;
import cc.zenbefen.dongjia.lib.mediacenter.video.preview.VideoPreviewActivity;
import cc.zenbefen.dongjia.lib.mediacenter.widget.VideoRecordProgressBar;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Registered as the recorder's listener in initViewEvents; the listener is cleared in
 * releaseRecorder and before the stop in the exit dialog.
 */
public class VideoRecordActivity extends BaseActivity implements TXRecordCommon.ITXVideoRecordListener {

    /**
     * Set to null by releaseRecorder; onResume and onStop check for that, while the click handlers
     * assume it is set.
     */
    private TXUGCRecord recorder;
    /**
     * Kept in a field so onResume can restart the preview with the same settings every time.
     */
    private TXRecordCommon.TXUGCCustomConfig recordConfig; // 录制配置

    /**
     * Shared capture state that the handlers read and write; applyRatio shows which mode values it
     * uses.
     */
    private CaptureConfig viewModel;

    private TXCloudVideoView videoView;
    private VideoRecordProgressBar progressBar;
    private Button recordButton;
    private TextView recordNoteText;
    private View completeLayout;
    private View deleteLayout;
    private AppCompatImageView deleteIcon;
    private AppCompatImageView completeIcon;
    private TextView completeText;
    private TextView deleteText;
    private TextView durationText;
    private AppCompatImageButton switchCameraButton;
    private View ratioLayout;
    private View currentRatioLayout;
    private View currentRatioView;
    private TextView currentRatioText;
    private View ratioOption1Layout;
    private View ratioOption1View;
    private TextView ratioOption1Text;
    private View ratioOption2Layout;
    private View ratioOption2View;
    private TextView ratioOption2Text;

    private LoadingDialog loadingDialog;
    /**
     * Chooses pause over start or resume on the record button; set only after the SDK returns 0.
     */
    private boolean isRecording = false; // 是否录制中
    /**
     * True between the first and second tap on Delete; any tap on the record button clears it.
     */
    private boolean isDeletePending = false; // 删除标记
    /**
     * Both limits are in seconds and bindData replaces them with intent extras; they are
     * multiplied by 1000 wherever milliseconds are needed.
     */
    private long minDurationSeconds = 3;
    private long maxDurationSeconds = 180;
    /**
     * Fixed ratio mode from the intent; 0 keeps the picker, and a positive value becomes the mode
     * and hides the picker.
     */
    private int videoRatio = 0;
    /**
     * Held in a field so the same instance can be removed from the bus in onDestroy.
     */
    private Observer<Intent> intentObserver;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        LicenceInitializer.setupLicence(getApplication());
        // Missing extras fall back to 3 s, 180 s and ratio 0.
        minDurationSeconds = getIntent().getLongExtra("minDurationLimitSeconds", 3);
        maxDurationSeconds = getIntent().getLongExtra("maxDurationLimitSeconds", 180);
        videoRatio = getIntent().getIntExtra("videoRatio", 0);
        viewModel = viewModelProvider.get(CaptureConfig.class);
        // Only a positive ratio overrides the stored mode; 0 keeps whatever mode the shared state
        // already holds.
        if (videoRatio > 0) {
            viewModel.setMaxCount(videoRatio);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.media_center_activity_video_recorder);

        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressbar);
        recordButton = findViewById(R.id.btnRecord);
        recordNoteText = findViewById(R.id.tvRecordNote);
        completeLayout = findViewById(R.id.layoutComplete);
        deleteLayout = findViewById(R.id.layoutDelete);
        deleteIcon = findViewById(R.id.ivDelete);
        completeIcon = findViewById(R.id.ivComplete);
        completeText = findViewById(R.id.tvComplete);
        deleteText = findViewById(R.id.tvDelete);
        durationText = findViewById(R.id.tvDuration);
        switchCameraButton = findViewById(R.id.btnSwitchCamera);
        ratioLayout = findViewById(R.id.layoutRatio);
        currentRatioLayout = findViewById(R.id.layoutCurrentRatio);
        currentRatioView = findViewById(R.id.viewCurrentRatio);
        currentRatioText = findViewById(R.id.tvCurrentRatio);
        ratioOption1Layout = findViewById(R.id.layoutRatio1);
        ratioOption1View = findViewById(R.id.viewRatio1);
        ratioOption1Text = findViewById(R.id.tvRatio1);
        ratioOption2Layout = findViewById(R.id.layoutRatio2);
        ratioOption2View = findViewById(R.id.viewRatio2);
        ratioOption2Text = findViewById(R.id.tvRatio2);

        // One dialog instance is shared by onCompleteClick and onRecordProgress and dismissed in
        // onRecordComplete.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("视频合成中…");
    }

    @Override
    protected void initViewEvents() {
        // The recorder may already hold segments, so the part list is checked below rather than
        // assuming an empty start.
        recorder = TXUGCRecord.getInstance(getApplicationContext());
        recordConfig = new TXRecordCommon.TXUGCCustomConfig();
        { // 录制配置
            recordConfig.videoResolution = 4; // 视频分辨率
            recordConfig.audioSampleRate = 48000; // 音频采样率
            recordConfig.videoBitrate = 16 * 1000; // 视频码率
            // The SDK takes the limits in milliseconds; the default 3 s becomes 3000.
            recordConfig.minDuration = (int) minDurationSeconds * 1000; // 设置录制最小时长
            recordConfig.maxDuration = (int) maxDurationSeconds * 1000; // 设置录制最大时长
            // The front or back camera comes from isReady, which onSwitchCameraClick flips.
            recordConfig.isFront = viewModel.isReady(); // 启动预览时使用前置还是后置镜头
            recordConfig.needEdit = false; // 是否进入编辑
        }
        recorder.setVideoRecordListener(this);

        recordButton.setOnClickListener(this::onRecordButtonClick);
        deleteLayout.setOnClickListener(this::onDeleteClick);
        completeLayout.setOnClickListener(this::onCompleteClick);
        switchCameraButton.setOnClickListener(this::onSwitchCameraClick);
        currentRatioLayout.setOnClickListener(this::onRatioButtonClick);
        ratioOption1Layout.setOnClickListener(this::onRatioOption1Click);
        ratioOption2Layout.setOnClickListener(this::onRatioOption2Click);

        // The progress bar gets the same limits in milliseconds, e.g. 180 s becomes 180000.
        progressBar.setMinDurationLimit(minDurationSeconds * 1000L);
        progressBar.setMaxDurationLimit(maxDurationSeconds * 1000L);

        // Applies the current mode before any recording, so the aspect ratio, the camera
        // orientation and the screen orientation match the picker.
        applyRatio();

        // With segments already present, the picker is hidden and Delete is shown and enabled;
        // with none, the picker is shown and Delete is hidden and disabled.
        if (recorder.getPartsManager().getPartsPathList().size() > 0) {
            ratioLayout.setVisibility(View.INVISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);
            deleteLayout.setEnabled(true);
        } else {
            ratioLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.INVISIBLE);
            deleteLayout.setEnabled(false);
        }

        // Complete is enabled only once the stored total reaches the minimum; with a 3 s minimum,
        // 2500 ms leaves it disabled and drawn in half-transparent white (#80FFFFFF).
        if (recorder.getPartsManager().getDuration() >= minDurationSeconds * 1000) {
            completeLayout.setEnabled(true);
            ImageViewCompat.setImageTintMode(completeIcon, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(completeIcon, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
            completeText.setTextColor(Color.parseColor("#FFFFFFFF"));
        } else {
            completeLayout.setEnabled(false);
            ImageViewCompat.setImageTintMode(completeIcon, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(completeIcon, ColorStateList.valueOf(Color.parseColor("#80FFFFFF")));
            completeText.setTextColor(Color.parseColor("#80FFFFFF"));
        }

        // Lets another screen close this one by posting the record action on VideoResultBus;
        // removed again in onDestroy.
        this.intentObserver = this::onIntentReceived;
        VideoResultBus.getInstance().addObserver(intentObserver);
    }

    private void onRecordButtonClick(View v) {
        // Disabled at once so repeated taps are ignored; start, pause and resume each enable it
        // again.
        v.setEnabled(false);
        // Any tap here cancels a pending delete and restores the unmarked segment and the white
        // Delete icon.
        isDeletePending = false;
        progressBar.unmarkLastSegment();
        ImageViewCompat.setImageTintMode(deleteIcon, PorterDuff.Mode.SRC_IN);
        ImageViewCompat.setImageTintList(deleteIcon, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
        // isRecording selects pause; otherwise isCompleted, set by the first successful start,
        // selects resume over a fresh start.
        if (isRecording) {
            pauseRecording();
        } else if (viewModel.isCompleted()) {
            resumeRecording();
        } else {
            startRecording();
        }
    }

    private void onDeleteClick(View v) {
        // Does nothing when there is no segment to delete.
        if (recorder.getPartsManager().getPartsPathList().size() == 0) {
            return;
        }

        // Second tap: removes the marked segment from both the progress bar and the recorder, then
        // rebuilds the labels from what remains.
        if (isDeletePending) {
            isDeletePending = false;
            progressBar.deleteLastSegment();
            recorder.getPartsManager().deleteLastPart();
            ImageViewCompat.setImageTintMode(deleteIcon, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(deleteIcon, ColorStateList.valueOf(Color.parseColor("#FFFFFF")));
            deleteText.setTextColor(Color.parseColor("#FFFFFF"));
            // Once no segment remains, the picker is shown again and Delete hidden, as at a fresh
            // start.
            if (recorder.getPartsManager().getPartsPathList().size() == 0) {
                ratioLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.INVISIBLE);
            }

            // The label shows the remaining total; mm:ss reads the count as a time, so 65000 ms
            // shows as 01:05.
            int duration = recorder.getPartsManager().getDuration();
            SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
            durationText.setText(timeFormat.format(duration));

            // Complete is checked again because a deletion can drop the total below the minimum.
            if (duration >= minDurationSeconds * 1000) {
                ImageViewCompat.setImageTintMode(completeIcon, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(completeIcon, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
                completeText.setTextColor(Color.parseColor("#FFFFFFFF"));
                completeLayout.setEnabled(true);
            } else {
                ImageViewCompat.setImageTintMode(completeIcon, PorterDuff.Mode.SRC_IN);
                ImageViewCompat.setImageTintList(completeIcon, ColorStateList.valueOf(Color.parseColor("#80FFFFFF")));
                completeText.setTextColor(Color.parseColor("#80FFFFFF"));
                completeLayout.setEnabled(false);
            }
        } else {
            // First tap only marks the last segment and turns Delete red; nothing is removed until
            // a second tap.
            isDeletePending = true;
            progressBar.markLastSegment();
            ImageViewCompat.setImageTintMode(deleteIcon, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(deleteIcon, ColorStateList.valueOf(Color.parseColor("#EE4343")));
            deleteText.setTextColor(Color.parseColor("#EE4343"));
        }
    }

    private void onCompleteClick(View v) {
        // The dialog stays up until onRecordComplete dismisses it.
        loadingDialog.show();
        // Removes any file left at the output path that startRecord was given, then stops music
        // and recording.
        deleteLocalFile(viewModel.getVideoPath());
        recorder.stopBGM();
        recorder.stopRecord();
    }

    private void onSwitchCameraClick(View v) {
        // isReady is flipped and the new value passed to switchCamera, so the stored flag tracks
        // the active camera.
        viewModel.setReady(!viewModel.isReady());
        recorder.switchCamera(viewModel.isReady());
    }

    private void onRatioButtonClick(View v) {
        // Works as a toggle: if the options are already open, a tap closes them through
        // applyRatio.
        if (ratioOption1Layout.getVisibility() == View.VISIBLE) {
            applyRatio();
            return;
        }

        ratioLayout.setBackgroundResource(R.drawable.media_center_bg_video_ratio);
        // The current mode is drawn as selected and the other two fill the option slots in the
        // order the option handlers use: mode 2 offers portrait then landscape, mode 3 portrait
        // then square, and any other mode square then landscape.
        if (viewModel.getMaxCount() == 2) {
            currentRatioView.setBackgroundResource(R.drawable.media_center_ic_video_ratio_square_selected);
            ratioOption1View.setBackgroundResource(R.drawable.media_center_ic_video_ratio_portrait);
            ratioOption2View.setBackgroundResource(R.drawable.media_center_ic_video_ratio_landscape);
            ratioOption1Text.setText("竖屏");
            ratioOption2Text.setText("横屏");
        } else if (viewModel.getMaxCount() == 3) {
            currentRatioView.setBackgroundResource(R.drawable.media_center_ic_video_ratio_landscape_selected);
            ratioOption1View.setBackgroundResource(R.drawable.media_center_ic_video_ratio_portrait);
            ratioOption2View.setBackgroundResource(R.drawable.media_center_ic_video_ratio_square);
            ratioOption1Text.setText("竖屏");
            ratioOption2Text.setText("正方形");
        } else {
            currentRatioView.setBackgroundResource(R.drawable.media_center_ic_video_ratio_portrait_selected);
            ratioOption1View.setBackgroundResource(R.drawable.media_center_ic_video_ratio_square);
            ratioOption2View.setBackgroundResource(R.drawable.media_center_ic_video_ratio_landscape);
            ratioOption1Text.setText("正方形");
            ratioOption2Text.setText("横屏");
        }
        currentRatioText.setTextColor(Color.parseColor("#EE4343"));
        ratioOption1Layout.setVisibility(View.VISIBLE);
        ratioOption2Layout.setVisibility(View.VISIBLE);
    }

    private void onRatioOption1Click(View v) {
        // Option 1 is portrait (mode 1) from square or landscape, and square (mode 2) from
        // portrait, matching the labels set in onRatioButtonClick.
        if (viewModel.getMaxCount() == 2) { // 正方形
            viewModel.setMaxCount(1);
        } else if (viewModel.getMaxCount() == 3) { // 横屏
            viewModel.setMaxCount(1);
        } else {
            viewModel.setMaxCount(2);
        }
        applyRatio();
    }

    private void onRatioOption2Click(View v) {
        // Option 2 is landscape (mode 3) from square or portrait, and square (mode 2) from
        // landscape.
        if (viewModel.getMaxCount() == 2) { // 正方形
            viewModel.setMaxCount(3);
        } else if (viewModel.getMaxCount() == 3) { // 横屏
            viewModel.setMaxCount(2);
        } else {
            viewModel.setMaxCount(3);
        }
        applyRatio();
    }

    private void applyRatio() {
        // Closes the picker and clears its highlight before applying the mode.
        ratioOption1Layout.setVisibility(View.INVISIBLE);
        ratioOption2Layout.setVisibility(View.INVISIBLE);
        ratioLayout.setBackground(null);
        currentRatioText.setTextColor(Color.parseColor("#FFFFFF"));

        // Mode 2 is square, 3 is landscape, and any other value, 1 and 0 included, is portrait;
        // each branch sets the recorder framing and locks the screen orientation to match.
        if (viewModel.getMaxCount() == 2) {
            currentRatioView.setBackgroundResource(R.drawable.media_center_ic_video_ratio_square);
            currentRatioText.setText("正方形");
            recorder.setAspectRatio(2); // 制定宽高比（宽：高）
            recorder.setHomeOrientation(1); // 指定摄像头方向
            recorder.setRenderRotation(0); // 指定视频自动旋转角度
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (viewModel.getMaxCount() == 3) {
            currentRatioView.setBackgroundResource(R.drawable.media_center_ic_video_ratio_landscape);
            currentRatioText.setText("横屏");
            // Landscape shares aspect value 0 with portrait and differs in home orientation 0 and
            // a landscape screen lock.
            recorder.setAspectRatio(0);
            recorder.setHomeOrientation(0); // 指定摄像头方向
            recorder.setRenderRotation(0); // 指定视频自动旋转角度
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            currentRatioView.setBackgroundResource(R.drawable.media_center_ic_video_ratio_portrait);
            currentRatioText.setText("竖屏");
            recorder.setAspectRatio(0); // 制定宽高比（宽：高）
            recorder.setHomeOrientation(1); // 指定摄像头方向
            recorder.setRenderRotation(0); // 指定视频自动旋转角度
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A caller-fixed ratio removes the picker with GONE; the mode has still been applied
        // above.
        if (videoRatio > 0) { // 有视频比例
            ratioLayout.setVisibility(View.GONE);
            currentRatioLayout.setVisibility(View.GONE);
        }
    }

    private void startRecording() {
        // Hides the picker, Delete and the hint while a segment records.
        ratioLayout.setVisibility(View.INVISIBLE);
        deleteLayout.setVisibility(View.INVISIBLE);
        recordNoteText.setVisibility(View.INVISIBLE);
        // The SDK returns 0 on success; any other code is shown in a toast, and isRecording and
        // the completed flag stay unset.
        int result = recorder.startRecord(viewModel.getVideoPath(), viewModel.getCoverPath());
        if (result == 0) {
            // From here on, record taps resume instead of starting a new recording.
            viewModel.markCompleted(); // 标记已开始录制
            isRecording = true;
            // lockDuration is paired with unlockDuration in pauseRecording around each active
            // segment.
            progressBar.lockDuration();
            recordButton.setBackgroundResource(R.drawable.media_center_btn_record_pause);
        } else {
            showToast("视频录制失败code:" + result + ",请重试");
        }
        recordButton.setEnabled(true);
    }

    private void pauseRecording() {
        // Also called from onStop; it brings back Delete and the hint and swaps the button back to
        // the record drawable.
        recorder.pauseRecord();
        recorder.pauseBGM();
        isRecording = false;
        progressBar.unlockDuration();
        deleteLayout.setVisibility(View.VISIBLE);
        recordNoteText.setVisibility(View.VISIBLE);
        deleteLayout.setEnabled(true);
        recordButton.setBackgroundResource(R.drawable.media_center_btn_record);
        recordButton.setEnabled(true);
    }

    private void resumeRecording() {
        ratioLayout.setVisibility(View.INVISIBLE);
        deleteLayout.setVisibility(View.INVISIBLE);
        recordNoteText.setVisibility(View.INVISIBLE);
        // resumeBGM runs whatever the result; only a 0 result marks the screen as recording.
        int result = recorder.resumeRecord();
        recorder.resumeBGM();
        if (result == 0) {
            isRecording = true;
            progressBar.lockDuration();
            recordButton.setBackgroundResource(R.drawable.media_center_btn_record_pause);
        } else {
            showToast("视频录制失败code:" + result + ",请重试");
        }
        recordButton.setEnabled(true);
    }

    private void releaseRecorder() {
        // Stops music and preview, detaches the listener so no callback arrives during teardown,
        // deletes the segment files, releases the recorder, then nulls the field so later null
        // checks skip it.
        if (recorder != null) {
            recorder.stopBGM();// 停止bgm
            recorder.stopCameraPreview();// 停止录制画面预览
            recorder.setVideoRecordListener(null);// 移除录制回调监听
            recorder.getPartsManager().deleteAllParts();// 删除分段视频文件
            recorder.release();// 释放录制对象，不再使用
            recorder = null;
        }
    }

    private void deleteLocalFile(String filePath) {
        // Null or empty paths are ignored; the log records whether the delete succeeded.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            Log.e("deleteFile", filePath + "--" + file.delete());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
        // Only logs the SDK event code.
        Log.e("onRecordEvent", event + "");
    }

    /// 录制进度回调
    @Override
    public void onRecordProgress(long milliSecond) {
        // Each callback reformats the elapsed time, e.g. 4200 ms shows 00:04, and advances the
        // bar.
        SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
        durationText.setText(timeFormat.format(milliSecond));
        progressBar.setCurrentDuration(milliSecond);

        // Complete is only switched on here; onDeleteClick is what switches it back off.
        if (milliSecond >= minDurationSeconds * 1000) {
            completeLayout.setEnabled(true);
            ImageViewCompat.setImageTintMode(completeIcon, PorterDuff.Mode.SRC_IN);
            ImageViewCompat.setImageTintList(completeIcon, ColorStateList.valueOf(Color.parseColor("#FFFFFFFF")));
            completeText.setTextColor(Color.parseColor("#FFFFFFFF"));
        }

        // At the maximum the button shows the record drawable and the loading dialog appears; the
        // isShowing check keeps later callbacks from showing it again.
        if (milliSecond >= maxDurationSeconds * 1000 && !loadingDialog.isShowing()) {
            recordButton.setBackgroundResource(R.drawable.media_center_btn_record);
            loadingDialog.show();
        }
    }

    /// 录制完成回调
    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        // The output path is scanned before the result code is checked.
        MediaScanner.scanFile(this, result.videoPath); // 扫描视频文件
        loadingDialog.dismiss();
        // A non-negative retCode opens the preview and passes on the limits and the fixed ratio.
        if (result.retCode >= 0) {
            Intent intent = new Intent(this, VideoPreviewActivity.class);
            intent.putExtra("videoPath", result.videoPath);
            intent.putExtra("minDurationLimitSeconds", minDurationSeconds);
            intent.putExtra("maxDurationLimitSeconds", maxDurationSeconds);
            intent.putExtra("videoRatio", videoRatio);
            startActivity(intent);
        } else {
            showToast("视频合成失败code:" + result.retCode + ",请重试");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped once the recorder is released; otherwise the preview restarts with the stored
        // config on each resume.
        if (recorder != null) {
            recorder.startCameraCustomPreview(recordConfig, videoView); // 重新启动预览
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the active segment and restores the paused controls before the preview stops.
        pauseRecording();

        if (recorder != null) {
            recorder.stopCameraPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same observer instance that initViewEvents added, then frees the recorder
        // and its segment files.
        VideoResultBus.getInstance().removeObserver(intentObserver);
        releaseRecorder();
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this, R.style.Base_Dialog_Center)
                .setCancelable(false)
                .setMessage("离开后已拍摄内容将丢弃，是否离开？")
                .setPositiveButton("确认离开", (dialog, which) -> {
                    // The listener is detached first, so stopRecord cannot reach onRecordComplete
                    // and open the preview.
                    recorder.setVideoRecordListener(null); // 去掉回调监听
                    // stopRecord is called only while a segment is active.
                    if (isRecording) {
                        recorder.stopRecord();
                    }
                    deleteLocalFile(viewModel.getVideoPath()); // 删除视频文件
                    deleteLocalFile(viewModel.getCoverPath()); // 删除封面文件
                    MediaScanner.scanFile(this, viewModel.getVideoPath()); // 扫描文件删除记录
                    finish();
                })
                .setNegativeButton("取消", (dialog, which) -> {

                })
                .create()
                .show();
    }

    @Override
    protected void onBackPressedCompat() {
        // Back asks for confirmation only when segments exist; with none it leaves directly.
        if (recorder.getPartsManager().getPartsPathList().size() > 0) {
            showExitDialog();
        } else {
            super.onBackPressedCompat();
        }
    }

    private void onIntentReceived(Intent intent) {
        // Null intents and empty actions are ignored; only the record action is handled, and it
        // closes this screen.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        switch (action) {
            case "cc.zenbefen.dongjia.action.video.record": {
                finish();
                break;
            }
            default:
        }
    }

    private void showToast(String s) {
        // The message is shown in a custom layout inside a short toast.
        Toast toast = new Toast(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.media_center_toast_video_duration, null, false);
        TextView text = inflate.findViewById(R.id.tvToast);
        text.setText(s);
        toast.setView(inflate);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
