/*
 * Shows every MediaStore video, newest first, in a grid whose first tile opens the Qupai recorder
 * and whose other tiles open a preview. A tapped video must last from 5 to 480 seconds, the same
 * bounds given to the recorder; its path is kept in videoPath, which is saved across recreation,
 * and sent to VideoPreviewActivity. An OK result from the preview is answered with a bundle
 * holding the path and a freshly made thumbnail under "qupai.edit.result", while an OK result from
 * the recorder is passed back unchanged. The folder chooser and selection bar are hidden, and the
 * title is set to the video gallery text.
 */
package garbebex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.loader.content.CursorLoader;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUtils;
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.ui.activity.CropImageActivity;
import cc.zenbefen.dongjia.ui.activity.PublishActivity;
import cc.zenbefen.dongjia.ui.activity.VideoPreviewActivity;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.FailureCallback;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;
import com.duanqu.qupai.sdk.android.QupaiService;

import garbebex.adapter.FolderAdapter;
import garbebex.adapter.VideoAdapter;
import garbebex.loader.MediaLoader;
import garbebex.model.Folder;
import garbebex.model.MediaItem;
import garbebex.selection.SelectionManager;

import litesuits.common.utils.BitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Gallery activity which shows videos
 */
public class VideoGalleryActivity extends Activity {

    /**
     * Read into chooseMode, defaulting to MODE_IMPORT, and passed on to VideoAdapter.
     */
    public final static String CHOOSE_MODE_EXTRA = "choose_mode";

    public final static String PUBLISH_TEXT_EXTRA = "publish_text";

    public static final String PHOTO_PATH_EXTRA = "photo_path";

    public static final String PHOTO_ID_EXTRA = "photo_id";

    public static final String ACTION_EXTRA = "action";

    public static final String NOT_CROP_EXTRA = "not_crop";

    /**
     * Fallback crop sizes in openCropIfLarge; the "cropx" and "cropy" extras take priority when
     * present.
     */
    public static final String CROP_X_EXTRA = "crop_x";

    public static final String CROP_Y_EXTRA = "crop_y";

    private static final String FOLDER_NAME_EXTRA = "folder_name";

    private static final String PICTURE_NAME_KEY = "picture_name";

    /**
     * Bundle key under which videoPath survives recreation of the activity.
     */
    private static final String VIDEO_PATH_KEY = "video_path";

    private static final String DCIM_DIR =
            Environment.getExternalStorageDirectory() + "/DCIM";

    /**
     * Subfolder of the cache directory that holds generated thumbnails.
     */
    private static final String THUMB_DIR_NAME = "video_thumb";

    public static final int MODE_RECORD = 4;

    public static final int MODE_IMPORT = 5;

    public static final int MODE_EDIT = 6;

    public static final int MODE_SHARE = 7;

    public static final int MODE_TRIM = 8;

    /**
     * REQUEST_CROP and CROP_REQUEST_CODE are both 3, and REQUEST_PREVIEW and PREVIEW_REQUEST_CODE
     * are both 4, so onActivityResult, which tests only the latter names, also handles results
     * sent with the former.
     */
    protected static final int REQUEST_FOLDER = 1;

    protected static final int REQUEST_CAMERA = 2;

    protected static final int REQUEST_CROP = 3;

    public static final int REQUEST_PREVIEW=4;

    public static final int REQUEST_RECORD=5;

    /**
     * The recorder is opened with CROP_REQUEST_CODE, so its result takes the first branch of
     * onActivityResult.
     */
    private static final int CROP_REQUEST_CODE = 3;
    private static final int PREVIEW_REQUEST_CODE = 4;

    private Uri cameraImageUri;

    private VideoAdapter videoAdapter;

    private GridView gridView;

    private TextView titleView;

    private ImageView backButton;

    private TextView headerText;

    private View folderChooseView;

    private View statusLayout;

    private ArrayList<Folder> folderList;

    /**
     * Smallest width and height, as reported by BitmapUtil.getImageSize, that the crop launchers
     * accept.
     */
    private static int MIN_IMAGE_SIZE = 100;

    private ProgressDialog loadingDialog;

    private int chooseMode;

    private FolderAdapter folderAdapter;

    private TextView countView;

    /**
     * Rebuilt by initQupai each time the record tile is tapped.
     */
    private VideoSessionCreateInfo recordInfo;
    /**
     * 短视频SDK服务
     */
    private QupaiService qupaiService;

    /**
     * Path of the video sent to preview; read back when the preview returns OK.
     */
    private String videoPath;

    private ArrayList<MediaItem> videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the path so that a preview result arriving after recreation still knows
            // which video was chosen.
            videoPath = savedInstanceState.getString(VIDEO_PATH_KEY);
        }
        setContentView(R.layout.activity_gallery);
        initViews();
        // Only the all-videos query is loaded in this class, so grid position 0 is always the
        // record tile.
        loadVideos("");

    }


    private void loadVideos(String folderName) {
        loadingDialog.show();

        Cursor cursor = createVideoCursor(folderName);
        if (cursor != null) {
            MediaLoader.getInstance().loadVideos(cursor, new MediaLoader.Callback<List<MediaItem>>() {
                @Override
                public void onSuccess(List<MediaItem> videos) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    showVideos(videos);
                }


                @Override
                public void onError(String errorMessage) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Same shape as the photo query plus DURATION, which the click handler turns into seconds; an
     * empty name selects all videos, any other name one bucket, newest _ID first.
     */
    private Cursor createVideoCursor(String folderName) {
        String[] columns =
                {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.WIDTH,
                        MediaStore.Video.Media.HEIGHT,
                        MediaStore.Video.Media.DURATION};
        CursorLoader cl = null;

        if (folderName.equals("")) {
            cl =
                    new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            columns, null, null,
                            MediaStore.Video.Media._ID + " DESC");

        } else {
            cl =
                    new CursorLoader(this, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            columns, MediaStore.Video.Media.BUCKET_DISPLAY_NAME
                            + " =?", new String[] {folderName},
                            MediaStore.Video.Media._ID + " DESC");

        }

        return cl.loadInBackground();

    }


    private void showVideos(List<MediaItem> videoList) {
        // the first tile opens the recorder
        MediaItem camera = new MediaItem();
        camera.setCamera(true);
        // The camera-flagged item at index 0 shifts the videos by one, so getMediaItem(position)
        // lines up with grid positions.
        videoList.add(0, camera);
        videoAdapter = new VideoAdapter(this, videoList, chooseMode);
        videoAdapter.setOnSelectionChangeListener(new VideoAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                // Returns early while countView is null, since there is no view to write the count
                // into.
                if (countView == null) {
                    return;
                }
                countView.setText(String.valueOf(SelectionManager
                        .getInstance().getSelectedPaths().size()));
            }
        });
        gridView.setAdapter(videoAdapter);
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
        super.onDestroy();
    }


    private void initViews() {
        initProgressDialog();
        readIntentExtras();
        initTitleAndFolder();
        initGridView();
        initFolderView();
        initTitle();
        initBackButton();
        initConfirmButton();
    }


    private void initTitleAndFolder() {
        // Hides the folder chooser and selection bar; INVISIBLE keeps their space in the layout,
        // unlike GONE.
        findViewById(R.id.gallery_choose_folder).setVisibility(View.INVISIBLE);
        findViewById(R.id.layout_selection_status).setVisibility(
                View.INVISIBLE);
        ((TextView) findViewById(R.id.gallery_title)).setText(R.string.text_gallery_video);
    }


    private void initBackButton() {
        backButton = findViewById(R.id.gallery_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initTitle() {
        titleView = findViewById(R.id.gallery_title);
    }


    private void initFolderView() {
        folderChooseView =
                findViewById(R.id.gallery_choose_folder);


    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        chooseMode = intent.getIntExtra(CHOOSE_MODE_EXTRA, MODE_IMPORT);

    }


    private void initGridView() {
        gridView = findViewById(R.id.gallry_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                if (position == 0) {
                    showRecordPage();
                } else {
                    MediaItem video = videoAdapter.getMediaItem(position);
                    // duration limits are in seconds
                    long videoDuration = DateUtils.getDurationMillis(video.getDuration()) / 1000;
                    // Integer division truncates: if getDurationMillis gives 4999 the value is 4
                    // and is refused, 480999 gives 480 and is accepted, 481000 gives 481 and is
                    // refused.
                    if (videoDuration < 5) {
                        Toast.makeText(VideoGalleryActivity.this, getString
                                (R.string.rich_video_durtion_min_limit), Toast.LENGTH_SHORT).show();
                    } else if (videoDuration > 480) {
                        Toast.makeText(VideoGalleryActivity.this, getString
                                (R.string.rich_video_durtion_max_limit), Toast.LENGTH_SHORT).show();
                    } else {
                        // Stored before starting the preview because onActivityResult builds the
                        // returned bundle from this field.
                        videoPath = video.getPath();
                        Intent intent = new Intent(VideoGalleryActivity.this, VideoPreviewActivity.class);
                        intent.putExtra("url", videoPath);
                        startActivityForResult(intent, PREVIEW_REQUEST_CODE);
                    }
                }
            }

        });

    }


    private void initQupai() {

        // These bounds match the gallery's own 5 to 480 second check; the importer and the editor
        // page are turned on.
        recordInfo =
            new VideoSessionCreateInfo.Builder()
                .setOutputDurationLimit(480.0f)
                .setOutputDurationMin(5.0)
                .setHasImporter(true)
                .setHasEditorPage(true)
                .build();

        qupaiService = AlibabaSDK.getService(QupaiService.class);
        // The session info must be passed to initRecord before showRecordPage uses the service.
        qupaiService.initRecord(recordInfo);
    }


    private void showRecordPage() {

        initQupai();

        // The result comes back under CROP_REQUEST_CODE and is forwarded unchanged by
        // onActivityResult.
        qupaiService.showRecordPage(
            this,
            CROP_REQUEST_CODE,
            false,
            new FailureCallback() {
            @Override
            public void onFailure(int code,String message) {

            }
        });
    }




    private void openCropIfLarge(final String photoPath) {
        // Refuses an image whose width or height is under MIN_IMAGE_SIZE: 120x80 is refused,
        // 120x120 goes on to cropping.
        if (BitmapUtil.getImageSize(photoPath).x < MIN_IMAGE_SIZE
                || BitmapUtil.getImageSize(photoPath).y < MIN_IMAGE_SIZE) {
            Toast.makeText(this, getString(R.string.common_photo_size),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Crop size lookup order is the "cropx" extra, then CROP_X_EXTRA, then 10; with only
        // crop_x=3 in the intent, 3 is sent.
        int cropx=getIntent().getIntExtra(CROP_X_EXTRA, 10);
        int cropy=getIntent().getIntExtra(CROP_Y_EXTRA, 10);
        Intent intent =
                new Intent(this, CropImageActivity.class);
        intent.putExtra(PHOTO_PATH_EXTRA,
                photoPath);
        intent.putExtra("cropx",
                getIntent().getIntExtra("cropx", cropx));
        intent.putExtra("cropy",
                getIntent().getIntExtra("cropy", cropy));
        startActivityForResult(intent, REQUEST_CROP);
    }


    /**
     * Same size check as openCropIfLarge, but sends the photo id instead of crop sizes.
     */
    private void openCropWithId(String photoPath, String photoId) {
        if (BitmapUtil.getImageSize(photoPath).x < MIN_IMAGE_SIZE
                || BitmapUtil.getImageSize(photoPath).y < MIN_IMAGE_SIZE) {
            Toast.makeText(this, getString(R.string.common_photo_size),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent =
                new Intent(this, CropImageActivity.class);
        intent.putExtra(PHOTO_PATH_EXTRA,
                photoPath);
        intent.putExtra(PHOTO_ID_EXTRA, photoId);
        startActivityForResult(intent, REQUEST_CROP);
    }


    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Names the shot from the current time, with a 12-hour hour field, plus .jpg in DCIM, and
        // keeps the URI in cameraImageUri.
        String filename =
                DateFormat
                        .format("yyyyMMdd_hhmmss",
                                Calendar.getInstance(Locale.CHINA))
                        + ".jpg";
        cameraImageUri = Uri.fromFile(new File(DCIM_DIR, filename));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void initProgressDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading... Please wait...");
        // Non-cancelable; each load outcome dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setIndeterminate(true);
    }


    public void initConfirmButton() {
        findViewById(R.id.layout_selection_status).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens PublishActivity and closes the gallery without setting a result.
                        Intent intent =
                                new Intent(VideoGalleryActivity.this,
                                        PublishActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && CROP_REQUEST_CODE == requestCode) {
            // Passes the recorder's data intent straight back to the caller.
            setResult(RESULT_OK, data);
            finish();
        }
        else if(resultCode == RESULT_OK&&PREVIEW_REQUEST_CODE==requestCode){
            // hand the chosen video back in the same shape as a recorder result
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            bundle.putString("path", videoPath);
            // The thumbnail is built synchronously on the UI thread before the activity finishes,
            // and its path goes into a one-element array.
            bundle.putStringArray("thumbnail",new String[]{createThumbnail(videoPath)});
            intent.putExtra("qupai.edit.result", bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Builds a 300x300 MINI_KIND thumbnail in cache/video_thumb under a random UUID name with no
     * extension. Returns that path when BitmapUtil.saveBitmap(bitmap, thumbPath) returns true, and an empty string
     * otherwise.
     */
    private String createThumbnail(String videoPath){
        String result="";
        // A random UUID name keeps each new thumbnail from overwriting an earlier one.
        String name= UUID.randomUUID().toString();
        Bitmap bitmap= ImageUtils.createVideoThumbnail(videoPath,300,300, MediaStore.Images.Thumbnails.MINI_KIND);
        File file=new File(getCacheDir()+File.separator+THUMB_DIR_NAME);
        // mkdir creates only the last level, which is enough because getCacheDir returns an
        // existing directory.
        if(!file.exists()){
            file.mkdir();
        }
        File thumbPath=new File(file, name);
        if(BitmapUtil.saveBitmap(bitmap,thumbPath)){

            result=thumbPath.getPath();
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
