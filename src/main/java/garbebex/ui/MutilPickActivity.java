/*
 * Lets the user pick photos from the device's MediaStore images, either across all images or
 * within one bucket, and records each pick in the shared SelectionManager singleton rather than in
 * a result intent. onCreate builds the views and then calls loadFolders, whose success callback
 * creates the folder adapter and only then loads the all-photos view. Grid taps add or remove
 * paths in SelectionManager, checked against pickerLimit, and refresh the count; the all-photos
 * view puts a camera tile at index 0. Confirming, a finished camera shot or a crop result ends the
 * activity.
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
import cc.zenbefen.dongjia.ui.activity.PublishActivity;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.ui.util.ScreenUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Gallery activity which can show folders and photos
 */
public class MutilPickActivity extends Activity {

    //extra key for size of photo, default to 9
    public static final String PICKER_LIMIT_EXTRA = "picker_limit";

    /**
     * Used when the launching intent has no PICKER_LIMIT_EXTRA; with HAS_COVER_EXTRA set, the
     * limit the user sees is one less, so 9 reads as 8.
     */
    public static final int DEFAULT_PICKER_LIMIT = 9;

    /**
     * Boolean extra; when true, one path in SelectionManager is left out of the shown count and
     * out of the limit named in the toast.
     */
    public static final String HAS_COVER_EXTRA = "has_cover";

    public static final String CHOOSE_MODE_EXTRA = "choose_mode";

    public static final String PHOTO_ID_EXTRA = "photo_id";

    public static final String PHOTO_PATH_EXTRA = "photo_path";

    public static final String ACTION_EXTRA = "action";

    public static final String NOT_CROP_EXTRA = "not_crop";

    private static final String FOLDER_NAME_EXTRA = "folder_name";

    private static final String PICTURE_NAME_KEY = "picture_name";

    /**
     * Evaluated once when the class loads; camera shots are written into this directory.
     */
    private static final String DCIM_DIR =
            Environment.getExternalStorageDirectory() + "/DCIM";

    /**
     * Compared with the launching intent's ACTION_EXTRA when a crop result arrives in MODE_CROP.
     */
    public static final int ACTION_INSERT_FRONT = 4;

    public static final int ACTION_SET_PATH = 5;

    public static final int ACTION_CODE_SIX = 6;

    public static final int MODE_CROP = 7;

    /**
     * Request codes for startActivityForResult; onActivityResult tells results apart by these
     * values.
     */
    protected static final int REQUEST_FOLDER = 1;

    protected static final int REQUEST_CAMERA = 2;

    protected static final int REQUEST_CROP = 3;

    public static final int MODE_PUBLISH = 4;

    public static final int MODE_VIDEO = 5;

    /**
     * File URI handed to the camera app; kept in the saved state so it is still known if the
     * activity is recreated while the camera is in front.
     */
    private Uri cameraImageUri;

    private PhotoAdapter photoAdapter;

    /**
     * An empty string means the all-photos view, which is the only view whose index 0 is treated
     * as the camera tile.
     */
    private String currentFolder = "";

    private GridView gridView;

    private TextView titleView;

    private ImageView backButton;

    private TextView headerText;

    private View folderChooseView;

    private View statusLayout;

    private ArrayList<Folder> folderList;

    private static int THUMB_SIZE = 64;

    private ProgressDialog loadingDialog;

    private int chooseMode;

    private FolderAdapter folderAdapter;

    private TextView countView;

    private boolean hasCover;

    /**
     * Size of SelectionManager's path list at which further adds from the grid are refused; read
     * from PICKER_LIMIT_EXTRA.
     */
    int pickerLimit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target so that a REQUEST_CAMERA result arriving after recreation can
        // still add its path.
        if (savedInstanceState != null)
            cameraImageUri = savedInstanceState.getParcelable(PICTURE_NAME_KEY);
        setContentView(R.layout.activity_gallery);
        // Views, intent extras and the progress dialog must exist before loading, since the load
        // shows loadingDialog and fills gridView.
        initViews();
        loadFolders();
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
        outState.putParcelable(PICTURE_NAME_KEY, cameraImageUri);
    }


    @Override
    protected void onDestroy() {
        // Null when no photo load has succeeded, so there is nothing to release.
        if (photoAdapter != null)
            photoAdapter.release();
        super.onDestroy();
    }


    private void initViews() {
        // The progress dialog comes first because the loads started in onCreate show it, and
        // readIntentExtras runs before updateCount, which reads hasCover.
        initProgressDialog();
        readIntentExtras();
        showSelectionViews();
        initGridView();
        initFolderChooser();
        initTitle();
        initBackButton();
        initConfirmButton();
        initCountView();
        // Shows the size of SelectionManager's list as it stands when the activity opens; needs
        // countView, which initCountView has just set.
        updateCount();
    }


    /**
     * Queries one bucket's images, or all images when folderName is empty, and hands the cursor to
     * MediaLoader; the callback then fills the grid, adding the camera tile only for the empty
     * name.
     */
    private void loadFolder(final String folderName) {
        loadingDialog.show();

        final Cursor cursor = createPhotoCursor(folderName);
        if (cursor != null) {
            MediaLoader.Callback<List<MediaItem>> callback =
                    new MediaLoader.Callback<List<MediaItem>>() {
                        @Override
                        public void onSuccess(List<MediaItem> photos) {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            // the "all photos" view gets a camera tile in front
                            if (folderName.equals("")) {
                                showPhotosWithCameraTile(photos);
                            } else {
                                showPhotos(photos);
                            }

                        }


                        @Override
                        public void onError(String errorMessage) {
                            cursor.close();
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                        }
                    };
            MediaLoader.getInstance().loadPhotos(cursor, callback);
        } else {
            // No cursor means there is nothing to load, so only the dialog is taken down.
            loadingDialog.dismiss();
        }
    }


    private void loadFolders() {
        loadingDialog.show();

        final Cursor cursor = createFolderCursor();

        if (cursor != null) {
            MediaLoader.Callback<List<Folder>> callback =
                    new MediaLoader.Callback<List<Folder>>() {
                        @Override
                        public void onSuccess(List<Folder> folders) {
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                            createFolderAdapter(folders);
                            // The all-photos view is loaded only after the folder adapter exists,
                            // so the two loads run one after the other on the same loadingDialog.
                            loadFolder("");
                        }


                        @Override
                        public void onError(String errorMessage) {
                            cursor.close();
                            if (loadingDialog.isShowing())
                                loadingDialog.dismiss();
                        }
                    };

            MediaLoader.getInstance().loadFolders(cursor, callback);
        } else {
            loadingDialog.dismiss();
        }
    }


    /**
     * Builds one row per bucket display name, each carrying the largest image _ID in that bucket
     * as maxid, plus the _data, width and height columns.
     */
    private Cursor createFolderCursor() {
        String[] columns =
                {MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        "max(" + MediaStore.Images.Media._ID + ")as maxid",
                        "_data as maxid_url", "width", "height"};
        // the selection closes the WHERE clause early to group the rows by bucket
        CursorLoader cl =
                new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        columns, "1=1) group by("
                        + MediaStore.Images.Media.BUCKET_DISPLAY_NAME, null,
                        MediaStore.Images.Media._ID + " desc");

        // loadInBackground runs the query synchronously on the calling thread, here the UI thread;
        // the caller handles a null cursor.
        return cl.loadInBackground();
    }


    private void showPhotos(List<MediaItem> photoList) {
        // A new adapter replaces the previous one on every load; its selection listener keeps the
        // count view in step with changes made inside the adapter.
        photoAdapter = new PhotoAdapter(this, photoList, chooseMode);
        photoAdapter.setOnSelectionChangeListener(new PhotoAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                updateCount();
            }
        });
        gridView.setAdapter(photoAdapter);
    }


    private void showPhotosWithCameraTile(List<MediaItem> photoList) {
        MediaItem camera = new MediaItem();
        camera.setCamera(true);
        // Inserting at index 0 shifts every photo by one, so grid position p is list index p and
        // position 0 is the camera item that the grid click handler tests for.
        photoList.add(0, camera);
        photoAdapter = new PhotoAdapter(this, photoList, chooseMode);
        photoAdapter.setOnSelectionChangeListener(new PhotoAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionChanged() {
                updateCount();
            }
        });
        gridView.setAdapter(photoAdapter);
    }


    private void createFolderAdapter(List<Folder> folderList) {
        folderAdapter = new FolderAdapter(this, folderList);
    }


    private Cursor createPhotoCursor(String folderName) {
        String[] columns =
                {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.WIDTH,
                        MediaStore.Images.Media.HEIGHT};
        CursorLoader cl = null;

        // An empty name selects every external image; otherwise the bucket name is bound as a
        // selection argument. Either way rows come newest _ID first.
        if (folderName.equals("")) {
            cl =
                    new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            columns, null, null,
                            MediaStore.Images.Media._ID + " DESC");

        } else {
            cl =
                    new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            columns, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                            + " =?", new String[] {folderName},
                            MediaStore.Images.Media._ID + " DESC");

        }

        return cl.loadInBackground();

    }


    /**
     * update selection count
     */
    private void updateCount() {
        // With a cover, one selected path is left out of the figure: a list of 4 paths shows as 3.
        if (hasCover) {
            countView.setText(String.valueOf(SelectionManager
                    .getInstance().getSelectedPaths().size() - 1));
        } else {
            countView.setText(String.valueOf(SelectionManager
                    .getInstance().getSelectedPaths().size()));
        }
    }


    private void showSelectionViews() {
        findViewById(R.id.gallery_choose_folder).setVisibility(View.VISIBLE);
        findViewById(R.id.layout_selection_status).setVisibility(View.VISIBLE);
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


    private void initFolderChooser() {
        folderChooseView = findViewById(R.id.gallery_choose_folder);
        folderChooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderDialog();
            }
        });
    }


    private void showFolderDialog() {
        // 12dp converted to pixels for the current density, used for the grid holder and for the
        // dialog's left, top and right padding.
        int padding = DensityUtils.dpToPx(this, 12.0f);
        DialogPlus dialog =
                DialogPlus.newDialog(this).setContentHolder(
                        new DialogGridHolder(4, (int) (ScreenUtils.getScreenHeight(this) / 1.6f),
                                padding)).setPadding(padding, padding, padding, 0).setAdapter(folderAdapter)
                        .setInAnimation(cc.zenbefen.barcode.R.anim.abc_slide_in_bottom)
                        .setOutAnimation(cc.zenbefen.barcode.R.anim.abc_slide_out_bottom)
                        .setGravity(Gravity.BOTTOM).setCancelable(true)
                        .setFooter(R.layout.view_bottom)
                        .setHeader(R.layout.view_header)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus plus, Object item, View view, int position) {
                                // Setting currentFolder to a bucket name stops the grid click
                                // handler from treating position 0 as the camera tile in this
                                // view.
                                currentFolder =
                                        folderAdapter.getFolder(position)
                                                .getName();
                                loadFolder(currentFolder);
                                titleView.setText(currentFolder);
                                plus.dismiss();
                            }
                        }).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(DialogPlus plus, View view) {
                                // Any other click routed to this listener only closes the dialog.
                                plus.dismiss();
                            }
                        }).create();
        dialog.show();
    }

    private void initCountView() {
        countView = findViewById(R.id.textview_count);
    }


    private void readIntentExtras() {
        Intent intent = getIntent();
        // The mode is always MODE_PUBLISH here; only the cover flag and the limit come from the
        // intent.
        chooseMode = MODE_PUBLISH;
        hasCover = intent.getBooleanExtra(HAS_COVER_EXTRA, false);
        pickerLimit =
                intent.getIntExtra(PICKER_LIMIT_EXTRA, DEFAULT_PICKER_LIMIT);
    }


    private void initGridView() {
        gridView = findViewById(R.id.gallry_gridview);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // the first tile of the "all photos" view opens the camera
                if (position == 0
                        && currentFolder.equals("")) {
                    launchCamera();
                } else {
                    String photoPath =
                            photoAdapter.getMediaItem(position)
                                    .getPath();
                    // Tapping a selected path removes it; an unselected path is added only while
                    // the list holds fewer than pickerLimit paths. Example: limit 9 with 9 paths
                    // held, tapping a new photo shows the toast and changes nothing.
                    if (SelectionManager.getInstance().isSelected(photoPath)) {
                        SelectionManager.getInstance().removePath(photoPath);
                        updateCount();
                    } else if (SelectionManager.getInstance().getSelectedPaths()
                            .size() >= pickerLimit) {
                        // With a cover the toast names pickerLimit - 1, matching the figure
                        // updateCount shows: a limit of 9 reads as 8.
                        if (hasCover) {
                            Toast.makeText(
                                    MutilPickActivity.this,
                                    getString(
                                            R.string.photo_count_limit_toast,
                                            pickerLimit - 1),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(
                                    MutilPickActivity.this,
                                    getString(
                                            R.string.photo_count_limit_toast,
                                            pickerLimit),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        SelectionManager.getInstance().addPath(photoPath);

                        updateCount();

                    }
                    // Redraws the grid so every tile shows the current selection, whichever branch
                    // ran.
                    photoAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the local time to the second plus .jpg, placed in DCIM; the URI is kept
        // in cameraImageUri for onActivityResult.
        String filename =
                DateFormat
                        .format("yyyyMMdd_HHmmss",
                                Calendar.getInstance(Locale.CHINA))
                        + ".jpg";
        cameraImageUri = Uri.fromFile(new File(DCIM_DIR, filename));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }


    private void initProgressDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Loading... Please wait...");
        // Non-cancelable so the user cannot close it while a load is pending; each load callback
        // dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setIndeterminate(true);
    }


    public void initConfirmButton() {
        findViewById(R.id.layout_selection_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries no data; the picks are left in SelectionManager.
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && intent != null
                && requestCode == REQUEST_FOLDER) {
            titleView.setText(intent.getStringExtra(FOLDER_NAME_EXTRA));
            loadFolder(intent.getStringExtra(FOLDER_NAME_EXTRA));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            // Adds the path the camera wrote to, then ends with RESULT_OK.
            SelectionManager.getInstance().addPath(cameraImageUri.getPath());
            setResult(RESULT_OK);
            finish();
        } else if (requestCode==REQUEST_CROP&&resultCode==RESULT_OK) {

            // Only MODE_CROP looks at the launching intent's ACTION_EXTRA, which defaults to 0, so
            // an absent extra takes the last branch.
            if(chooseMode==MODE_CROP){
                String cropPath=intent.getStringExtra("intent_key_crop_path");
                if(getIntent().getIntExtra(ACTION_EXTRA, 0)==ACTION_SET_PATH){
                    SelectionManager.getInstance().addPath(cropPath);
                    setResult(RESULT_OK);
                }else if(getIntent().getIntExtra(ACTION_EXTRA, 0)==ACTION_INSERT_FRONT){
                    // Replaces the first path: the old entry at index 0 is removed and the crop
                    // path is inserted there through the list that getSelectedPaths returns,
                    // leaving the other paths in order.
                    SelectionManager.getInstance().removeAt(0);
                    SelectionManager.getInstance().getSelectedPaths().add(0,cropPath);
                    setResult(RESULT_OK);
                }else {
                    // Any other action adds the crop path and opens PublishActivity without
                    // setting a result.
                    SelectionManager.getInstance().addPath(cropPath);
                    startActivity( new Intent(this, PublishActivity.class));
                }

            }else {
                setResult(RESULT_OK);
            }

            // Every successful crop result ends the picker, whichever branch ran.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
