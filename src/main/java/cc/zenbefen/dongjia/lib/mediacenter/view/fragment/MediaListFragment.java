/*
 * Shows a picker for the device's media as a three-column grid, with an optional camera tile and
 * video-recorder tile at the front, and a dropdown list of folders that switches which media are
 * shown. It shares one MediaPickerViewModel with its host activity. The grid, the Done/Preview
 * buttons and the folder list all redraw from that view model's LiveData. Selections are read back
 * from the view model when the user finishes. The final choice reaches the host activity as JSON
 * strings in a result intent, either directly, after the image editor, or from a recorded video
 * delivered through VideoResultBus. observeViewModel creates both adapters, so it has to run
 * before initViews, which attaches them.
 */
package cc.zenbefen.dongjia.lib.mediacenter.view.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.imageeditor.ImageEditBuilder;
import cc.zenbefen.dongjia.lib.imageeditor.model.ImageItem;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.mediacenter.R;
import cc.zenbefen.dongjia.lib.mediacenter.common.CaptureLauncher;
import cc.zenbefen.dongjia.lib.util.FragmentUtils;
import cc.zenbefen.dongjia.lib.mediacenter.common.MediaDiffCallback;
import cc.zenbefen.dongjia.lib.mediacenter.common.MediaScanner;
import cc.zenbefen.dongjia.lib.mediacenter.common.StringFormatter;
import cc.zenbefen.dongjia.lib.mediacenter.e.MediaPickerViewModel;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaEntity;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaFolder;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.video.VideoResultBus;
import cc.zenbefen.dongjia.lib.mediacenter.video.preview.VideoPreviewActivity;
import cc.zenbefen.dongjia.lib.mediacenter.video.recorder.VideoRecordActivity;
import cc.zenbefen.dongjia.lib.mediacenter.widget.CountableButton;
import cc.zenbefen.dongjia.lib.mediacenter.widget.GridSpacingItemDecoration;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class MediaListFragment extends BaseFragment {

    /**
     * Scoped to the host activity rather than this fragment, so other fragments of the same
     * activity share the same selection and current item.
     */
    private MediaPickerViewModel viewModel;

    private RecyclerView mediaRecyclerView;
    private RecyclerView bucketRecyclerView;
    private TextView tvTitle;
    private AppCompatImageView ivArrow;
    private TextView tvNotice;
    private View bucketDimView;
    private View divider;
    private Button btnPreview;
    private Button btnSkip;
    private Button btnComplete;
    private View layoutBucket;

    private MediaListAdapter mediaAdapter;
    private BucketListAdapter bucketAdapter;

    /**
     * Backing list for the grid adapter, including any camera and recorder tiles. It is replaced
     * in place after each diff so the adapter always reads the new contents.
     */
    private List<MediaEntity> mediaItems = new ArrayList<>();
    /**
     * Tracks whether the folder dropdown is open. It is set after each show or hide so that the
     * next toggle picks the other action.
     */
    private boolean bucketListExpanded = false;

    /**
     * Held in a field so the exact instance registered with VideoResultBus can be removed in
     * onDestroy.
     */
    private Observer<Intent> videoRecordObserver;

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        super.initViewModel(provider);
        // The provider argument is not used; the activity-scoped provider is what gives the shared
        // instance.
        viewModel = new ViewModelProvider(requireActivity()).get(MediaPickerViewModel.class);
    }

    @Override
    protected void observeViewModel(ViewModelProvider provider) {
        // The adapters are created here, before initViews attaches them to the RecyclerViews.
        mediaAdapter = new MediaListAdapter();
        bucketAdapter = new BucketListAdapter();

        viewModel.displayLiveData.observe(this, new NonNullObserver<List<MediaEntity>>() {
            @Override
            public void onValue(List<MediaEntity> val) {
                // Copied so the camera and recorder tiles are inserted into a private list, not
                // into the list held by the LiveData.
                List<MediaEntity> list = new ArrayList<>(val);
                if (viewModel.isImageCameraAvailable()) {
                    // The camera tile is added before the recorder tile, because addRecorderItem
                    // checks for the camera tile to decide whether it goes at index 0 or 1.
                    addCameraItem(list);
                }
                if (viewModel.isVideoRecordAvailable()) {
                    addRecorderItem(list);
                }
                // The diff compares the old contents of mediaItems with the new list, so
                // mediaItems must only be replaced after this calculation.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MediaDiffCallback(mediaItems, list));
                diffResult.dispatchUpdatesTo(new ListUpdateCallback() {

                    @Override
                    public void onInserted(int position, int count) {
                        mediaAdapter.notifyItemRangeInserted(position, count);
                    }

                    @Override
                    public void onRemoved(int position, int count) {
                        mediaAdapter.notifyItemRangeRemoved(position, count);
                    }

                    @Override
                    public void onMoved(int fromPosition, int toPosition) {
                        mediaAdapter.notifyItemMoved(fromPosition, toPosition);
                    }

                    @Override
                    public void onChanged(int position, int count, Object payload) {
                        // changed items only need their selection state refreshed
                        mediaAdapter.notifyItemRangeChanged(position, count, "changeSelectStatusOnly");
                    }

                });

                // Replacing the contents here, after dispatch, lines up the adapter's positions
                // with the notifications just sent.
                mediaItems.clear();
                mediaItems.addAll(list);
            }
        });

        viewModel.selectedLiveData.observe(this, new NonNullObserver<List<MediaEntity>>() {
            @Override
            public void onValue(List<MediaEntity> val) {
                // The Preview button needs a selection and hasPendingItem both to be true. For
                // example, 2 selected of a maximum of 9 gives the label "完成(2/9)". initViews
                // repeats this logic for the state at creation time.
                if (val.size() > 0) {
                    if (viewModel.hasPendingItem()) {
                        btnPreview.setVisibility(View.VISIBLE);
                    } else {
                        btnPreview.setVisibility(View.INVISIBLE);
                    }
                    btnComplete.setText(StringFormatter.format("完成(%d/%d)", val.size(), viewModel.getMaxCount()));
                } else {
                    btnPreview.setVisibility(View.INVISIBLE);
                    btnComplete.setText("完成");
                }
            }
        });

        viewModel.categoryLiveData.observe(this, new NonNullObserver<List<MediaFolder>>() {
            @Override
            public void onValue(List<MediaFolder> val) {
                // The bucket adapter reads folders straight from the view model, so the list
                // passed in is not used; only a full refresh is triggered.
                bucketAdapter.notifyDataSetChanged();
            }
        });

        videoRecordObserver = intent -> onVideoRecordResult(intent);
        // Recorded videos come back through this bus rather than through an activity result,
        // because startVideoRecord uses startActivity without a request code.
        VideoResultBus.getInstance().addObserver(videoRecordObserver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.media_center_fragment_media_list;
    }

    @Override
    protected void findViews(View view) {
        mediaRecyclerView = view.findViewById(R.id.mediaRecyclerView);
        bucketRecyclerView = view.findViewById(R.id.bucketRecyclerView);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivArrow = view.findViewById(R.id.ivArrow);
        tvNotice = view.findViewById(R.id.tvNotice);
        bucketDimView = view.findViewById(R.id.bucketDimView);
        divider = view.findViewById(R.id.line);
        btnPreview = view.findViewById(R.id.btnPreview);
        btnSkip = view.findViewById(R.id.btnSkip);
        btnComplete = view.findViewById(R.id.btnComplete);
        layoutBucket = view.findViewById(R.id.layoutBucket);
    }

    @Override
    protected void initViews() {
        bucketRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A span of 3 columns; the item decoration below is given the same column count.
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mediaRecyclerView.addItemDecoration(new GridSpacingItemDecoration(getContext(), 3, 2, false));
        mediaRecyclerView.setAdapter(mediaAdapter);

        bucketRecyclerView.setAdapter(bucketAdapter);
        layoutBucket.setOnClickListener(v -> onBucketToggleClick(v));

        btnPreview.setOnClickListener(v -> onPreviewClick(v));

        // INVISIBLE rather than GONE keeps the button's space in the layout when skipping is
        // disabled.
        if (viewModel.isSkipEnabled()) {
            btnSkip.setVisibility(View.VISIBLE);
        } else {
            btnSkip.setVisibility(View.INVISIBLE);
        }
        btnSkip.setOnClickListener(v -> onSkipClick(v));

        btnComplete.setOnClickListener(v -> onCompleteClick(v));
        bucketDimView.setOnClickListener(v -> onBucketDimClick(v));

        // The notice row is collapsed entirely when the view model has no notice text.
        if (TextUtils.isEmpty(viewModel.getNotice())) {
            tvNotice.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(viewModel.getNotice());
        }

        // The title starts with a fixed label and is replaced with a folder's name once one is
        // chosen in BucketViewHolder.onBucketClick.
        tvTitle.setText("全部");

        // Sets the buttons for a selection that already exists when the view is created. Later
        // changes arrive through the selectedLiveData observer.
        if (viewModel.getSelectedCount() > 0) {
            if (viewModel.hasPendingItem()) {
                btnPreview.setVisibility(View.VISIBLE);
            } else {
                btnPreview.setVisibility(View.INVISIBLE);
            }
            btnComplete.setText(StringFormatter.format("完成(%d/%d)", viewModel.getSelectedCount(), viewModel.getMaxCount()));
        } else {
            btnPreview.setVisibility(View.INVISIBLE);
            btnComplete.setText("完成");
        }
    }

    private void onBucketToggleClick(View v) {
        toggleBucketList();
    }

    private void onPreviewClick(View v) {
        // Nothing happens unless the view model allows confirming. Otherwise the first selected
        // item becomes current and the preview screen replaces this one in the container.
        if (viewModel.canConfirm()) {
            viewModel.setFirstSelectedAsCurrent();
            FragmentUtils.replaceFragment(getFragmentManager(), R.id.container, new PreviewFragment(), true, "PreviewFragment");
        }
    }

    private void onSkipClick(View v) {
        finish();
    }

    private void onCompleteClick(View v) {
        // The first selected item decides the route: a video goes to the preview activity, and
        // images go to the editor or straight back as the result. With nothing selected, the
        // fragment finishes without setting a result.
        if (viewModel.getSelectedCount() > 0) {
            MediaEntity pickerItem = viewModel.getSelectedItem(0);
            if (pickerItem.isVideo()) {
                previewVideo(pickerItem);
            } else {
                if (viewModel.isEditEnabled()) {
                    openImageEditor(viewModel.getSelectedItems());
                } else {
                    List<MediaItem> resultList = new ArrayList<>();
                    for (MediaEntity item : viewModel.getSelectedItems()) {
                        // Each image is returned with the code 4369 (the same code onImageEditDone
                        // uses) and its original path. No compressed path is set on this route.
                        MediaItem mediaItem = new MediaItem(4369, item.getPath());
                        mediaItem.setWidth(item.getWidth());
                        mediaItem.setHeight(item.getHeight());
                        resultList.add(mediaItem);
                    }
                    finishWithSelection(resultList);
                }
            }
        } else {
            finish();
        }
    }

    private void onBucketDimClick(View v) {
        // Closes the list and clears the flag directly instead of toggling, so tapping the dim
        // overlay always leaves the dropdown closed.
        hideBucketList();
        bucketListExpanded = false;
    }

    private void toggleBucketList() {
        if (bucketListExpanded) {
            hideBucketList();
        } else {
            showBucketList();
        }
        bucketListExpanded = !bucketListExpanded;
    }

    private void showBucketList() {
        // The arrow turns to 90 degrees when open and back to 270 degrees in hideBucketList.
        ivArrow.setRotation(90f);
        bucketRecyclerView.setVisibility(View.VISIBLE);
        bucketDimView.setVisibility(View.VISIBLE);
    }

    private void hideBucketList() {
        ivArrow.setRotation(270f);
        bucketRecyclerView.setVisibility(View.INVISIBLE);
        bucketDimView.setVisibility(View.INVISIBLE);
    }

    private void openImageEditor(List<MediaEntity> selectItems) {
        List<ImageItem> imageItems = new ArrayList<>();
        // Builds one editor item per selected image, in selection order.
        for (MediaEntity pickerItem : selectItems) {
            String originPath = pickerItem.getPath();
            ImageItem imageItem = new ImageItem(originPath);
            // reuse the earlier output of an already edited image
            for (MediaItem item : viewModel.getPreSelectedMedia()) {
                if (originPath.equals(item.getPath())) {
                    imageItem.setOutputPath(item.getCompressedPath());
                }
            }
            imageItems.add(imageItem);
        }

        ImageEditBuilder builder = ImageEditBuilder.from(getHostActivity());
        // A crop ratio is only passed to the editor when the view model requires one.
        if (viewModel.hasForceCropRatio()) {
            builder = builder.setForceRatio(viewModel.getForceCropRatio());
        }

        builder
                .setEditImages(imageItems)
                .setCallback(images -> onImageEditDone(images))
                .start();
    }

    /**
     * Gets the editor's results. Each keeps its source path and size, and the edited output
     * becomes the compressed path before the list is returned.
     */
    private void onImageEditDone(List<ImageItem> imageList) {
        List<MediaItem> resultList = new ArrayList<>();
        for (ImageItem imageItem : imageList) {
            MediaItem item = new MediaItem(4369, imageItem.getPath());
            item.setHeight(imageItem.getHeight());
            item.setWidth(imageItem.getWidth());
            item.setCompressedPath(imageItem.getOutputPath());
            resultList.add(item);
        }
        finishWithSelection(resultList);
    }

    private void startVideoRecord() {
        Intent intent = new Intent(getHostActivity(), VideoRecordActivity.class);
        // Duration limits are passed through in seconds, matching the key names. The recorded
        // result comes back later through onVideoRecordResult.
        intent.putExtra("minDurationLimitSeconds", viewModel.getMinDuration());
        intent.putExtra("maxDurationLimitSeconds", viewModel.getMaxDuration());
        intent.putExtra("videoRatio", viewModel.getVideoRatio());
        startActivity(intent);
    }

    private void previewVideo(MediaEntity video) {
        Intent intent = new Intent(getHostActivity(), VideoPreviewActivity.class);
        // Opens the preview activity for the video with the same duration limits; no result is
        // requested from it here.
        intent.putExtra("videoPath", video.getPath());
        intent.putExtra("minDurationLimitSeconds", viewModel.getMinDuration());
        intent.putExtra("maxDurationLimitSeconds", viewModel.getMaxDuration());
        startActivity(intent);
    }

    /**
     * Returns the selection as a list of JSON strings to the host activity and closes it.
     */
    private void finishWithSelection(List<MediaItem> resultList) {
        ArrayList<String> jsonList = new ArrayList<>();
        for (MediaItem item : resultList) {
            // Each item is serialised on its own, so the extra is an ArrayList of separate JSON
            // strings rather than one JSON array.
            jsonList.add(new Gson().toJson(item));
        }
        Intent data = new Intent();
        data.putExtra("SELECT_RESULT", jsonList);
        // The result is set with code 51 on the host activity before finishing, so the caller gets
        // the data when the activity closes.
        getHostActivity().setResult(51, data);
        finish();
    }

    private void addCameraItem(List<MediaEntity> list) {
        // list.contains compares with equals against a freshly created camera entity. This check
        // is what stops a second camera tile when the incoming list already has one.
        if (!list.contains(MediaEntity.createCameraImage())) {
            list.add(0, MediaEntity.createCameraImage());
        }
    }

    private void addRecorderItem(List<MediaEntity> list) {
        if (!list.contains(MediaEntity.createCameraVideo())) {
            // Keeps the camera tile first. For example, [camera, a, b] becomes [camera, recorder,
            // a, b], while [a, b] becomes [recorder, a, b].
            if (list.contains(MediaEntity.createCameraImage())) {
                list.add(1, MediaEntity.createCameraVideo());
            } else {
                list.add(0, MediaEntity.createCameraVideo());
            }
        }
    }

    /**
     * Reads only the image header through inJustDecodeBounds, so no bitmap memory is allocated. If
     * decoding fails, BitmapFactory leaves both sizes at -1.
     */
    private int[] readImageSize(String imgFilePath) {
        int imgWidth, imgHeight;
        int[] imgSize = new int[2];
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imgFilePath, opts);
        imgWidth = opts.outWidth;
        imgHeight = opts.outHeight;

        imgSize[0] = imgWidth;
        imgSize[1] = imgHeight;

        return imgSize;
    }

    /**
     * Shared base for all grid tiles. bind gets isChange as true when only the selection state
     * needs redrawing.
     */
    private abstract class MediaItemViewHolder extends RecyclerView.ViewHolder {

        MediaItemViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(MediaEntity item, boolean isChange);

    }

    private class PhotoItemViewHolder extends MediaItemViewHolder {

        ImageView mediaImage;
        CountableButton checkButton;
        TextView durationText;
        View coverView;

        PhotoItemViewHolder(View itemView) {
            super(itemView);
            mediaImage = itemView.findViewById(R.id.ivMedia);
            checkButton = itemView.findViewById(R.id.btnCountable);
            durationText = itemView.findViewById(R.id.tvVideoDuration);
            coverView = itemView.findViewById(R.id.cover);
        }

        @Override
        void bind(final MediaEntity item, boolean isChange) {
            // A selected photo shows its 1-based place in the selection, so the second picked item
            // shows 2.
            if (item.isSelected()) {
                int index = viewModel.selectedIndexOf(item);
                checkButton.setChecked(index + 1);
                coverView.setVisibility(View.INVISIBLE);
            } else {
                checkButton.uncheck();
                // When a multi-select limit is reached, unselected photos get the cover. In
                // single-select mode they stay uncovered because picking one replaces the previous
                // choice.
                if (viewModel.isSelectionFull() && !viewModel.isSingleSelect()) {
                    coverView.setVisibility(View.VISIBLE);
                } else {
                    coverView.setVisibility(View.INVISIBLE);
                }
            }

            // Partial binds stop here, so the thumbnail is not reloaded and the listeners are not
            // set again.
            if (isChange) {
                return;
            }

            durationText.setVisibility(View.INVISIBLE);
            checkButton.setVisibility(View.VISIBLE);
            checkButton.setOnClickListener(v -> onCheckClick(item, v));
            mediaImage.setOnClickListener(v -> onThumbnailClick(item, v));
            Glide.with(MediaListFragment.this).load(item.getPath()).into(mediaImage);
        }

        private void onCheckClick(MediaEntity item, View v) {
            // Single-select replaces any earlier choice through selectSingle. In multi-select, a
            // tap on an unselected photo when the selection is full is silently ignored.
            if (viewModel.isSingleSelect()) {
                if (item.isSelected()) {
                    viewModel.deselectItem(item);
                } else {
                    viewModel.selectSingle(item);
                }
            } else {
                if (item.isSelected()) {
                    viewModel.deselectItem(item);
                } else {
                    if (!viewModel.isSelectionFull()) {
                        viewModel.selectItem(item);
                    }
                }
            }
        }

        private void onThumbnailClick(MediaEntity item, View v) {
            // Marks this photo as current in the shared view model before the preview screen is
            // shown.
            viewModel.setCurrentItem(item);
            FragmentUtils.replaceFragment(getFragmentManager(), R.id.container, new PreviewFragment(), true, "PreviewFragment");
        }

    }

    private class VideoItemViewHolder extends MediaItemViewHolder {

        ImageView mediaImage;
        CountableButton checkButton;
        TextView durationText;
        View coverView;

        VideoItemViewHolder(View itemView) {
            super(itemView);
            mediaImage = itemView.findViewById(R.id.ivMedia);
            checkButton = itemView.findViewById(R.id.btnCountable);
            durationText = itemView.findViewById(R.id.tvVideoDuration);
            coverView = itemView.findViewById(R.id.cover);
        }

        @Override
        void bind(final MediaEntity item, boolean isChange) {
            // Video tiles show the selection badge but never use the full-selection cover; their
            // cover marks videos that are too short.
            if (item.isSelected()) {
                int index = viewModel.selectedIndexOf(item);
                checkButton.setChecked(index + 1);
            } else {
                checkButton.uncheck();
            }

            if (isChange) {
                return;
            }

            // In multi-select mode the check button is hidden, so videos are handled through
            // thumbnail taps there.
            if (viewModel.isSingleSelect()) {
                checkButton.setVisibility(View.VISIBLE);
            } else {
                checkButton.setVisibility(View.INVISIBLE);
            }

            durationText.setVisibility(View.VISIBLE);
            // Duration is stored in milliseconds and shown in whole seconds. For example, 75000 ms
            // becomes "01:15".
            durationText.setText(DateUtils.formatElapsedTime(item.getDuration() / 1000L));

            // videos shorter than the minimum duration are dimmed
            if (item.getDuration() < viewModel.getMinDuration() * 1000L) {
                coverView.setVisibility(View.VISIBLE);
            } else {
                coverView.setVisibility(View.INVISIBLE);
            }

            Glide.with(MediaListFragment.this).load(item.getPath()).into(mediaImage);

            checkButton.setOnClickListener(v -> {
                onCheckClick(item, v);
            });

            mediaImage.setOnClickListener(v -> onThumbnailClick(item, v));
        }

        private void onCheckClick(MediaEntity item, View v) {
            // Checks are made in order: minimum duration (seconds × 1000 against milliseconds),
            // then maximum size, and only then selection. Videos always use selectSingle, so at
            // most one video is chosen.
            if (item.getDuration() < viewModel.getMinDuration() * 1000L) {
                Toast.makeText(getActivity(), "只能选择大于" + viewModel.getMinDuration() + "秒的视频", Toast.LENGTH_SHORT).show();
            } else if (item.getSize() > viewModel.getMaxSize()) {
                // Integer division truncates the megabyte figure. For example, a limit of 52428800
                // shows as 50, and anything under 1048576 shows as 0.
                long maxSizeMb = viewModel.getMaxSize() / (1024 * 1024);
                Toast.makeText(getActivity(), "只能选择小于" + maxSizeMb + "M的视频", Toast.LENGTH_SHORT).show();
            } else {
                if (item.isSelected()) {
                    viewModel.deselectItem(item);
                } else {
                    viewModel.selectSingle(item);
                }
            }
        }

        private void onThumbnailClick(MediaEntity item, View v) {
            if (item.getDuration() < viewModel.getMinDuration() * 1000L) {
                Toast.makeText(getActivity(), "只能选择大于" + viewModel.getMinDuration() + "秒的视频", Toast.LENGTH_SHORT).show();
            } else if (item.getSize() > viewModel.getMaxSize()) {
                long maxSizeMb = viewModel.getMaxSize() / (1024 * 1024);
                Toast.makeText(getActivity(), "只能选择小于" + maxSizeMb + "M的视频", Toast.LENGTH_SHORT).show();
            } else if (viewModel.hasPendingItem()) {
                Toast.makeText(getActivity(), "图片与视频不能同时选取～", Toast.LENGTH_SHORT).show();
            } else {
                boolean singleSelect = viewModel.isSingleSelect();
                if (singleSelect) {
                    if (item.isSelected()) {
                        viewModel.deselectItem(item);
                    } else {
                        viewModel.selectSingle(item);
                    }
                } else {
                    previewVideo(item);
                }
            }
        }

    }

    class RecorderItemViewHolder extends MediaItemViewHolder {

        RecorderItemViewHolder(View view) {
            super(view);
            // The click listener is set once at creation because the recorder tile does not depend
            // on the entity, which leaves bind empty.
            view.setOnClickListener(v -> onRecordClick(v));
        }

        private void onRecordClick(View v) {
            // Recording is refused while hasPendingItem is true, the same check used by video
            // thumbnail taps.
            if (viewModel.hasPendingItem()) {
                Toast.makeText(getActivity(), "图片与视频不能同时选取～", Toast.LENGTH_SHORT).show();
            } else {
                startVideoRecord();
            }
        }

        @Override
        void bind(MediaEntity item, boolean isChange) {

        }

    }

    class CameraItemViewHolder extends MediaItemViewHolder {

        CameraItemViewHolder(View view) {
            super(view);
            // As with the recorder tile, the listener is set once here and bind does nothing.
            view.setOnClickListener((v) -> onCameraClick(v));
        }

        private void onCameraClick(View v) {
            // The file name is the timestamp in pattern yyyyMMdd-HHmmss followed directly by a
            // random UUID, so two captures in the same second still get different names. The fixed
            // locale keeps the digits consistent.
            String nowDate = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
            String nowNoDate = UUID.randomUUID().toString();
            String takeImageFile = nowDate + nowNoDate + ".png";
            File path = new File(Environment.getExternalStorageDirectory(), takeImageFile);

            CaptureLauncher.captureImage(getHostActivity(), path, (file -> onPhotoTaken(file)));
        }

        /**
         * Called with the captured file. It builds an image entity with the size read from the
         * file header and adds it to the front of the view model's list.
         */
        private void onPhotoTaken(File file) {
            String cameraImagePath = file.getAbsolutePath();

            MediaEntity pickerItem = new MediaEntity(MediaEntity.TYPE_IMAGE);
            pickerItem.setPath(cameraImagePath);

            int[] sizes = readImageSize(cameraImagePath);
            pickerItem.setWidth(sizes[0]);
            pickerItem.setHeight(sizes[1]);

            viewModel.addItemFront(pickerItem);

            // The media scan runs after the entity is added, so the grid shows the photo without
            // waiting for the system media index.
            MediaScanner.scanFile(getHostActivity(), file);
        }

        @Override
        void bind(MediaEntity item, boolean isChange) {

        }

    }

    /**
     * Reads every position from mediaItems, so its count and types follow the list that the
     * displayLiveData observer keeps up to date.
     */
    class MediaListAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // The entity's type doubles as the view type. createItemHolder maps it: a camera image
            // to the camera tile, a camera video to the recorder tile, a video to a video tile,
            // and anything else to a photo tile.
            return mediaItems.get(position).getType();
        }

        @NonNull
        @Override
        public MediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Returns the shared base type so both bind paths can call bind without knowing the
            // tile kind.
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Full binds pass isChange as false, so the tile sets its image, visibility and
            // listeners.
            bindItem((MediaItemViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            // The payload overload is what receives the marker sent from the diff's onChanged
            // callback.
            bindItemPartial((MediaItemViewHolder) holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return mediaItems.size();
        }

        public MediaItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            MediaItemViewHolder holder;
            // The camera and recorder tiles each have their own layout. Video and photo tiles
            // share one item layout and differ only in how they bind it.
            if (viewType == MediaEntity.TYPE_CAMERA_IMAGE) {
                holder = new CameraItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_center_item_camera, parent, false));
            } else if (viewType == MediaEntity.TYPE_CAMERA_VIDEO) {
                holder = new RecorderItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_center_item_recorder, parent, false));
            } else if(viewType == MediaEntity.TYPE_VIDEO) {
                holder = new VideoItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_center_item_media, parent, false));
            } else {
                holder = new PhotoItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_center_item_media, parent, false));
            }
            return holder;
        }

        public void bindItem(MediaItemViewHolder holder, int position) {
            MediaEntity item = mediaItems.get(position);
            holder.bind(item, false);
        }

        public void bindItemPartial(MediaItemViewHolder holder, int position, List<Object> payloads) {
            // No payloads means RecyclerView wants a full rebind.
            if (payloads.isEmpty()) {
                bindItem(holder, position);
            } else {
                // Only the first payload is looked at. Any marker other than
                // "changeSelectStatusOnly" leaves the tile unchanged.
                String event = (String) payloads.get(0);
                if (event.equals("changeSelectStatusOnly")) {
                    MediaEntity item = mediaItems.get(position);
                    holder.bind(item, true);
                }
            }
        }

    }

    /**
     * Has no list of its own; count and items come straight from the view model, and
     * categoryLiveData triggers a full refresh.
     */
    class BucketListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BucketViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_center_item_bucket, parent, false));
        }

        /**
         * Binds the folder at this position as read from the view model at bind time.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BucketViewHolder) holder).bind(viewModel.getCategory(position));
        }

        @Override
        public int getItemCount() {
            return viewModel.getCategoryCount();
        }

    }

    class BucketViewHolder extends RecyclerView.ViewHolder {

        ImageView bucketImage;
        TextView bucketName;
        TextView bucketCount;

        BucketViewHolder(View view) {
            super(view);
            bucketImage = view.findViewById(R.id.ivBucket);
            bucketName = view.findViewById(R.id.tvBucketName);
            bucketCount = view.findViewById(R.id.tvBucketCount);
        }

        /**
         * The click listener is replaced on every bind, so a recycled row always acts on the
         * folder it shows now.
         */
        void bind(MediaFolder bucket) {
            itemView.setOnClickListener(v -> onBucketClick(bucket, v));
            Glide.with(MediaListFragment.this).load(bucket.getCoverPath()).into(bucketImage);
            bucketName.setText(bucket.getName());

            // The count text depends on which counts are above zero. For example, 12 photos and 0
            // videos shows only the photo count, while a folder with no photos shows the video
            // count even when it is 0.
            if (bucket.getImageCount() > 0) {
                if (bucket.getVideoCount() > 0) {
                    bucketCount.setText(StringFormatter.format("%d张照片,%d个视频", bucket.getImageCount(), bucket.getVideoCount()));
                } else {
                    bucketCount.setText(StringFormatter.format("%d张照片", bucket.getImageCount()));
                }
            } else {
                bucketCount.setText(StringFormatter.format("%d个视频", bucket.getVideoCount()));
            }
        }

        /**
         * Updates the title, closes the dropdown and clears the flag before passing the folder to
         * the view model.
         */
        private void onBucketClick(MediaFolder bucket, View v) {
            tvTitle.setText(bucket.getName());
            hideBucketList();
            bucketListExpanded = false;
            viewModel.selectCategory(bucket);
        }

    }

    /**
     * Only intents with the recorder's action are handled; a null intent, an empty action or any
     * other action is ignored.
     */
    private void onVideoRecordResult(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (!action.equals("cc.zenbefen.dongjia.action.video.record")) {
            return;
        }

        String videoPath = intent.getStringExtra("videoPath");
        String videoCoverPath = intent.getStringExtra("videoCoverPath");
        // Missing extras fall back to defaults: 0 for size and duration, and 100 for width and
        // height.
        long videoSize = intent.getLongExtra("videoSize", 0);
        long videoDuration = intent.getLongExtra("videoDuration", 0);
        int videoWidth = intent.getIntExtra("videoWidth", 100);
        int videoHeight = intent.getIntExtra("videoHeight", 100);

        // The recorded file is returned with the code 8738. Its path is also used as the
        // compressed path, and the cover image is put in the edited path.
        MediaItem videoItem = new MediaItem(8738, videoPath);
        videoItem.setCompressedPath(videoPath);
        videoItem.setEditedPath(videoCoverPath);
        videoItem.setDuration(videoDuration);
        videoItem.setWidth(videoWidth);
        videoItem.setHeight(videoHeight);
        videoItem.setSize(videoSize);

        List<MediaItem> selectedItems = new ArrayList<>();
        selectedItems.add(videoItem);

        finishWithSelection(selectedItems);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same observer instance added in observeViewModel, so recorded results stop
        // reaching this fragment after it is destroyed.
        VideoResultBus.getInstance().removeObserver(videoRecordObserver);
    }

}
