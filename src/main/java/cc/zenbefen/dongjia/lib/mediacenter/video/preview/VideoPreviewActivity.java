/*
 * Previews a chosen video in a looping player and lets the user go back, open the editor, or
 * confirm the video. On confirm, the whole-second duration is checked against limits taken from
 * the launching intent. A file above the size limit is first re-encoded through TXVideoEditer,
 * whose listener callbacks drive the progress dialog. The first frame is then saved as a JPEG and
 * a result intent is published on VideoResultBus. The activity also observes that bus and finishes
 * when an intent with the record action arrives. loadVideo relies on videoPath and viewModel from
 * bindData and on the views looked up in initViews.
 */
package cc.zenbefen.dongjia.lib.mediacenter.video.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.lib.mediacenter.R;
import cc.zenbefen.dongjia.lib.mediacenter.common.LicenceInitializer;
import cc.zenbefen.dongjia.lib.mediacenter.common.VideoRecordIntent;
import cc.zenbefen.dongjia.lib.mediacenter.video.VideoResultBus;
import cc.zenbefen.dongjia.lib.mediacenter.video.editor.VideoEditActivity;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.lib.mediacenter.widget.ProgressVideoDialog;
import cc.zenbefen.dongjia.lib.util.ObservableWrapper;
import cc.zenbefen.dongjia.widgets.LoadingDialog;

import com.bumptech.glide.Glide;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.tencent.ugc.TXVideoInfoReader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Implements the generate listener so that compression progress and completion from videoEditer
 * are delivered straight to this activity.
 */
public class VideoPreviewActivity extends BaseActivity implements TXVideoEditer.TXVideoGenerateListener {

    // 超过此大小的视频需先压缩，10M
    private static final long maxFileSizeBytes = 10 * 1024 * 1024;
    private TXCloudVideoView playerView;
    private AppCompatImageButton playButton;
    private View reselectLayout;
    private View confirmLayout;
    private View editLayout;

    /**
     * Replaced in bindData by the "videoPath" extra; it is the source for playback, the editor,
     * the compressor and cover extraction.
     */
    private String videoPath = "";
    /**
     * Whole-second bounds; processVideo compares them with the truncated duration.
     */
    private long minDurationSeconds = 3;
    private long maxDurationSeconds = 180;
    private TXVodPlayer vodPlayer;
    private TXVideoEditer videoEditer;
    /**
     * Set only when compression starts; cancelGeneration deletes this file and onGenerateComplete
     * extracts the cover from it.
     */
    private String outputPath;
    /**
     * Read in initPlayer; its duration (milliseconds) and fileSize decide the path in
     * processVideo, and it is also passed into the result intent.
     */
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private ProgressVideoDialog progressDialog;
    private DisposableViewModel viewModel;
    /**
     * Becomes true only when pause() actually stopped a playing player; onResume uses it to choose
     * between resuming and starting over.
     */
    private boolean paused = false;
    /**
     * Kept in a field so the exact same observer instance can be removed in onDestroy.
     */
    private Observer<Intent> intentObserver;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        // Runs before loadVideo creates any player or editer object.
        LicenceInitializer.setupLicence(getApplication());
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("videoPath");
        // Missing extras fall back to 3 and 180, the same values the fields start with.
        minDurationSeconds = intent.getLongExtra("minDurationLimitSeconds", 3);
        maxDurationSeconds = intent.getLongExtra("maxDurationLimitSeconds", 180);
        viewModel = viewModelProvider.get(DisposableViewModel.class);
    }

    @Override
    protected void initViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (null == window) {
                return;
            }
            View decorView = window.getDecorView();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Lets content draw behind the now-transparent status bar.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.media_center_activity_video_preview);
        playerView = findViewById(R.id.videoView);
        playButton = findViewById(R.id.btnPlay);
        reselectLayout = findViewById(R.id.layoutReselect);
        confirmLayout = findViewById(R.id.layoutConfirm);
        editLayout = findViewById(R.id.layoutEdit);
    }

    @Override
    protected void initViewEvents() {
        playerView.setOnClickListener(this::onVideoViewClick);
        playButton.setOnClickListener(this::onPlayClick);
        reselectLayout.setOnClickListener(this::onReselectClick);
        editLayout.setOnClickListener(this::onEditClick);
        confirmLayout.setOnClickListener(this::onConfirmClick);
        paused = false;
        progressDialog = new ProgressVideoDialog(this);
        progressDialog.setLoadingText("视频正在合成中…请耐心等待");
        // Cancelling the dialog stops the editer and removes the partly written output file.
        progressDialog.setCancelListener(this::cancelGeneration);
        // Needs playerView from initViews, because initPlayer binds the player to it.
        loadVideo();

        intentObserver = this::onRecordBroadcast;
        VideoResultBus.getInstance().addObserver(intentObserver);
    }

    private void onVideoViewClick(View v) {
        pause();
    }

    private void onPlayClick(View v) {
        resume();
    }

    private void onReselectClick(View v) {
        finish();
    }

    private void onEditClick(View v) {
        openEditor();
    }

    private void onConfirmClick(View v) {
        processVideo();
    }

    /**
     * 取消压缩，并删除压缩输出文件
     */
    private void cancelGeneration() {
        if (null != videoEditer) {
            videoEditer.cancel();
            deleteLocalFile(outputPath);
        }
    }

    /**
     * 加载视频，初始化视频播放器
     */
    private void loadVideo() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.setMessage("视频加载中…");
        dialog.show();
        // Both schedulers are the main thread, so initPlayer itself runs on the UI thread. The
        // disposable is handed to the view model so it is disposed along with it.
        Disposable subscribe = ObservableWrapper.getInstance()
                .fromSupplier(this::initPlayer)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        p -> onLoadSuccess(dialog, p),
                        e -> onLoadError(dialog, e)
                );
        viewModel.addDisposable(subscribe);
    }

    /**
     * The code returned by setVideoPath reaches onLoadSuccess, which does not inspect it. Only a
     * thrown exception leads to onLoadError.
     */
    private Integer initPlayer() throws Exception {
        vodPlayer = new TXVodPlayer(this);
        vodPlayer.setPlayerView(playerView);
        vodPlayer.setRenderMode(1);
        // 设置循环播放
        vodPlayer.setLoop(true);
        videoInfo = TXVideoInfoReader.getInstance(getApplicationContext()).getVideoFileInfo(videoPath);
        videoEditer = new TXVideoEditer(this);
        videoEditer.setVideoGenerateListener(this);
        return videoEditer.setVideoPath(videoPath);
    }

    private void onLoadSuccess(LoadingDialog dialog, Integer p) throws Exception {
        play();
        // The loading dialog is dismissed on both the success and error paths.
        dialog.dismiss();
    }

    private void onLoadError(LoadingDialog dialog, Throwable e) throws Exception {
        dialog.dismiss();
        showToast("视频加载失败");
        // A failed load closes the preview entirely.
        finish();
    }

    /**
     * 编辑视频
     */
    private void openEditor() {
        Intent intent = new Intent(this, VideoEditActivity.class);
        // The editor gets the same path and limits, so it enforces the same bounds.
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("minDurationLimitSeconds", minDurationSeconds);
        intent.putExtra("maxDurationLimitSeconds", maxDurationSeconds);
        startActivity(intent);
    }

    /**
     * 处理视频，如视频时限不合规进行提示，否则（文件过大时先压缩）提取封面并结束
     */
    private void processVideo() {
        // Milliseconds are truncated to whole seconds. For example, 180900 ms gives 180, which
        // passes a 180 s limit, while 181000 ms gives 181 and is rejected. On the short side, 2999
        // ms gives 2 and fails a 3 s minimum.
        if (Math.floor(videoInfo.duration / 1000.0) > maxDurationSeconds) {
            showToast("视频超出" + maxDurationSeconds + "秒最大时限，请裁剪编辑～");
        } else if (Math.floor(videoInfo.duration / 1000.0) < minDurationSeconds) {
            showToast("视频不足" + minDurationSeconds + "秒最短时限～");
        } else {
            pause();
            // The comparison is strict, so a file of exactly 10,485,760 bytes skips compression.
            if (videoInfo.fileSize > maxFileSizeBytes) {
                progressDialog.setProgress(0);
                progressDialog.show();
                videoEditer.setVideoPath(videoPath);
                outputPath = createOutputPath(".mp4");
                // The result arrives asynchronously in onGenerateProgress and onGenerateComplete,
                // not as a return value.
                videoEditer.generateVideo(3, outputPath);
            } else {
                extractCoverAndFinish(videoPath);
            }
        }
    }

    /**
     * 删除文件
     *
     * @param targetPath 需要删除的文件路径
     */
    private void deleteLocalFile(String targetPath) {
        // A null or empty path means nothing was generated, so there is nothing to delete.
        if (TextUtils.isEmpty(targetPath))
            return;
        File file = new File(targetPath);
        if (file.exists()) {
            // The delete result is only logged; a failed delete is not reported to the user.
            boolean delete = file.delete();
            Log.e("deleteFile", delete + "");
        }
    }

    /**
     * 视频开始预览
     */
    public void play() {
        if (null != vodPlayer) {
            // Starts again from the beginning of videoPath. Until initPlayer has created
            // vodPlayer, this call does nothing.
            vodPlayer.startVodPlay(videoPath);
            playButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 视频预览暂停
     */
    public void pause() {
        // Only a player that is currently playing is paused, so paused is never set for a stopped
        // player.
        if (null != vodPlayer && vodPlayer.isPlaying()) {
            vodPlayer.pause();
            paused = true;
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视频预览恢复视频播放
     */
    public void resume() {
        // Acts only after a real pause, which keeps resume from being called on a player that
        // never started.
        if (null != vodPlayer && paused) {
            vodPlayer.resume();
            paused = false;
            playButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 释放视频播放资源
     */
    public void release() {
        if (null != vodPlayer) {
            vodPlayer.stopPlay(true);
            playerView.onDestroy();
        }
        if (null != videoEditer) {
            // The listener is cleared before release so no generate callbacks reach this activity
            // afterwards.
            videoEditer.setVideoGenerateListener(null);
            videoEditer.release();
        }
    }

    /**
     * Toast提示
     *
     * @param msg 提示内容
     */
    private void showToast(String msg) {
        Toast toast = new Toast(this);
        // A custom layout replaces the standard toast look, with the message placed in tvToast.
        View layout = LayoutInflater.from(this).inflate(R.layout.media_center_toast_video_duration, null, false);
        TextView title = layout.findViewById(R.id.tvToast);
        title.setText(msg);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 创建视频压缩文件的文件路径
     *
     * @param ext 视频文件的扩展名
     * @return 视频文件绝对路径
     */
    private String createOutputPath(String ext) {
        return createOutputFile(ext).toString();
    }

    private File createOutputFile(String ext) {
        // The second-resolution timestamp is followed by a random UUID, so two files made in the
        // same second still get different names. Both the compressed .mp4 and the cover .jpg go
        // into the pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss-", Locale.CHINA).format(new Date());
        String imageFileName = timeStamp + UUID.randomUUID().toString() + ext;
        File storageDir = FileUtils.getPicturesDir();
        return new File(storageDir, imageFileName);
    }

    @Override
    public void onGenerateProgress(float v) {
        // The value is scaled by 100 and truncated, so 0.427 shows as 42.
        progressDialog.setProgress((int) (v * 100));
    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult txGenerateResult) {
        progressDialog.setProgress(100);
        // A retCode of 0 counts as success, and the cover is taken from the compressed file. Any
        // other code leaves the activity open with a toast.
        if (txGenerateResult.retCode == 0) {
            extractCoverAndFinish(outputPath);
        } else {
            progressDialog.dismiss();
            showToast("视频压缩失败");
        }
    }

    /**
     * 抽取第一帧图片作为封面，并通知视频拍摄/采集结果
     *
     * @param videoPath 视频路径
     */
    private void extractCoverAndFinish(String videoPath) {
        Disposable subscribe = ObservableWrapper.getInstance()
                .fromSupplier(() -> extractFrame(videoPath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        c -> onCompressed(videoPath, c),
                        this::onCoverError
                );
        viewModel.addDisposable(subscribe);
    }

    private String extractFrame(String videoPath) throws Exception {
        return saveFrameAsJpeg(videoPath);
    }

    private void onCompressed(String videoPath, String coverPath) throws Exception {
        // The video path may be the original or the compressed file, but videoInfo always
        // describes the original.
        Intent resultIntent = VideoRecordIntent.buildVideoRecordIntent(videoPath, coverPath, videoInfo);
        VideoResultBus.getInstance().publish(resultIntent);
        progressDialog.setProgress(100);
        progressDialog.dismiss();
    }

    private void onCoverError(Throwable throwable) throws Exception {
        // A cover failure only closes the dialog; no result is published and no message is shown.
        progressDialog.dismiss();
    }

    /**
     * 抽取视频第一帧图片
     *
     * @param videoPath 待抽取图片的视频路径
     * @return 抽取的视频第一帧图片路径
     * @throws Exception 抽取异常
     */
    private String saveFrameAsJpeg(String videoPath) throws Exception {
        // submit().get() blocks until Glide has decoded a frame from the video path.
        Bitmap bitmap = Glide.with(this)
                .asBitmap()
                .load(videoPath)
                .submit()
                .get();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Encoded at quality 100 into memory first, then written to the file in a single call.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        File outFile = createOutputFile(".jpg");
        FileOutputStream fou = new FileOutputStream(outFile);
        try {
            fou.write(stream.toByteArray());
            fou.flush();
        } finally {
            // The finally block closes the file stream even if the write throws.
            fou.close();
        }
        stream.close();
        return outFile.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume paused is false, so playback starts fresh. After onStop has paused
        // it, playback continues from where it stopped.
        if (paused) {
            resume();
        } else {
            play();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing here sets paused, which is what makes the next onResume resume instead of
        // restart.
        pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is removed before release, so a late broadcast cannot finish an activity
        // that is already being torn down.
        VideoResultBus.getInstance().removeObserver(intentObserver);
        release();
    }

    private void onRecordBroadcast(Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // Only this exact action closes the activity; a null intent or an empty or different
        // action is ignored.
        if (!action.equals("cc.zenbefen.dongjia.action.video.record")) {
            return;
        }
        finish();
    }
}
