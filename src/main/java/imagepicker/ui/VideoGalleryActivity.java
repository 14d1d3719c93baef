/*
 * Lets the user pick a gallery video or record a new one, compresses it, and returns the
 * compressed path plus a thumbnail to the caller. Once permission is granted, the grid is built
 * and a MediaStore cursor is turned into item binders, with a camera tile inserted at position 0.
 * Tapping a video inside the 5 to 480 second range opens a preview. A preview or capture result
 * with RESULT_OK starts compression on a background thread. The chosen path lives in videoPath,
 * which is saved across recreation and read by both compression and thumbnail generation.
 */
package imagepicker.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.content.CursorLoader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUtils;
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.Utils.FileUtils;
import cc.zenbefen.dongjia.Utils.PermissionRequester;
import cc.zenbefen.dongjia.Utils.PermissionUtils;
import cc.zenbefen.dongjia.ffmpeg.FFmpegApi;
import cc.zenbefen.dongjia.libmodule.util.HashUtils;
import cc.zenbefen.dongjia.ui.activity.VideoPreviewActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.growingio.android.sdk.agent.VdsAgent;

import imagepicker.VideoLoader;
import imagepicker.adapter.GalleryAdapter;
import imagepicker.bean.CategoryItemBinder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import litesuits.common.utils.BitmapUtil;

public class VideoGalleryActivity extends FragmentActivity {
    /**
     * Intent extra read by readChooseMode; a missing value falls back to DEFAULT_CHOOSE_MODE, and
     * the result is handed to GalleryAdapter.
     */
    public static final String EXTRA_CHOOSE_MODE = "choose_mode";
    public static final String EXTRA_ACTION = "action";
    /**
     * Inclusive duration bounds in seconds, checked on each tapped video; the maximum also caps
     * the camera recording length.
     */
    public static final int MIN_DURATION_SECONDS = 5;
    public static final int MAX_DURATION_SECONDS = 480;
    public static final int MAX_SELECTION_COUNT = 7;
    public static final int DEFAULT_CHOOSE_MODE = 5;
    /**
     * Used as the request code for the permission request made in onCreate.
     */
    public static final int REQUEST_CODE_GALLERY = 0x11;

    /**
     * Request code for the camera, audio and storage check before recording; it shares its value
     * with REQUEST_CODE_PREVIEW, but the two arrive through different callbacks.
     */
    private static final int PERMISSION_REQUEST_CODE = 4;
    private static final int REQUEST_CODE_CAPTURE_VIDEO = 3; // 系统相机录制视频 的请求码
    private static final String THUMB_DIR_NAME = "video_thumb";
    private static final String VIDEO_PATH_KEY = "video_path";
    private static final int REQUEST_CODE_PREVIEW = 4;
    private ProgressDialog progressDialog;
    private GalleryAdapter adapter;
    private GridView gridView;
    private int chooseMode;
    private PermissionRequester permissionHelper = null;
    /**
     * Path of the video to compress: set on a grid tap or from the capture result, restored in
     * onCreate, and read again when the thumbnail is made.
     */
    private String videoPath;
    @Bind(R.id.title_layout)
    View mTitleLayout;

    /**
     * Receives the outcome of the request made in onCreate, through the forwarding in
     * onRequestPermissionsResult.
     */
    private PermissionRequester.Callback permissionCallback = new PermissionRequester.Callback() {
        @Override
        public void onGranted() {
            loadGalleryVideos();
        }

        // On denial the grid, dialog and title bar are never initialised, so the back arrow is the
        // only thing that gets wired.
        @Override
        public void onDenied() {
            // 权限获取失败时，点击返回按钮关闭页面
            findViewById(R.id.iv_left_title_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the chosen path so that a preview result delivered after recreation still knows
        // which file to compress.
        if (savedInstanceState != null) {
            videoPath = savedInstanceState.getString(VIDEO_PATH_KEY);
        }
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        permissionHelper = new PermissionRequester();
        // Views are set up only after permission is granted (see permissionCallback), so nothing
        // here depends on them yet.
        permissionHelper.requestPermissions(this, REQUEST_CODE_GALLERY, permissionCallback);
    }

    /**
     * initViews must run first, because loadVideos uses the progress dialog and showVideos uses
     * the grid that it creates. The empty category loads every video.
     */
    private void loadGalleryVideos() {
        initViews();
        loadVideos("");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result so the helper can call permissionCallback.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows the loading dialog, queries the cursor, then hands it to VideoLoader. Every outcome,
     * including a null cursor, dismisses the dialog, and only success fills the grid.
     */
    private void loadVideos(String categoryName) {

        if (!(progressDialog instanceof ProgressDialog))
            progressDialog.show();
        else
            VdsAgent.showDialog(progressDialog);
        Cursor videoCursor = queryVideoCursor(categoryName);
        if (null != videoCursor) {
            VideoLoader.getInstance().loadFromCursor(videoCursor, new VideoLoader.LoadCallback<List<CategoryItemBinder>>() {
                @Override
                public void onLoaded(List<CategoryItemBinder> binders) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    VideoGalleryActivity.this.showVideos(binders);
                }

                @Override
                public void onError(String error) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Inserts a camera tile at index 0 of the given list, which is why a click at position 0
     * starts recording; the caller's list itself is modified.
     */
    private void showVideos(List<CategoryItemBinder> binders) {

        CategoryItemBinder cameraItem = new CategoryItemBinder();
        cameraItem.setCameraItem(true);
        binders.add(0, cameraItem);

        adapter = new GalleryAdapter(this, binders, chooseMode);
        gridView.setAdapter(adapter);
    }

    /**
     * Queries external video media, newest first by descending _ID. An empty category returns all
     * videos; otherwise rows are filtered by bucket display name, passed as a selection argument.
     */
    private Cursor queryVideoCursor(String category) {
        String imageColumns[] = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION};
        String imageOrderBy = MediaStore.Video.Media._ID + " DESC";
        CursorLoader cursorLoader = null;
        if (category.equals(""))
            cursorLoader = new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, imageOrderBy);
        else {
            String imageWhere = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " =?";
            cursorLoader = new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, imageColumns, imageWhere, new String[]{category}, imageOrderBy);
        }
        // Calling loadInBackground directly runs the query on the calling thread and returns the
        // cursor at once.
        return cursorLoader.loadInBackground();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(VIDEO_PATH_KEY, videoPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Order matters: the dialog must exist before loadVideos shows it, and chooseMode must be read
     * before showVideos passes it to the adapter.
     */
    private void initViews() {
        new TitleBarHolder(mTitleLayout).setTitle(getString(R.string.text_gallery_video))
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        initProgressDialog();
        readChooseMode();
        hideSelectionStatus();
        initGridView();
        onInitDone();
    }

    private void hideSelectionStatus() {
        findViewById(R.id.layout_selection_status).setVisibility(View.INVISIBLE);
    }

    private void readChooseMode() {
        chooseMode = getIntent().getIntExtra(EXTRA_CHOOSE_MODE, DEFAULT_CHOOSE_MODE);
    }

    /**
     * Position 0 is the camera tile; every other position maps straight to an adapter item.
     */
    private void initGridView() {
        gridView = findViewById(R.id.gallry_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {  // 点击拍摄
                    // 拍摄
                    recordVideo();
                } else {
                    CategoryItemBinder itemBinder = VideoGalleryActivity.this.adapter.getItem(position);
                    // The parsed duration is divided by 1000 with integer division, so 4999
                    // becomes 4 and is refused, while 480999 becomes 480 and is accepted.
                    long videoTotalTime = DateUtils.parseDuration(itemBinder.getDuration()) / 1000; // 秒

                    if (videoTotalTime < MIN_DURATION_SECONDS) {
                        Toast.makeText(VideoGalleryActivity.this, getString(R.string.rich_video_durtion_min_limit), Toast.LENGTH_SHORT).show();
                    } else if (videoTotalTime > MAX_DURATION_SECONDS) {
                        Toast.makeText(VideoGalleryActivity.this, getString(R.string.rich_video_durtion_max_limit), Toast.LENGTH_SHORT).show();
                    } else {
                        // Stored before launching the preview, because the preview result carries
                        // no path and compression reads this field.
                        videoPath = itemBinder.getPath();
                        // 视频预览
                        Intent intent = new Intent(VideoGalleryActivity.this, VideoPreviewActivity.class);
                        intent.putExtra("url", videoPath);
                        startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                    }
                }
            }
        });
    }

    private void recordVideo() {
        // The capture intent is started only when checkAndRequest returns true; otherwise this tap
        // goes no further here.
        if (PermissionUtils.checkAndRequest(this, PERMISSION_REQUEST_CODE,
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE"})) {

            Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 1代表高画质，0代表低画质
            cameraIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_DURATION_SECONDS); // 拍摄上限480秒
            startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE_VIDEO);
        }
    }

    /**
     * Non-cancelable and indeterminate, so the user cannot dismiss it while the cursor loads.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading... Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
    }

    /**
     * Empty hook, called as the last step of initViews.
     */
    public void onInitDone() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture result supplies its own URI, which is converted to a file path; a preview
        // result reuses the path stored at click time. Any other result, including a cancellation,
        // leaves the activity open.
        if (resultCode == RESULT_OK && REQUEST_CODE_CAPTURE_VIDEO == requestCode) {
            videoPath = FileUtils.getPath(this, data.getData());
            compressSelectedVideo();
        } else if (resultCode == RESULT_OK && REQUEST_CODE_PREVIEW == requestCode) {
            compressSelectedVideo();
        }
    }

    /**
     * Compresses videoPath into the external cache on a pool thread while a progress fragment
     * shows updates, then returns the compressed file to the caller.
     */
    private void compressSelectedVideo() {

        new AsyncTask<Void, Integer, Void>() {

            private File renamedFile;
            private File compressedFile;
            String message;
            BaseFragment compressDialog;
            String sourcePath;

            // Runs on the main thread before doInBackground, so renamedFile and compressedFile are
            // fixed before compression starts.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                message = getString(R.string.text_hint_video_compressing);
                compressDialog = new BaseFragment();
                compressDialog.setMessage(message);
                compressDialog.setProgress(0);
                compressDialog.setCancelable(false);
                FragmentManager fragmentManager = getSupportFragmentManager();
                compressDialog.show(fragmentManager,"compressFragment");
                File cacheDir = new File(getExternalCacheDir(), "video");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                File videoFileFrom = new File(videoPath);
                sourcePath = videoFileFrom.getAbsolutePath();

                // The source is temporarily renamed to a yyyyMMddHHmmss.mp4 name in the same
                // folder. If renaming fails, the original file is compressed under its own name.
                renamedFile = new File(videoFileFrom.getParentFile(), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4");
                if (!videoFileFrom.renameTo(renamedFile)) {
                    renamedFile = videoFileFrom;
                }
                // Named from a hash of the original path, so the same source always maps to the
                // same cache file and a repeat pick skips compression.
                compressedFile = new File(cacheDir, HashUtils.hash(sourcePath) + ".mp4");
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
                // Progress comes from the FFmpeg callback on the worker thread via publishProgress
                // and is applied here on the main thread, but only while the fragment is visible.
                if (compressDialog != null && compressDialog.isVisible() && values != null) {
                    compressDialog.setProgress(values[0]);
                }
            }

            @Override
            protected Void doInBackground(Void... params) {
                // An existing output is reused as is; otherwise doCompress runs on this worker
                // thread.
                if (!compressedFile.exists()) {
                    new FFmpegApi() {
                        @Override
                        public void onProgress(int progress) {
                            publishProgress(progress);
                        }
                    }.doCompress(renamedFile, compressedFile);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (sourcePath != null) {
                    // Restores the original file name before returning, which the thumbnail step
                    // relies on because it reads videoPath.
                    renamedFile.renameTo(new File(sourcePath));
                }
                if (compressDialog != null && compressDialog.isVisible()) {
                    compressDialog.dismiss();
                }
                returnResult(compressedFile.getAbsolutePath());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Packs the compressed path and a one-element thumbnail array into a bundle under the
     * qupai.edit.result key, sets RESULT_OK and finishes.
     */
    private void returnResult(String videoPath) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("path", videoPath);
        bundle.putStringArray("thumbnail", new String[]{generateThumbnail()});
        data.putExtra("qupai.edit.result", bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Builds a 300x300 thumbnail from videoPath and stores it under a random UUID name in the app
     * cache's video_thumb folder. It returns the file's path, or an empty string if saving fails.
     */
    private String generateThumbnail() {
        String uuid = UUID.randomUUID().toString();
        String path = "";
        Bitmap thumb = ImageUtils.createVideoThumbnail(videoPath, 300, 300, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
        File thumbDir = new File(getCacheDir() + File.separator + THUMB_DIR_NAME);
        if (!thumbDir.exists()) {
            thumbDir.mkdir();
        }

        File thumbFile = new File(thumbDir, uuid);
        if (BitmapUtil.saveBitmap(thumb, thumbFile)) {
            path = thumbFile.getPath();
        }
        return path;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
