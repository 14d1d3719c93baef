/*
 * An activity that records video in segments, from a camera preview, up to eight minutes in total
 * and returns the saved file's path. The record button alternates between startRecording and
 * stopRecording; startCapture makes a segment file, removes the preview fragment, opens the camera
 * through CameraManager and starts the RecordWriter. The RecordListener callbacks drive a
 * one-second timer and add each finished segment's length to recordedDuration. The OK button hands
 * currentFile to recorder.complete on a background thread. onDestroy releases the recorder, stops
 * the timer and clears the output directory.
 */
package cc.zenbefen.dongjia.video.record;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.video.R;

import java.io.File;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class VideoRecorder extends AppCompatActivity implements RecordController.RecordListener {

    /**
     * Key under which saveVideo puts the finished file's absolute path in the result intent.
     */
    public static final String EXTRA_FILE_PATH = "file";

    /**
     * Below this total, back() leaves without asking; onRecordStop shows delete and OK only above
     * it.
     */
    private static final long MIN_DURATION_MS = 5 * 1000;
    /**
     * Cap on the total: the timer stops recording at it, startRecording refuses past it, and it is
     * the progress bar's 100 percent.
     */
    private static final long MAX_DURATION_MS = 8 * 60 * 1000;
    private AutoFitTextureView textureView;
    private View backButton;
    private View timeIcon;
    private TextView timeText;
    private View switchCameraButton;
    private ImageView flashButton;
    private View deleteButton;
    private View okButton;
    private View recordButton;
    private View recordIcon;
    private View pauseIcon;
    private ProgressBar progressBar;
    /**
     * Length of all finished segments in ms; the running segment's time is added on top of it,
     * never stored in it.
     */
    private long recordedDuration = 0;
    private Handler handler = new Handler();
    /**
     * Set in onRecordStart, so the running segment is timed from when the writer reports it
     * started.
     */
    private long startTime = 0;

    private String outputDir;
    private PreviewFragment previewFragment;
    /**
     * Next segment number; startCapture post-increments it and resetState sets it back to 0.
     */
    private int segmentIndex;
    /**
     * Base file from which segment files are made and that recorder.complete receives.
     */
    private File currentFile;

    /**
     * Shows the running total and reposts itself every second; e.g. 3000 ms already recorded plus
     * 2500 ms into this segment gives 5500, shown as 00:05. Once the total reaches MAX it stops
     * recording instead of reposting, which ends the chain.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long total = System.currentTimeMillis() - startTime + recordedDuration;
            updateTime(total);
            if (total >= MAX_DURATION_MS) {
                stopRecording();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.activity_video_recorder);

        // Views must exist and outputDir must be set before resetState, which touches views and
        // creates currentFile in outputDir.
        initViews();
        initStorage();
        resetState();

        recorder = new RecordWriterImpl(this);
        // Rotation is read once here, before showPreview, which passes it to the preview fragment;
        // startCapture also passes it when opening the camera.
        rotation = getWindowManager().getDefaultDisplay().getRotation();

        showPreview();
    }

    int rotation;

    public int getRotation2() {
        return rotation;
    }

    private void initStorage() {
        // If no directory comes back, outputDir stays null and later file creation receives null.
        StorageUtil.StorageResult result = StorageUtil.prepare(this, "record", 10 * 1024 * 1024L);
        if (result.file != null) {
            outputDir = result.file.getAbsolutePath();
        }
    }

    private void initViews() {
        textureView = findViewById(R.id.texture);
        backButton = findViewById(R.id.btn_back);
        timeIcon = findViewById(R.id.iv_time);
        timeText = findViewById(R.id.tv_time);
        flashButton = findViewById(R.id.btn_flashlight);
        switchCameraButton = findViewById(R.id.btn_switch_camera);
        deleteButton = findViewById(R.id.btn_delete);
        okButton = findViewById(R.id.btn_ok);
        recordButton = findViewById(R.id.btn);
        recordIcon = findViewById(R.id.iv_record);
        pauseIcon = findViewById(R.id.iv_pause);
        progressBar = findViewById(R.id.progress);


        // Delete and OK stay hidden until a segment ends with the total above MIN.
        deleteButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        showRecordIcon();
        timeIcon.setVisibility(View.GONE);
        timeText.setText("");


        switchCameraButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            void onSingleClick(View v) {
                switchCamera();
            }
        });

        flashButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            void onSingleClick(View v) {
                // Toggles first, then chooses the icon from the new flash state.
                CameraManager.getInstance().toggleFlash();
                if (CameraManager.getInstance().isFlashOn()) {
                    flashButton.setImageResource(R.drawable.icon_flashlight_off);
                } else {
                    flashButton.setImageResource(R.drawable.icon_flashlight_on);
                }
            }
        });

        recordButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            void onSingleClick(View v) {
                // A visible record icon means nothing is recording, so the tap starts; otherwise
                // it stops.
                if (recordIcon.getVisibility() == View.VISIBLE) {
                    startRecording();
                } else {
                    stopRecording();
                }
            }
        });

        okButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            void onSingleClick(View v) {
                saveVideo();
            }
        });

        deleteButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            void onSingleClick(View v) {
                // Leaves with no result; the temporary files are cleared in onDestroy.
                finish();
            }
        });

        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            void onSingleClick(View v) {
                back();
            }
        });
    }

    private void back() {
        WindowManager.LayoutParams params;
        // Short recordings are dropped at once; longer ones get a bottom dialog offering to leave
        // or to redo.
        if (recordedDuration < MIN_DURATION_MS) {
            finish();
        } else {
            LayoutInflater inflater = LayoutInflater.from(this);
            final View contentView = inflater.inflate(R.layout.dialog_video_sheet, null);
            final Dialog dialog = new AlertDialog.Builder(this)
                    .setView(contentView)
                    .create();

            contentView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });

            contentView.findViewById(R.id.btn_redo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Redo releases the recorder, restores the preview, and resetState gives a new
                    // base file with duration and segment count at zero.
                    resetRecorder();
                    showPreview();
                    resetState();
                }
            });

            // Tapping the sheet outside its buttons only closes it.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // A colour of 0x000000 has alpha 0, so the dialog background is fully transparent.
            window.setBackgroundDrawable(new ColorDrawable(0x000000));
            params = dialog.getWindow().getAttributes();
            params.width = getResources().getDisplayMetrics().widthPixels;
            dialog.getWindow().setAttributes(params);
            dialog.show();
        }
    }

    private void stopRecording() {
        switchCameraButton.setVisibility(View.VISIBLE);
        deleteButton.setEnabled(true);
        // OK stays disabled here; onRecordStop enables it when the total passes MIN.
        okButton.setEnabled(false);
        showRecordIcon();
        resetRecorder();
    }

    private void startRecording() {
        // Once the accumulated total has reached MAX, only a toast is shown.
        if (recordedDuration >= MAX_DURATION_MS) {
            Toast.makeText(this, R.string.toast_video_record_limit, Toast.LENGTH_SHORT).show();
        } else {
            deleteButton.setEnabled(false);
            okButton.setEnabled(false);
            switchCameraButton.setVisibility(View.GONE);
            showPauseIcon();
            startCapture();
        }
    }

    private void showPauseIcon() {
        pauseIcon.setVisibility(View.VISIBLE);
        recordIcon.setVisibility(View.GONE);
    }

    private void showRecordIcon() {
        recordIcon.setVisibility(View.VISIBLE);
        pauseIcon.setVisibility(View.GONE);
    }

    private void switchCamera() {
        CameraManager.getInstance().stopPreview();
        hidePreview();
        showPreview();
    }

    /**
     * Stops the preview; when idle it rebuilds the preview, and while recording it stops and
     * starts again, which begins a new segment.
     */
    private void toggleRecording() {
        CameraManager.getInstance().stopPreview();
        if (recordIcon.getVisibility() == View.VISIBLE) {
            hidePreview();
            showPreview();
        } else {
            stopRecording();
            startRecording();
        }
    }

    private void resetRecorder() {
        recorder.release();
    }

    /**
     * Runs recorder.complete off the main thread behind a dialog that cannot be cancelled. A
     * non-null file is returned as RESULT_OK with its path; null goes to onError, which shows a
     * toast and finishes.
     */
    private void saveVideo() {
        new AsyncTask<Void, Void, File>() {
            ProgressDialog progressDialog;

            @Override
            protected File doInBackground(Void... params) {
                return recorder.complete(currentFile);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog = new ProgressDialog(VideoRecorder.this);
                progressDialog.setMessage(getString(R.string.dialog_message_video_record_saving));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (file != null) {
                    Intent result = new Intent();
                    result.putExtra(EXTRA_FILE_PATH, file.getAbsolutePath());
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else {
                    onError(getString(R.string.error_video_record_fail));
                    finish();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder and removes any pending timer post so the runnable cannot touch
        // views after the activity is destroyed.
        recorder.release();
        handler.removeCallbacks(timerRunnable);
        deleteTempFiles();
    }

    private void deleteTempFiles() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs on a pool thread because clearing the directory may take a while.
                StorageUtil.clear(outputDir);
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Starts a fresh take: a new base file dated now, a segment counter of 0, zero duration and a
     * cleared time, progress and button state.
     */
    public void resetState() {
        segmentIndex = 0;
        currentFile = VideoFileUtil.createFile(outputDir, new Date());
        recordedDuration = 0;
        timeIcon.setVisibility(View.GONE);
        timeText.setText("");
        deleteButton.setVisibility(View.GONE);
        okButton.setVisibility(View.GONE);
        progressBar.setProgress(0);

        showRecordIcon();
    }

    RecordController.RecordWriter recorder = null;

    private void startCapture() {
        // Post-increment, so the first segment of a take uses index 0, the next 1, and so on.
        final File file = VideoFileUtil.createSegmentFile(currentFile, segmentIndex++);
        if (file == null) {
            // Without a segment file, this shows an error toast and onError finishes the activity.
            onError(getString(R.string.error_video_record_fail_sdcard));
        } else {
            // start record
            hidePreview();
            CameraManager.getInstance().openCamera(this, getRotation2(), new CameraOpenCallback() {
                @Override
                public void onOpened(Camera camera) {
                    try {
                        Point size = DisplayUtil.getScreenSize(VideoRecorder.this);
                        // Sizes the texture to the screen's proportions before the camera draws
                        // into it.
                        textureView.setAspectRatio(size.x, size.y);
                        camera.setPreviewTexture(textureView.getSurfaceTexture());
                        recorder.start(camera, file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        recorder.cancel();
                    }
                }
            });
        }
    }

    @Override
    public void onRecordStart() {
        timeIcon.setVisibility(View.VISIBLE);
        recordIcon.setVisibility(View.GONE);
        startTime = System.currentTimeMillis();
        handler.post(timerRunnable);
    }

    /**
     * Splits the total into minutes and leftover seconds; e.g. 125000 ms gives 2 and
     * toSeconds(5000) = 5, shown as 02:05, and progress is 125000*100/480000 = 26 after
     * truncation.
     */
    public void updateTime(long totalDuration) {
        long min = TimeUnit.MILLISECONDS.toMinutes(totalDuration);
        long sec = TimeUnit.MILLISECONDS.toSeconds(totalDuration - min * 60 * 1000);
        String minStr = String.valueOf(min);
        String secStr = String.valueOf(sec);
        timeText.setText(String.format("%s:%s", padTwoDigits(minStr), padTwoDigits(secStr)));
        progressBar.setProgress((int) (totalDuration * 100 / MAX_DURATION_MS));
    }

    /**
     * Pads to two characters; longer strings pass through unchanged.
     */
    public String padTwoDigits(String time) {
        if (time.length() == 0) {
            time = "00";
        } else if (time.length() == 1) {
            time = "0" + time;
        }
        return time;
    }

    @Override
    public void onError(String reason) {
        // A null reason finishes the activity without a toast.
        if (reason != null) {
            Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onRecordStop() {
        timeIcon.setVisibility(View.GONE);
        recordIcon.setVisibility(View.GONE);
        handler.removeCallbacks(timerRunnable);
        // Adds the segment that just ended; e.g. start 10000, stop 16000 and 5000 before gives
        // 11000.
        recordedDuration = System.currentTimeMillis() - startTime + recordedDuration;
        updateTime(recordedDuration);
        // Strictly greater, so exactly 5000 ms leaves delete and OK hidden.
        if (recordedDuration > MIN_DURATION_MS) {
            deleteButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            deleteButton.setEnabled(true);
            okButton.setEnabled(true);
        }
        showRecordIcon();
    }

    private void showPreview() {
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        previewFragment = new PreviewFragment();
        previewFragment.setRotation(getRotation2());
        // replace leaves a single preview fragment however often this runs, and
        // commitAllowingStateLoss lets it run after the state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, previewFragment, "preview").commitAllowingStateLoss();
    }

    private void hidePreview() {
        // Does nothing when no preview is shown, so repeated calls are harmless.
        if (previewFragment != null) {
            findViewById(R.id.container).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().remove(previewFragment).commitAllowingStateLoss();
            previewFragment = null;
        }
    }

    /**
     * Passes a click on only when at least intervalMs has gone by since the last accepted click;
     * rejected clicks do not restart the wait. The first click always passes because lastClickTime
     * starts at 0.
     */
    abstract static class DebouncedClickListener implements View.OnClickListener {
        public static final int DEFAULT_INTERVAL_MS = 1000;
        long lastClickTime;
        long intervalMs;

        public DebouncedClickListener() {
            this(DEFAULT_INTERVAL_MS);
        }

        public DebouncedClickListener(long intervalMs) {
            this.intervalMs = intervalMs;
        }

        @Override
        public void onClick(View v) {
            long time = System.currentTimeMillis();
            if (time - lastClickTime >= intervalMs) {
                lastClickTime = time;
                onSingleClick(v);
            }
        }

        abstract void onSingleClick(View v);
    }
}
