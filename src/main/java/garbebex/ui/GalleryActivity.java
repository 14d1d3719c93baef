/*
 * Lets the user pick or shoot a photo, crop it, and then either return it to the caller or add it
 * to the app-wide selection. onCreate builds the views, then loadFolders queries one row per image
 * folder from the media store, keeps them for the folder dialog and loads all photos, which are
 * shown with a camera tile in front. A grid tap opens the camera or, after a size check, the crop
 * screen. onActivityResult then routes capture and crop results by the choose mode and action
 * extras. The current folder, the pending capture Uri and the SelectionManager singleton are the
 * state these steps share.
 */
package garbebex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.loader.content.CursorLoader;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.ui.util.ScreenUtils;
import cc.zenbefen.dongjia.ui.activity.CropImageActivity;
import cc.zenbefen.dongjia.ui.activity.PublishActivity;
import cc.zenbefen.dongjia.ui.activity.publish.PublishProductActivity;
import cc.zenbefen.dongjia.widget.DialogGridHolder;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import garbebex.adapter.FolderAdapter;
import garbebex.adapter.PhotoAdapter;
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

public class GalleryActivity extends Activity {

    /**
     * Intent extra keys read from the launching intent: the choose mode, the action applied to a
     * cropped photo, a flag that skips cropping, and crop_x and crop_y values forwarded to the
     * crop screen.
     */
    public static final String KEY_CHOOSE_MODE = "choose_mode";
    public static final String KEY_ACTION = "action";
    public static final String KEY_NOT_CROP = "not_crop";
    public static final String KEY_CROP_X = "crop_x";
    public static final String KEY_CROP_Y = "crop_y";
    /**
     * Action values compared against the KEY_ACTION extra; a missing extra reads as 0, which
     * matches neither 4 nor 5 and so takes the default branch in onActivityResult.
     */
    public static final int ACTION_PREPEND = 4;
    public static final int ACTION_REPLACE = 5;
    public static final int ACTION_UNUSED = 6;

    /**
     * Choose modes compared against chooseMode; any other value, including the default of 5 set in
     * readIntent, gets the plain crop-or-return flow.
     */
    public static final int MODE_PUBLISH = 7;
    public static final int MODE_PRODUCT = 8;

    public static final String KEY_PHOTO_PATH = "photo_path";
    public static final String KEY_PHOTO_ID = "photo_id";
    public static final String KEY_PUBLISH_TEXT = "publish_text";


    /**
     * Request codes that onActivityResult uses to tell the folder picker, camera and crop results
     * apart.
     */
    protected final static int REQUEST_PICK_FOLDER = 1;
    protected final static int REQUEST_CAPTURE = 2;
    protected final static int REQUEST_CROP = 3;

    /**
     * Same numbers as ACTION_PREPEND and ACTION_REPLACE, so a caller passing either name reaches
     * the same branch.
     */
    public final static int ACTION_INSERT_FRONT = 4;
    public final static int ACTION_REPLACE_ALT = 5;
    /**
     * Keys for the folder name in a folder-picker result and for the saved capture Uri in the
     * instance state bundle.
     */
    private static final String KEY_FOLDER_NAME = "folder_name";
    private static final String KEY_PICTURE_NAME = "picture_name";

    private TextView titleView;
    private View folderButton;

    private TextView cancelView;
    private ArrayList<Folder> folders;
    private FolderAdapter folderAdapter;

    /**
     * Empty means the all-photos view, the only view whose grid starts with the camera tile; the
     * folder dialog sets it to the chosen folder name.
     */
    private String currentFolder = "";
    private ImageView backButton;
    private ProgressDialog loadingDialog;
    private GridView gridView;
    private int chooseMode;
    private PhotoAdapter photoAdapter;
    private TextView countView;
    /**
     * File Uri the camera writes to; it must outlive the camera activity, so it is saved and
     * restored through the instance state.
     */
    private Uri captureUri;

    /**
     * Captured photos are written into the DCIM directory of external storage; the path is fixed
     * when the class loads.
     */
    private static final String CAPTURE_DIR = Environment.getExternalStorageDirectory() + "/DCIM";

    /**
     * Smallest width and height in pixels a photo needs before it can be cropped; a 120 by 80
     * photo fails because 80 is below 100.
     */
    private static int MIN_PHOTO_SIZE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending capture Uri when the activity is recreated while the camera is
        // open, so the REQUEST_CAPTURE result can still find the file.
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable(KEY_PICTURE_NAME);
        }

        setContentView(R.layout.activity_gallery);

        // initViews must run first: it creates the loading dialog and the grid that loadFolders
        // and its callbacks use.
        this.initViews();
        this.loadFolders();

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
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PICTURE_NAME, captureUri);
    }

    @Override
    protected void onDestroy() {
        // Releases the last adapter; earlier ones were released when showPhotos or
        // showPhotosWithCamera replaced them.
        if (photoAdapter != null) {
            photoAdapter.release();
        }

        super.onDestroy();
    }

    private void initViews() {

        // Order matters: the dialog must exist before any load starts, and chooseMode is read
        // before any adapter is built from it.
        createLoadingDialog();
        readIntent();
        initSelectionStatus();
        setupGrid();

        setupFolderButton();
        bindTitle();

        setupBackButton();
        openPublish();
        initCount();
    }

    ;


    /**
     * Loads the photos of the given folder; an empty name loads all photos.
     *
     */
    private void loadPhotos(final String folder) {

        // The dialog is shown before the query and dismissed in each of the three outcomes:
        // success, error or a null cursor.
        loadingDialog.show();

        final Cursor cursor = queryPhotoCursor(folder);

        if (cursor != null) {
            MediaLoader.getInstance().loadPhotos(cursor, new MediaLoader.Callback<List<MediaItem>>() {
                @Override
                public void onSuccess(List<MediaItem> result) {

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // An empty folder name means all photos, which get the camera tile at position
                    // 0.
                    if (folder.equals("")) {
                        showPhotosWithCamera(result);
                    } else {
                        showPhotos(result);
                    }


                }


                @Override
                public void onError(String error) {

                    cursor.close();

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            // With a null cursor nothing is loaded and the dialog closes at once.
            loadingDialog.dismiss();
        }

    }

    ;

    private void loadFolders() {

        loadingDialog.show();

        final Cursor cursor = createFolderCursor();

        if (cursor != null) {
            MediaLoader.getInstance().loadFolders(cursor, new MediaLoader.Callback<List<Folder>>() {
                @Override
                public void onSuccess(List<Folder> result) {

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }


                    // Folders are only kept for the folder dialog; the first load of all photos
                    // starts only after the folder query succeeds, so a folder error leaves the
                    // grid empty.
                    setFolders(result);
                    loadPhotos("");


                }


                @Override
                public void onError(String error) {

                    cursor.close();

                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            });
        } else {
            loadingDialog.dismiss();
        }

    }

    ;

    private Cursor createFolderCursor() {
        // Aggregate projection: with rows grouped by folder, max(_id) gives each folder's newest
        // image id, and under SQLite's rule for max() the bare _data column comes from that same
        // row, giving one cover path per folder.
        String[] projection =
                {
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        "max(_id)as maxid",
                        "_data as maxid_url",
                        MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT
                };

        // the selection closes the WHERE clause early to group the rows by folder
        CursorLoader loader = new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, "1=1) group by(bucket_display_name",
                null,
                "_id desc");

        // loadInBackground is called directly, so the query runs on the calling thread and returns
        // a cursor or null.
        return loader.loadInBackground();
    }

    ;

    private void showPhotos(List<MediaItem> photos) {

        // The previous adapter is released before it is replaced, so each adapter is released
        // once.
        if (photoAdapter != null) {
            photoAdapter.release();
        }
        photoAdapter = new PhotoAdapter(this, photos, this.chooseMode);
        photoAdapter.setOnSelectionChangeListener(new PhotoAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                // The count comes from the shared SelectionManager, so it includes paths selected
                // before this screen opened.
                countView.setText(String.valueOf(SelectionManager.getInstance().getSelectedPaths().size()));

            }
        });
        gridView.setAdapter(photoAdapter);


    }

    private void showPhotosWithCamera(List<MediaItem> photos) {

        MediaItem data = new MediaItem();
        data.setCamera(true);
        // The placeholder is inserted into the passed list itself, shifting every photo by one so
        // grid positions match getMediaItem indices, with the camera at 0.
        photos.add(0, data);
        if (photoAdapter != null) {
            photoAdapter.release();
        }
        photoAdapter = new PhotoAdapter(this, photos, this.chooseMode);
        photoAdapter.setOnSelectionChangeListener(new PhotoAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                countView.setText(String.valueOf(SelectionManager.getInstance().getSelectedPaths().size()));

            }
        });

        gridView.setAdapter(photoAdapter);


    }


    /**
     * Only the adapter is kept; the folder dialog reads folder names from it by position.
     */
    private void setFolders(List<Folder> folders) {
        folderAdapter = new FolderAdapter(this, folders);
    }


    private Cursor queryPhotoCursor(String folderName) {

        String[] projection =
                {
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT
                };

        String selection = null;
        String[] selectionArgs = null;

        String sortOrder = MediaStore.Images.Media._ID + " DESC";

        CursorLoader loader;

        // An empty folder name means no filter: every external image, newest first by _id.
        if (folderName.equals("")) {
            loader = new CursorLoader(this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection,
                    selectionArgs, sortOrder);


        } else {
            // The folder name is bound as a selection argument, so names containing quotes or
            // other SQL characters need no escaping.
            selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " =?";
            selectionArgs = new String[]{folderName};
            loader = new CursorLoader(this,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection, selectionArgs, sortOrder);

        }


        return loader.loadInBackground();


    }

    private void initSelectionStatus() {
        // Starts with the folder chooser shown and the selection-status bar hidden but still
        // taking up space.
        findViewById(R.id.gallery_choose_folder).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_selection_status).setVisibility(View.INVISIBLE);
    }

    private void setupBackButton() {
        backButton = findViewById(R.id.gallery_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindTitle() {
        titleView = findViewById(R.id.gallery_title);

    }

    private void setupFolderButton() {
        folderButton = findViewById(R.id.gallery_choose_folder);
        folderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderDialog();
            }
        });

    }


    private void showFolderDialog() {

        // 12 dp converted to pixels, used as the dialog padding on the left, top and right and
        // passed to DialogGridHolder.
        int selectW = DensityUtils.dpToPx(this, 12.0F);

        // DialogGridHolder gets 4, a height of screen height divided by 1.6 (a 1920-pixel-tall
        // screen gives 1200), and the 12 dp spacing.
        DialogGridHolder alignHolder = new DialogGridHolder(4, (int) (ScreenUtils.getScreenHeight(this) / 1.6f), selectW);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(alignHolder)
                .setPadding(selectW, selectW, selectW, 0)
                .setAdapter(folderAdapter)
                .setInAnimation(cc.zenbefen.barcode.R.anim.abc_slide_in_bottom)
                .setOutAnimation(cc.zenbefen.barcode.R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setFooter(R.layout.view_bottom)
                .setHeader(R.layout.view_header)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view,
                                  int position) {

                        // Setting currentFolder to a named folder means grid position 0 is a photo
                        // again, not the camera.
                        currentFolder = folderAdapter.getFolder(position).getName();
                        loadPhotos(currentFolder);
                        titleView.setText(folderAdapter.getFolder(position).getName());

                        dialog.dismiss();


                    }
                })
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    private void initCount() {
        countView = findViewById(R.id.textview_count);
        countView.setText(String.valueOf(SelectionManager.getInstance().getSelectedPaths().size()));
    }

    private void readIntent() {
        // With no extra, chooseMode is 5, which matches neither MODE_PUBLISH (7) nor MODE_PRODUCT
        // (8), so taps follow the plain crop-or-return path.
        chooseMode = getIntent().getIntExtra(KEY_CHOOSE_MODE, ACTION_REPLACE);
    }

    private void setupGrid() {
        gridView = findViewById(R.id.gallry_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {


                if (position == 0 && currentFolder.equals("")) {//all photos folder ,the position 0 is camera
                    launchCamera();
                } else {
                    String path = photoAdapter.getMediaItem(position).getPath();

                    // In publish mode a tap always goes to cropping, whatever KEY_NOT_CROP says.
                    if (chooseMode == MODE_PUBLISH) {
                        //更多-裁剪
                        int photoId = SelectionManager.getInstance().getSelectedPaths().size();
                        // The photo id is the current selection count, so with 3 paths already
                        // selected the crop screen gets "3".
                        cropPhotoWithId(path, String.valueOf(photoId));
                    } else {


                        // Outside publish mode, KEY_NOT_CROP returns the raw file path under the
                        // "path" extra and closes the gallery without cropping.
                        if (getIntent().getBooleanExtra(KEY_NOT_CROP, false)) {


                            setResult(RESULT_OK, new Intent().putExtra("path", path));
                            finish();

                        } else {

                            cropPhoto(path);
                        }

                    }


                }


            }
        });

    }

    private void cropPhoto(String path) {

        // Both sides must reach MIN_PHOTO_SIZE; a 99 by 500 photo gets the size toast and no crop
        // screen.
        if (BitmapUtil.getImageSize(path).x >= MIN_PHOTO_SIZE &&
                BitmapUtil.getImageSize(path).y >= MIN_PHOTO_SIZE) {

            // crop_x and crop_y default to 10 each, and extras named cropx and cropy, if the
            // caller set them, override these values; so crop_x=4 with no cropx forwards 4.
            int cropX = getIntent().getIntExtra(KEY_CROP_X, 10);
            int cropY = getIntent().getIntExtra(KEY_CROP_Y, 10);


            Intent intent = new Intent(GalleryActivity.this, CropImageActivity.class);

            intent.putExtra(KEY_PHOTO_PATH, path);
            intent.putExtra("cropx", getIntent().getIntExtra("cropx", cropX));
            intent.putExtra("cropy", getIntent().getIntExtra("cropy", cropY));
            startActivityForResult(intent, REQUEST_CROP);
        } else {


            Toast.makeText(GalleryActivity.this, getString(R.string.common_photo_size), Toast.LENGTH_SHORT).show();
        }
    }

    private void cropPhotoWithId(String path, String id) {

        // Same size gate as cropPhoto, but no crop values are forwarded; the id travels under
        // KEY_PHOTO_ID instead.
        if (BitmapUtil.getImageSize(path).x >= MIN_PHOTO_SIZE &&
                BitmapUtil.getImageSize(path).y >= MIN_PHOTO_SIZE) {
            Intent intent = new Intent(GalleryActivity.this, CropImageActivity.class);
            intent.putExtra(KEY_PHOTO_PATH, path);
            intent.putExtra(KEY_PHOTO_ID, id);
            startActivityForResult(intent, REQUEST_CROP);
        } else {


            Toast.makeText(GalleryActivity.this, getString(R.string.common_photo_size), Toast.LENGTH_SHORT).show();
        }

    }


    private void launchCamera() {

        // The camera app is asked through EXTRA_OUTPUT to write the image to captureUri, so
        // onActivityResult takes the path from captureUri rather than from the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Time fields are local, at one-second resolution. "HH" is the 24-hour hour, so 13:05:09
        // becomes 130509.
        String fileName = DateFormat.format("yyyyMMdd_HHmmss",
                Calendar.getInstance(Locale.CHINA)) + ".jpg";

        // The Uri is stored in the field before the camera starts because the result arrives in a
        // later callback, possibly after the activity has been recreated.
        captureUri = Uri.fromFile(new File(CAPTURE_DIR, fileName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void createLoadingDialog() {

        // Not cancelable, so the user cannot dismiss it while a load is running; only the load
        // callbacks close it.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading... Please wait...");
        loadingDialog.setCancelable(false);
        loadingDialog.setIndeterminate(true);


    }

    public void openPublish() {
        // Tapping the selection-status bar opens the publish screen and closes the gallery.
        findViewById(R.id.layout_selection_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(GalleryActivity.this, PublishActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Folder-picker results need a non-null intent because the folder name travels in it; the
        // camera branch reads captureUri instead and so does not check data.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_PICK_FOLDER) {

            titleView.setText(data.getStringExtra(KEY_FOLDER_NAME));

            loadPhotos(data.getStringExtra(KEY_FOLDER_NAME));

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CAPTURE) {
            // Publish mode crops a captured photo with an id unless cropping is turned off; with
            // KEY_NOT_CROP set it falls through to the inner checks and returns the path.
            if (chooseMode == MODE_PUBLISH && !getIntent().getBooleanExtra(KEY_NOT_CROP, false)) {
                int photoId = SelectionManager.getInstance().getSelectedPaths().size();
                cropPhotoWithId(captureUri.getPath(), String.valueOf(photoId));
            } else {

                if (!getIntent().getBooleanExtra(KEY_NOT_CROP, false)) {
                    cropPhoto(captureUri.getPath());
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("path", captureUri.getPath()));
                    finish();
                }

            }

        } else if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {


            // The cropped file path comes back under intent_key_crop_path and is applied to the
            // shared selection according to KEY_ACTION.
            if (chooseMode == MODE_PUBLISH) {


                //裁剪 返回时
                String path = data.getStringExtra("intent_key_crop_path");


                // ACTION_REPLACE appends the path and reports success to the caller.
                if (getIntent().getIntExtra(KEY_ACTION, 0) == ACTION_REPLACE) {
                    SelectionManager.getInstance().addPath(path);
                    setResult(RESULT_OK);
                } else if (getIntent().getIntExtra(KEY_ACTION, 0) == ACTION_PREPEND) {
                    // ACTION_PREPEND drops the first selected path and puts the new one at index
                    // 0, so with [a, b] and new path c the list becomes [c, b].
                    SelectionManager.getInstance().removeAt(0);
                    SelectionManager.getInstance().getSelectedPaths().add(0, path);
                    setResult(RESULT_OK);
                } else {
                    // With no matching action the path is added and the publish screen opens,
                    // passing on any text the caller sent.
                    SelectionManager.getInstance().addPath(path);

                    Intent intent = new Intent(GalleryActivity.this, PublishActivity.class);

                    intent.putExtra(KEY_PUBLISH_TEXT, getIntent().getStringExtra(KEY_PUBLISH_TEXT));
                    startActivity(intent);


                }


            } else if (chooseMode == MODE_PRODUCT) {

                String path = data.getStringExtra("intent_key_crop_path");


                // Product mode uses the same action rules as publish mode but opens the product
                // publishing screen by default.
                if (getIntent().getIntExtra(KEY_ACTION, 0) == ACTION_REPLACE) {
                    SelectionManager.getInstance().addPath(path);
                    setResult(RESULT_OK);
                } else if (getIntent().getIntExtra(KEY_ACTION, 0) == ACTION_PREPEND) {
                    SelectionManager.getInstance().removeAt(0);
                    SelectionManager.getInstance().getSelectedPaths().add(0, path);
                    setResult(RESULT_OK);
                } else {


                    SelectionManager.getInstance().addPath(path);
                    startActivity(new Intent(GalleryActivity.this, PublishProductActivity.class));

                }


            } else {

                // Other modes only report success; the cropped path is not put into this result.
                setResult(RESULT_OK);

            }

            // Every successful crop result closes the gallery, including branches that have just
            // started another screen.
            finish();
        }


    }


    private boolean isValidPhoto(Cursor cursor) {

        int widthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH);
        int heightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT);
        int width = cursor.getInt(widthIndex);
        int height = cursor.getInt(heightIndex);


        // A width of 0 counts as valid, so images with no stored size pass; otherwise both sides
        // must reach 100, so 150 by 90 fails.
        if (width == 0 || (height >= MIN_PHOTO_SIZE && width >= MIN_PHOTO_SIZE)) {
            return true;
        } else {

            return false;
        }
    }
    ;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
