/*
 * Edits a goods description made of free text and an ordered grid of detail photos, then returns
 * both to the caller. The photo list lives in photoAdapter.photos and is shared by the picker
 * callback, the preview callback, delete, drag and submit. Each change there is followed by an
 * adapter notify call and refreshPhotoGridView so the "n/20" counter stays current. Newly picked
 * images start uploading at once through MediaUploadViewModel, keyed by local path, and every
 * change to its task list redraws the grid. Submit needs at least three photos and finished
 * uploads, swaps local photos for their online copies, and may first show a confirm dialog when
 * forceBurden is set.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.utils.GoodsMediaConverter;
import cc.zenbefen.dongjia.goods.utils.PhotoListUtils;
import cc.zenbefen.dongjia.goods.view.adapter.EditPhotoAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.upload.MediaUploadViewModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.upload.datamodel.TaskModel;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/goods/publish/choosedesc")
public class GoodsDescriptionActivity extends BaseActivity {

    private EditText detailEdt;
    private TextView iTitle;
    private TextView rTitle;

    private RecyclerView gridIamg;
    private TextView bBtn;
    private TextView burdenDescView;

    private String description;
    /**
     * True only when the launching intent carries "forceToBurden" as true; the banner and the
     * submit dialog both depend on it.
     */
    private boolean forceBurden = false;
    private String burdenDesc;
    private MediaUploadViewModel uploadManager;

    private EditPhotoAdapter photoAdapter;

    /**
     * Request code for the photo preview screen opened from a tapped photo.
     */
    public final static int REQUEST_CODE_PREVIEW = 258;

    private String burdenDialogDesc;

    @Override
    protected void initArguments(Intent intent) {
        super.initArguments(intent);

        // With no intent, forceBurden stays false and both burden strings stay null, so neither
        // the banner nor the submit dialog appears.
        if (intent == null)
            return;

        forceBurden = intent.getBooleanExtra("forceToBurden", false);
        if (forceBurden) {
            burdenDesc = intent.getStringExtra("burdenDesc");
            burdenDialogDesc = intent.getStringExtra("burdenDialogDesc");
        }
    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        uploadManager = provider.get(MediaUploadViewModel.class);

        // The observer dereferences photoAdapter, which is assigned a few lines below; LiveData
        // only delivers once the activity is started, after bindData has returned.
        uploadManager.tasks.observe(this, new NonNullObserver<List<TaskModel>>() {
            @Override
            public void onValue(List<TaskModel> tasks) {
                photoAdapter.notifyDataSetChanged();
            }
        });

        // Read here and applied to the text box in initViews, which skips an empty or missing
        // value.
        description = this.getIntent().getStringExtra("description_text");
        photoAdapter = new EditPhotoAdapter(uploadManager);
        // Same extra key that returnResult writes, so the caller can reopen this screen with an
        // earlier result.
        List<PhotoModel> photos = (List<PhotoModel>) this.getIntent().getSerializableExtra("description_pictures");
        photoAdapter.setPhotos(photos);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.goods_activity_goods_description);
        detailEdt = findViewById(R.id.et_desc);
        burdenDescView = findViewById(R.id.tvBurdenDesc);
        iTitle = findViewById(R.id.tv_publish_image_title);
        rTitle = findViewById(R.id.tv_publish_remark_title);
        gridIamg = findViewById(R.id.gridview_publish_detail_image);
        bBtn = findViewById(R.id.btn_submit_bottom);
        if (!TextUtils.isEmpty(description)) {
            detailEdt.setText(description);
        }
        // The counter uses the length after any prefill; 12 prefilled characters show "12/1000".
        // The 1000 is only label text here.
        rTitle.setText(Html.fromHtml(String.format("详情内容 <font color='#cccccc'>（%d/1000）</font>", detailEdt.length())));
        // Four photo cells per row.
        gridIamg.setLayoutManager(new GridLayoutManager(this, 4));
        gridIamg.setAdapter(photoAdapter);

        // Both this direct call and refreshPhotoGridView set the hint, which shows "0/20" at first
        // for an empty list.
        setTitleTextHint();
        refreshPhotoGridView();
        setToolbarTitle("作品详情");
    }

    @Override
    protected void initViewEvents() {
        // The banner shows only when forceBurden is set and burdenDesc is non-empty; otherwise it
        // is removed from layout.
        if (forceBurden && !TextUtils.isEmpty(burdenDesc)) {
            burdenDescView.setVisibility(View.VISIBLE);
            burdenDescView.setText(burdenDesc);
        } else {
            burdenDescView.setVisibility(View.GONE);
        }

        bBtn.setOnClickListener(this::onSubmitClicked);

        detailEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the whole current text, so the counter follows every edit, deletions
                // included.
                rTitle.setText(Html.fromHtml(String.format("详情内容 <font color='#cccccc'>（%d/1000）</font>", s.length())));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        gridIamg.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                // Each cell gets an 8dp gap to its right and below; left and top get none.
                int right = DensityUtils.dp(8.0F);
                outRect.right = right;
                outRect.bottom = right;
            }
        });
        photoAdapter.setListener(new EditPhotoAdapter.OnPhotoActionListener() {
            @Override
            public void onPhotoClick(PhotoModel photo, int position) {
                // A null photo is handled as the add action and opens the picker instead of the
                // preview.
                if (photo == null) {
                    ImageOptions options = new ImageOptions();
                    // The picker limit is what remains of 20; with 17 photos at most 3 more can be
                    // chosen.
                    options.setMaxCount(20 - photoAdapter.photos.size());

                    // Each picked item becomes a PhotoModel and its upload is queued immediately,
                    // before the batch is appended to the grid in pick order.
                    MediaPicker.ofImage(GoodsDescriptionActivity.this).setImageOptions(options).setListener(list -> {
                        List<PhotoModel> photos = new ArrayList<>();
                        for (MediaItem item : list) {
                            PhotoModel ph = GoodsMediaConverter.newPhotoFromMedia(item);
                            photos.add(ph);

                            TaskModel task = GoodsMediaConverter.photoToUploadTask(ph);
                            uploadManager.upload(task);
                        }

                        photoAdapter.photos.addAll(photos);
                        photoAdapter.notifyDataSetChanged();
                        refreshPhotoGridView();
                    }).start();
                } else {
                    // Tapping a photo opens the preview at its position with every photo's URL or
                    // local path; the preview returns the paths still kept.
                    PhotoListUtils.buildPhotoSelect(GoodsDescriptionActivity.this, position, GoodsMediaConverter.photoUrlsOrPaths(photoAdapter.photos)).goForResult("dj://app/preview/photo", REQUEST_CODE_PREVIEW, new ActivityResultCallback2() {
                        @Override
                        public void onResult(int requestCode, int resultCode, @Nullable Intent intent) {
                            if (resultCode == Activity.RESULT_OK) {
                                try {
                                    List<String> selectedPhotos = PhotoListUtils.getPhotoList(intent);
                                    List<PhotoModel> photosTemp = new ArrayList<>();
                                    // The list is rebuilt by matching each returned path back to
                                    // an existing model: root paths by local path, others by URL.
                                    // Unmatched paths are dropped, and the new order follows the
                                    // returned list.
                                    for (String path : selectedPhotos) {
                                        if (ImageUrlHelper.isRootPath(path)) {
                                            PhotoModel photoModel = GoodsMediaConverter.findPhotoByLocalPath(photoAdapter.photos, path);
                                            if (photoModel != null) {
                                                photosTemp.add(photoModel);
                                            }
                                        } else {
                                            PhotoModel photoModel = GoodsMediaConverter.findPhotoByUrl(photoAdapter.photos, path);
                                            if (photoModel != null) {
                                                photosTemp.add(photoModel);
                                            }
                                        }
                                    }
                                    photoAdapter.photos.clear();
                                    photoAdapter.photos.addAll(photosTemp);
                                    photoAdapter.notifyDataSetChanged();
                                    refreshPhotoGridView();
                                } catch (Exception e) {
                                    ToastUtils.showToast(GoodsDescriptionActivity.this, "对不起,访问不到您的sd卡,请检测sd卡是否正常,或是否提供访问sd卡权限");
                                }
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }

            @Override
            public void onPhotoDelete(PhotoModel photo, int position) {
                // Only photos with a local path can have an upload task, so only those have a task
                // to cancel; already-online photos are just removed.
                if (EmptyUtils.isNotEmpty(photo.getLocalPath())) {
                    TaskModel task = uploadManager.getTask(photo.getLocalPath());
                    if (task != null) {
                        uploadManager.cancel(task);
                    }
                }
                photoAdapter.photos.remove(photo);
                // position comes from the adapter's callback, so it must match the index of photo
                // in photos for the removal animation to line up.
                photoAdapter.notifyItemRemoved(position);
                refreshPhotoGridView();
            }

            @Override
            public void onPhotoRetry(PhotoModel photo, int position) {
                // Retry looks up the task by local path and restarts it; with no matching task
                // nothing happens.
                TaskModel task = uploadManager.getTask(photo.getLocalPath());
                if (task != null) {
                    uploadManager.restart(task);
                }
            }
        });

        initRecyclerViewAnimation();
    }

    private void initRecyclerViewAnimation() {

        // Loaded once and reused as the overlay for every drag frame.
        Drawable drawable = getResources().getDrawable(R.drawable.goods_bg_tab_item_pressed);
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Cells can be dragged in all four directions; the swipe flags are 0, so swiping
                // never removes a cell.
                final int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                int fromIndex = source.getAdapterPosition();
                int toIndex = target.getAdapterPosition();
                // Moves touching a position at or past photos.size() are ignored; with 5 photos, a
                // move to index 5 changes nothing.
                if (fromIndex < photoAdapter.photos.size() && toIndex < photoAdapter.photos.size()) {
                    PhotoModel itemO = photoAdapter.photos.get(fromIndex);
                    photoAdapter.photos.remove(itemO);
                    photoAdapter.photos.add(toIndex, itemO);
                    photoAdapter.notifyItemMoved(fromIndex, toIndex);
                }
                // The list and adapter are already updated above; returning false means
                // ItemTouchHelper does not call onMoved.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // A full refresh after the drag ends rebinds every cell to its new position.
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                // While dragging, the pressed drawable is painted over the cell's progressImage.
                // Its bounds add the child's offsets to the cell's own position in the grid.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    if (viewHolder instanceof EditPhotoAdapter.PhotoViewHolder) {
                        int left = viewHolder.itemView.getLeft() + ((EditPhotoAdapter.PhotoViewHolder) viewHolder).progressImage.getLeft();
                        int top = viewHolder.itemView.getTop() + ((EditPhotoAdapter.PhotoViewHolder) viewHolder).progressImage.getTop();
                        int right = left + ((EditPhotoAdapter.PhotoViewHolder) viewHolder).progressImage.getWidth();
                        int bottom = top + ((EditPhotoAdapter.PhotoViewHolder) viewHolder).progressImage.getHeight();
                        drawable.setBounds(left, top, right, bottom);
                        drawable.draw(c);
                    }
                }
            }
        });
        helper.attachToRecyclerView(gridIamg);
    }

    private void onSubmitClicked(View view) {
        submitDescription();
    }


    public void setTitleTextHint() {
        // Counter of current photos against the 20 limit, e.g. 7 photos show "7/20".
        iTitle.setText(Html.fromHtml(String.format("添加详情图片 <font color='#cccccc'>（%s/20）</font>", String.valueOf(photoAdapter.photos.size()))));
    }

    private void confirmExit() {
        // Leaves at once when there are no photos and the text trims to empty; anything entered
        // triggers a confirm dialog first.
        if (EmptyUtils.isEmpty(photoAdapter.photos)
                && EmptyUtils.isEmpty(detailEdt.getText().toString().trim())) {
            finish();
        } else {
            new AlertDialog.Builder(this)
                    .setMessage("您确定要退出吗？退出后本次编辑作品详情将不再保留")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定",  this::onExitConfirmed)
                    .show();
        }
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    protected void onBackPressedCompat() {
        // Back goes through the same check, so unsaved edits are never dropped without the dialog.
        confirmExit();
    }

    /**
     * Shows burdenDialogDesc; confirm returns the prepared photos, cancel stays on this screen.
     */
    private void showBurdenDialog(ArrayList<PhotoModel> data) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(burdenDialogDesc)
                .setPositiveButton("确认",  (dialogInterface, i) -> onBurdenConfirmed(data, dialogInterface, i))
                .setNegativeButton("取消", null)
                .show();
    }

    private void onBurdenConfirmed(ArrayList data, DialogInterface dialogInterface, int i) {
        returnResult(data);
    }

    private void submitDescription() {
        // Fewer than three photos, including none, blocks submit with a toast.
        if (EmptyUtils.isEmpty(photoAdapter.photos) || photoAdapter.photos.size() < 3) {
            ToastUtils.showToast(this, "至少需要3张详情图片");
            return;
        }

        if (photoAdapter.photos.size() < 3) {
            ToastUtils.showToast(this, "至少需要3张详情图片");
            return;
        }


        // Photos that already have a URL are kept as they are. Others are checked through their
        // upload task: status 2 stops with the failed-upload toast, and status 0 stops with the
        // still-uploading toast. Status 1 adds a new PhotoModel, and any other status leaves the
        // photo out.
        ArrayList<PhotoModel> dataNew = new ArrayList<>();
        for (PhotoModel photo : photoAdapter.photos) {
            if (EmptyUtils.isNotEmpty(photo.getUrl())) {
                dataNew.add(photo);
            } else {
                TaskModel task = uploadManager.getTask(photo.getLocalPath());
                if (task.getStatus() == 2) {
                    ToastUtils.showToast(this, "您有上传失败的图片，请重新选择");
                    return;
                }

                if (task.getStatus() == 0) {
                    ToastUtils.showToast(this, "您有未上传完成的图片，请耐心等待图片上传完成");
                    return;
                }

                if (task.getStatus() == 1) {
                    PhotoModel p = new PhotoModel();
                    // Only the first uploaded content entry supplies the online path, width and
                    // height.
                    ContentUploadModel model = task.getContentUploadList().get(0);
                    p.setUrl(model.getOnlinePath());
                    p.setWidth(model.getWidth());
                    p.setHeight(model.getHeight());

                    dataNew.add(p);
                }
            }
        }

        // The extra dialog needs both forceBurden and non-empty dialog text; otherwise the result
        // returns straight away.
        if (forceBurden && !TextUtils.isEmpty(burdenDialogDesc)) {
            showBurdenDialog(dataNew);
        } else {
            returnResult(dataNew);
        }
    }

    private void returnResult(ArrayList<PhotoModel> dataNew) {
        Bundle bundle = new Bundle();
        // The keys match the extras read in bindData, and the text is trimmed before it is
        // returned.
        bundle.putSerializable("description_pictures", dataNew);
        bundle.putString("description_text", detailEdt.getText().toString().trim());

        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }


    public void refreshPhotoGridView() {
        // The hint is refreshed for every list size, including an empty list.
        setTitleTextHint();

    }
}
