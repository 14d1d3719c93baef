/*
 * Lets the user pick photos from the device image store or take one with the camera, optionally
 * cropping a single pick, and returns the chosen paths. onCreate asks for permissions, and only a
 * grant calls initAll. initAll reads the intent options, sets up the title bar, and starts a
 * MediaStore query. The query results fill a grid of photos and a list of folders shown in a
 * bottom dialog. Grid picks, camera shots and crop results all end in returnResult, which sends
 * the path list back under SELECTED_PHOTOS. cameraFile is kept across recreation so the camera
 * result can still be found.
 */
package imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.CameraHelper;
import cc.zenbefen.dongjia.Utils.PermissionRequester;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseActivity;
import cc.zenbefen.dongjia.ui.activity.CropImageActivity;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.widget.DialogGridHolder;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import imagepicker.adapter.CameraItemViewBinder;
import imagepicker.adapter.FolderAdapter;
import imagepicker.adapter.PhotoItemViewBinder;
import imagepicker.bean.CameraItem;
import imagepicker.bean.FolderInfo;
import imagepicker.bean.PhotoInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 图片选择主界面
 *
 */
@Route(path = "/app/path/photoGallery")
public class GalleryPickActivity extends DJBaseActivity
    implements CameraItemViewBinder.OnCameraClickListener, PhotoItemViewBinder.OnPhotoSelectListener {

  /**
   * Extra key under which the crop screen receives the photo path to crop.
   */
  public static final String PHOTO_PATH_KEY = "photo_path";
  private static final String CAMERA_FILE_KEY = "camera_file";

  /**
   * Request codes that onActivityResult uses to tell camera results from crop results.
   */
  private static final int REQUEST_CAMERA = 0;
  private static final int REQUEST_CROP = 1;

  /**
   * A photo narrower or shorter than this many pixels is not sent to cropping.
   */
  private static final int MIN_PHOTO_PIXELS = 100;

  private static final int RESULT_CAMERA = 0;
  private static final int RESULT_CROP = 1;
  View titleLayout;

  RecyclerView galleryList;
  TextView countText;
  View selectionStatusView;
  TitleBarHolder titleBar;

  private SectionedList multiTypeAdapter;
  private Items items;
  /**
   * Starts from the ORIGINAL_PHOTOS extra, or empty. The photo binder reports a full selection
   * that replaces its contents, the camera adds to it, and a crop result replaces it. returnResult
   * sends it back.
   */
  private List<String> selectedPaths;
  /**
   * Built only on the first non-empty query. Entries are merged by FolderInfo.equals, which
   * compares folder paths.
   */
  private List<FolderInfo> folders = new ArrayList<>();
  private List<PhotoInfo> photos = new ArrayList<>();
  private int column;
  private boolean showCamera;
  private boolean multiSelect;
  private boolean crop;
  private int maxCount;
  /**
   * The file the camera app writes into. It is saved in instance state because this activity may
   * be recreated while the camera is in front.
   */
  private File cameraFile;
  private FolderAdapter folderAdapter;
  private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks;

  // 是否已经读取过文件夹了。
  private boolean folderLoaded = false;

  private PermissionRequester permissionHelper;

  /**
   * Request code that ties the permission result back to permissionHelper.
   */
  public static final int REQUEST_PERMISSION = 17;
  private PermissionRequester.Callback permissionCallback =
      new PermissionRequester.Callback() {
        @Override
        public void onGranted() {
          // Every list setup waits for this grant, so without it the grid stays empty.
          initAll();
        }

        @Override
        public void onDenied() {
          // On denial the only wiring is the back button, so the user can leave the empty screen.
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
    if (savedInstanceState != null) {
      // Restored before anything else so a pending camera result can still find its file.
      cameraFile = (File) savedInstanceState.getSerializable(CAMERA_FILE_KEY);
    }
    setContentView(R.layout.activity_gallery_pick);
    // Views are found before the permission request because initAll, run on grant, uses them.
    initViews();
    permissionHelper = new PermissionRequester();
    permissionHelper.request(this, REQUEST_PERMISSION, permissionCallback);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable(CAMERA_FILE_KEY, cameraFile);
  }

  private void initViews() {
    titleLayout      = findViewById(R.id.title_layout);
    galleryList      = findViewById(R.id.gallery_list);
    countText        = findViewById(R.id.textview_count);
    selectionStatusView = findViewById(R.id.layout_selection_status);
    // Tapping the selection status bar returns the current selection as it stands.
    findViewById(R.id.layout_selection_status).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        returnResult();
      }
    });
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarded so the requester can decide between onGranted and onDenied.
    permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  private void initAll() {
    // Must run first: updateSelectionCount needs selectedPaths and multiSelect, and initPhotoList
    // needs column, showCamera and maxCount.
    readIntentExtras();
    initTitleBar();
    updateSelectionCount();
    initPhotoList();
  }

  private void updateSelectionCount() {
    countText.setText(String.valueOf(selectedPaths.size()));
    // In single-select mode a pick returns at once, so the count bar is hidden.
    if(!multiSelect) selectionStatusView.setVisibility(View.GONE);
  }

  private void readIntentExtras() {
    // Defaults when an extra is absent are single select, 3 columns, camera shown, at most 9
    // photos, and no crop.
    Bundle config = getIntent().getExtras();
    multiSelect      = config.getBoolean("MULTI_SELECT", false);
    selectedPaths    = config.getStringArrayList("ORIGINAL_PHOTOS");
    if(selectedPaths == null)  selectedPaths = new ArrayList<>();
    column           = config.getInt("COLUMN", 3);
    showCamera       = config.getBoolean("SHOW_CAMERA", true);
    maxCount         = config.getInt("MAX_COUNT", 9);
    crop             = config.getBoolean("CROP", false);
  }

  private void initPhotoList() {
    items = new Items();
    multiTypeAdapter = new SectionedList(items);

    PhotoItemViewBinder photoViewBinder = new PhotoItemViewBinder(multiSelect, maxCount);
    photoViewBinder.setSelectedPaths(selectedPaths);
    multiTypeAdapter.register(PhotoInfo.class, photoViewBinder);

    CameraItemViewBinder cameraViewBinder = new CameraItemViewBinder();
    multiTypeAdapter.register(CameraItem.class, cameraViewBinder);
    // The camera tile takes the first grid cell even before any photos load.
    if(showCamera) items.add(new CameraItem());

    cameraViewBinder.setOnCameraClickListener(this);
    photoViewBinder.setOnPhotoSelectListener(this);

    galleryList.setLayoutManager(new GridLayoutManager(this, column));
    galleryList.setAdapter(multiTypeAdapter);
    // Loader id 0 queries all images newest first. Id 1 keeps only paths containing args "path",
    // so "DCIM" becomes like '%DCIM%'. Only id 0 is started in this file.
    loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
      private final String[] projection = new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                                                        MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID,
                                                        MediaStore.Images.Media.SIZE
      };

      @Override
      public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        handleCursor(loader, data);
      }

      @Override
      public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        // Any other id yields a null loader.
        if (id == 0) {
          cursorLoader = new CursorLoader(GalleryPickActivity.this,
              MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              projection,
              null,
              null, projection[2] + " DESC");
        } else if (id == 1) {
          cursorLoader = new CursorLoader(GalleryPickActivity.this,
              MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              projection,
              projection[0] + " like ?",
              new String[] { "%" + args.getString("path") + "%" }, projection[2] + " DESC");
        }
        return cursorLoader;
      }


      public void handleCursor(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor leaves the grid as it was, and folderLoaded stays false.
        if (cursor != null && cursor.getCount() > 0) {
          List<PhotoInfo> photoInfos = new ArrayList<>();
          cursor.moveToFirst();
          do {
            String url = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
            long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
            int size = cursor.getInt(cursor.getColumnIndexOrThrow(projection[4]));
            // 只保留大于 5120 字节的图片
            boolean isExceed = size > 5120;
            PhotoInfo photoInfo = new PhotoInfo(url, name, dateTime);
            // Images of 5120 bytes or less are left out of both the grid and the folders.
            if (isExceed) photoInfos.add(photoInfo);

            // Only the first successful load builds folders, so later loads refresh the grid but
            // keep the first folder lists.
            if (folderLoaded || !isExceed) continue;  // 如果文件夹已经加载过了。则不需要加载了。
            File temp = new File(url);
            File parentFile = temp.getParentFile();
            // This object is only a lookup key when its folder already exists. Because rows come
            // newest first, each folder's cover is its newest qualifying image. For example,
            // /a/x.jpg creates folder /a with cover x, and a later /a/y.jpg is appended to it.
            FolderInfo folderInfo = new FolderInfo();
            folderInfo.name = parentFile.getName();
            folderInfo.path = parentFile.getAbsolutePath();
            folderInfo.coverInfo = photoInfo;
            if (!folders.contains(folderInfo)) {
              List<PhotoInfo> data = new ArrayList<>();
              data.add(photoInfo);
              folderInfo.photoInfoList = data;
              folders.add(folderInfo);
            } else {
              // 更新
              FolderInfo folder = folders.get(folders.indexOf(folderInfo));
              folder.photoInfoList.add(photoInfo);
            }
          }
          while (cursor.moveToNext());

          // The full photo list is replaced on each load, not merged.
          photos.clear();
          photos.addAll(photoInfos);
          List<String> paths = new ArrayList<>();
          // 判断是不是有已经删除的图片
          for (PhotoInfo p : photos) {
            paths.add(p.path);
          }

          // Any preselected path missing from the query result is put at the front as a bare entry
          // with no name and time 0, so it still shows as selected.
          for (String p : selectedPaths){
            if(!paths.contains(p)){
              PhotoInfo photoInfo = new PhotoInfo(p,null,0L);
              photos.add(0, photoInfo);
            }
          }
          // A new folder adapter is made on each load, which enables the folder dialog.
          folderAdapter = new FolderAdapter(GalleryPickActivity.this, folders);
          // The grid is rebuilt with the camera item first, then all photos, under the gallery title.
          items.clear();
          if(showCamera) items.add(new CameraItem());
          items.addAll(photos);
          multiTypeAdapter.notifyDataSetChanged();
          // The title is reset to the gallery title because choosing a folder sets it to the
          // folder's name.
          titleBar.setTitle(getString(R.string.text_gallery));
          folderLoaded = true;
        }
      }

      @Override
      public void onLoaderReset(Loader<Cursor> loader) {

      }
    };
    // restartLoader discards any earlier result for id 0 and runs the query again.
    getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
  }

  private void initTitleBar() {
    titleBar = new TitleBarHolder(titleLayout).setTitle(getString(R.string.text_gallery))
        .setRightIcon(R.drawable.icon_right_more, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            showFolderDialog();
          }
        })
        .setOnBackClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
  }

  private void showFolderDialog() {
    // Before the first non-empty load folderAdapter is null, so the more icon does nothing.
    if (folderAdapter != null) {
      int d   = DensityUtils.dp2px(this, 12.0f);
      int space = d;
      // top is the screen height divided by 1.6, so 1920 px gives 1200. It is passed with 4 and
      // the 12 dp spacing to the grid holder.
      int top = (int) (ScreenUtil.getScreenHeight() / 1.6f);

      DialogPlus dialog = DialogPlus.newDialog(this)
                            .setContentHolder(new DialogGridHolder(4, top, space))
                            .setPadding(d, d, d, 0)
                            .setAdapter(folderAdapter)
                            .setInAnimation(R.anim.abc_slide_in_bottom)
                            .setOutAnimation(R.anim.abc_slide_out_bottom)
                            .setGravity(Gravity.BOTTOM)
                            .setCancelable(true)
                            .setFooter(R.layout.layout_dialog_cancle)
                            .setHeader(R.layout.view_header)
                            .setOnItemClickListener(new OnItemClickListener() {
                              @Override
                              public void onItemClick(DialogPlus dialog, Object item,
                                                     View view, int position) {
                                // A folder's list holds only query results, so preselected entries
                                // added at the front of the full grid do not appear here.
                                FolderInfo folderInfo = folderAdapter.getItem(position);

                                items.clear();
                                if(showCamera) items.add(new CameraItem());
                                items.addAll(folderInfo.photoInfoList);
                                multiTypeAdapter.notifyDataSetChanged();
                                titleBar.setTitle(folderInfo.name);
                                dialog.dismiss();
                              }
                            })
                            .setOnClickListener(new OnClickListener() {
                              // Dismisses the dialog for any click that this listener reports.
                              @Override
                              public void onClick(DialogPlus dialog, View view) {
                                dialog.dismiss();
                              }
                            })
                            .create();
      dialog.show();
    }
  }

  @Override
  public void onPhotosSelected(List<String> selectedPhotos) {
    countText.setText(String.valueOf(selectedPhotos.size()));
    selectedPaths.clear();
    selectedPaths.addAll(selectedPhotos);
    if(!multiSelect){
      if(crop){
        handleSinglePhoto(selectedPaths.get(0));
      }else {
        returnResult();
      }
    }
  }

  private void handleSinglePhoto(String origin) {
    // Both dimensions must reach MIN_PHOTO_PIXELS, so an 80 by 400 image only shows a toast and
    // stays on this screen.
    if (litesuits.common.utils.BitmapUtil.getImageSize(origin).x >= MIN_PHOTO_PIXELS
        && litesuits.common.utils.BitmapUtil.getImageSize(origin).y >= MIN_PHOTO_PIXELS) {
      Intent data = new Intent(this, CropImageActivity.class);
      // Crop options from the starting intent are passed on unchanged.
      data.putExtra("CROP_OPTIONS", getIntent().getSerializableExtra("CROP_OPTIONS"));
      data.putExtra(PHOTO_PATH_KEY, origin);
      startActivityForResult(data, REQUEST_CROP);
    } else {
      Toast.makeText(this, getString(R.string.common_photo_size), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void openCamera() {
    // The limit counts the current selection, so with a maximum of 9 and 9 photos chosen the
    // camera does not open.
    if (selectedPaths.size() >= maxCount) {
      Toast.makeText(this,
          getString(R.string.photo_count_limit_toast, String.valueOf(maxCount)),
          Toast.LENGTH_SHORT).show();
      return;
    }
    try {
      // The file is created before launching so its path is known when the camera result comes
      // back.
      cameraFile = CameraHelper.createImageFile(this);
      CameraHelper.takePhoto(this, cameraFile, REQUEST_CAMERA);
    } catch (IOException e) {
      e.printStackTrace();
      ToastUtils.show(this, e.getMessage());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Non-OK results are ignored and the picker stays open.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CAMERA) {
        if(crop){
          // Scanning adds the new photo to the media store before it is cropped or returned.
          CameraHelper.scanFile(this, cameraFile);
          handleSinglePhoto(cameraFile.getAbsolutePath());
        }else {
          // Without crop, the shot is appended to the existing selection and everything returns at
          // once.
          selectedPaths.add(cameraFile.getAbsolutePath());
          CameraHelper.scanFile(this, cameraFile);
          returnResult();
        }
      } else if (requestCode == REQUEST_CROP) {
        // The crop screen's output path becomes the sole selection.
        String path = data.getStringExtra("intent_key_crop_path");
        selectedPaths.clear();
        selectedPaths.add(path);
        returnResult();
      }
    }
  }

  void returnResult() {
    final Intent intent = new Intent();
    // The cast holds because selectedPaths is always an ArrayList, coming either from
    // getStringArrayList or from new ArrayList.
    intent.putStringArrayListExtra("SELECTED_PHOTOS", (ArrayList) selectedPaths);
    setResult(RESULT_OK, intent);
    finish();
  }
}
