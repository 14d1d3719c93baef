/*
 * Lets a seller attach photos, one video and text describing progress on a customization order,
 * then submit them as a CustomizationRequest. Picked media become model items in PhotoAdapter or
 * VideoAdapter, and each item also gets an UploadTask queued in the shared UploadViewModel, looked
 * up later by the item's local path. Upload progress updates refresh both adapters, and each
 * adapter change re-evaluates the submit button's look. On submit, every tracked upload must be
 * past statuses 0 and 2; remote URLs are copied from the upload results onto the items; the
 * request goes to ProcessViewModel, whose result either opens SellerCustomProcessActivity or shows
 * the error.
 */
package cc.zenbefen.dongjia.custom.view.Seller;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.viewmodel.ProcessViewModel;
import cc.zenbefen.dongjia.custom.datamodel.CustomPhoto;
import cc.zenbefen.dongjia.custom.datamodel.CustomVideo;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationRequest;
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.datamodel.VideoModel;
import cc.zenbefen.dongjia.custom.view.media.MediaConverter;
import cc.zenbefen.dongjia.custom.view.media.MediaPreviewHelper;
import cc.zenbefen.dongjia.custom.view.media.PhotoAdapter;
import cc.zenbefen.dongjia.custom.view.media.VideoAdapter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.upload.UploadViewModel;
import cc.zenbefen.dongjia.lib.upload.model.UploadResult;
import cc.zenbefen.dongjia.lib.upload.model.UploadTask;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SellerUploadProcessActivity extends BaseActivity {

    /**
     * Read from the launching intent; holds -1 when the extra is absent, and is sent both in the
     * request and to the next screen.
     */
    private long customizationId;

    private RecyclerView imageList;
    private RecyclerView videoList;
    private PhotoAdapter photoAdapter;
    private VideoAdapter videoAdapter;
    private EditText contentInput;
    private UploadViewModel uploadManager;
    private View submitButton;
    private ProcessViewModel processViewModel;

    @Override
    protected void initArguments(@Nullable Intent arguments) {
        // The method's own parameter is not read; the value comes from getIntent().
        customizationId = getIntent().getLongExtra("customizationId", -1);
    }

    @Override
    protected void bindData(@NonNull ViewModelProvider provider) {
        uploadManager = provider.get(UploadViewModel.class);
        // Any change to the upload task list redraws both lists, so status badges follow upload
        // progress; the notify calls also fire the adapter observers below.
        uploadManager.uploadResults.observe(this, new LiveDataObserver<List<UploadTask>>() {
            @Override
            public void onDataChanged(@NonNull List<UploadTask> uploadTasks) {
                photoAdapter.notifyDataSetChanged();
                videoAdapter.notifyDataSetChanged();
            }
        });
        // Both adapters take the upload view model, so items can show their own task's state.
        // initImageList and initVideoList attach these adapters, so they must exist before the
        // views are set up.
        photoAdapter = new PhotoAdapter(uploadManager);
        videoAdapter = new VideoAdapter(uploadManager);
        // notifyDataSetChanged on either adapter lands in onChanged, keeping the button's alpha in
        // step after picks, deletes and upload updates.
        photoAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshSubmitState();
            }
        });
        videoAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshSubmitState();
            }
        });

        processViewModel = provider.get(ProcessViewModel.class);
        processViewModel.resultLiveData.observe(this, response -> handleUploadResult(response));
    }

    /**
     * On success the next screen gets the same customization id, and finish() drops this screen
     * from the back stack; on failure only the server's error message is shown and the screen
     * stays for another try.
     */
    private void handleUploadResult(Result2 response) {
        if (response.success) {
            Intent intent = new Intent(SellerUploadProcessActivity.this, SellerCustomProcessActivity.class);
            intent.putExtra("customizationId", customizationId);
            startActivity(intent);
            finish();
        } else {
            Toast toast = Toast.makeText(this, response.error.message, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.custom_activity_upload_process);
        setToolbarTitle("上传进度");
        initImageList();
        initVideoList();

        contentInput = findViewById(R.id.ed_input);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing may turn an all-empty form into a non-empty one, so the button state is
                // rechecked on every change.
                refreshSubmitState();
                ((TextView) findViewById(R.id.tv_max)).setText(String.format("%s/120", s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        submitButton = findViewById(R.id.btn_submit);
    }

    /**
     * Only dims the button to 0.4 alpha when there are no photos, no videos and only blank text;
     * it stays clickable, and the click handler repeats the same check to refuse an empty submit.
     */
    private void refreshSubmitState() {
        if (CollectionUtils.isEmpty(photoAdapter.items) && CollectionUtils.isEmpty(videoAdapter.items) && CollectionUtils.isEmpty(contentInput.getText().toString().trim())) {
            submitButton.setAlpha(0.4f);
        } else {
            submitButton.setAlpha(1f);
        }
    }

    @Override
    protected void initViewEvents() {
        submitButton.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // Photos with no tracked upload are skipped; any photo whose task is in status 2 or 0
            // stops the submit with a toast.
            for (PhotoModel image : photoAdapter.items) {
                UploadTask task = uploadManager.findUpload(image.getLocalPath());
                if (task == null) {
                    continue;
                }
                if (task.getStatus() == 2 || task.getStatus() == 0) {
                    Toast toast = Toast.makeText(this, "图片未上传完全", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
            }
            // Same gate for videos, except every video is expected to have a task in the upload
            // view model.
            for (VideoModel video : videoAdapter.items) {
                UploadTask task = uploadManager.findUpload(video.getLocalVideoPath());
                if (task.getStatus() == 2 || task.getStatus() == 0) {
                    Toast toast = Toast.makeText(this, "视频未上传完全", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }
            }
            if (CollectionUtils.isEmpty(photoAdapter.items) && CollectionUtils.isEmpty(videoAdapter.items) && CollectionUtils.isEmpty(contentInput.getText().toString().trim())) {
                Toast toast = Toast.makeText(this, "请填写内容后再提交", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                return;
            }
            // Runs before conversion so that each item already holds its remote URLs when turned
            // into CustomPhoto and CustomVideo lists.
            assembleMedias();
            processViewModel.submit(buildCustomization(MediaConverter.toCustomVideos(videoAdapter.items), MediaConverter.toCustomPhotos(photoAdapter.items)));
        });
    }

    /**
     * 组装媒体参数
     */
    public void assembleMedias() {
        for (PhotoModel photo : photoAdapter.items) {
            if (CollectionUtils.isEmpty(photo.getUrl())) {
                // A photo upload's first result carries the photo's remote URL.
                UploadResult photoTask = uploadManager.findUpload(photo.getLocalPath()).getResults().get(0);
                photo.setUrl(photoTask.getUrl());
            }
        }

        for (VideoModel video : videoAdapter.items) {
            if (CollectionUtils.isEmpty(video.getUrl())) {
                UploadTask uploadTask = uploadManager.findUpload(video.getLocalVideoPath());
                // A video upload yields two results in order: index 0 is the cover image URL,
                // index 1 the video file URL.
                video.setCover(uploadTask.getResults().get(0).getUrl());
                video.setUrl(uploadTask.getResults().get(1).getUrl());
            }
        }
    }

    private CustomizationRequest buildCustomization(List<CustomVideo> videos, List<CustomPhoto> photos) {
        CustomizationRequest request = new CustomizationRequest();
        request.setVideos(videos);
        request.setPhotos(photos);
        // The text is sent untrimmed, although emptiness was judged on the trimmed text.
        request.setContent(contentInput.getText().toString());
        request.setCustomizationId(customizationId);
        return request;
    }

    /**
     * Horizontal strip; the listener is set before the adapter is attached so clicks are handled
     * from the first layout.
     */
    private void initImageList() {
        imageList = findViewById(R.id.rl_images);
        imageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        setPhotoListener();
        imageList.setAdapter(photoAdapter);
    }

    private void initVideoList() {
        videoList = findViewById(R.id.rl_videos);
        videoList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        setVideoListener();
        videoList.setAdapter(videoAdapter);
    }

    private void setVideoListener() {
        videoAdapter.setItemListener(new VideoAdapter.VideoItemListener() {
            @Override
            public void onItemClick(int position, VideoModel item) {
                // A null item is the adapter's add slot, which opens the picker instead of a
                // preview.
                if (item == null) {
                    pickVideos();
                    return;
                }
                ArrayList<HashMap<String, String>> data = MediaPreviewHelper.videoPreviewData(videoAdapter.items);
                Router.get().preview(data, position).start(SellerUploadProcessActivity.this);
            }

            @Override
            public void onItemDelete(int position, VideoModel item) {
                // The pending upload is cancelled before the item leaves the list, so the task is
                // reached through the item's path while it is still known; the notify then updates
                // the submit state.
                UploadTask task = uploadManager.findUpload(item.getLocalVideoPath());
                if (task != null) {
                    uploadManager.cancelUpload(task);
                }
                videoAdapter.items.remove(item);
                videoAdapter.notifyDataSetChanged();
            }

            // Retry hands the existing task back to the upload view model; if no task matches the
            // path, nothing happens.
            @Override
            public void onItemRetry(int position, VideoModel item) {
                UploadTask task = uploadManager.findUpload(item.getLocalVideoPath());
                if (task != null) {
                    uploadManager.retryUpload(task);
                }
            }
        });
    }

    /**
     * The list holds at most one video, so a second pick is refused with a toast.
     */
    private void pickVideos() {
        if (videoAdapter.items.size() == 1) {
            Toast toast = Toast.makeText(this, "最多可上传1个视频", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        VideoOptions params = new VideoOptions();
        // The picker receives a duration cap of 120 through VideoOptions.
        params.setMaxDuration(120L);
        MediaPicker.ofVideo(this)
                .setVideoOptions(params).setListener(result -> onVideosPicked(result))
                .start();
    }

    /**
     * Each picked video starts uploading as soon as it is converted, and all are added to the list
     * in one batch followed by a single refresh.
     */
    private void onVideosPicked(List<MediaItem> result) {
        List<VideoModel> videos = new ArrayList<>();
        for (MediaItem item : result) {
            VideoModel video = MediaConverter.toVideoModel(item);
            uploadManager.enqueueUpload(MediaConverter.toUploadTask(video));
            videos.add(video);
        }
        videoAdapter.items.addAll(videos);
        videoAdapter.notifyDataSetChanged();
    }

    private void setPhotoListener() {
        photoAdapter.setItemListener(new PhotoAdapter.PhotoItemListener() {
            @Override
            public void onItemClick(int position, PhotoModel item) {
                if (item == null) {
                    pickPhotos();
                    return;
                }
                ArrayList<HashMap<String, String>> data = MediaPreviewHelper.photoPreviewData(photoAdapter.items);
                Router.get().preview(data, position).start(SellerUploadProcessActivity.this);
            }

            @Override
            public void onItemDelete(int position, PhotoModel item) {
                UploadTask task = uploadManager.findUpload(item.getLocalPath());
                if (task != null) {
                    uploadManager.cancelUpload(task);
                }
                photoAdapter.items.remove(item);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRetry(int position, PhotoModel item) {
                UploadTask task = uploadManager.findUpload(item.getLocalPath());
                if (task != null) {
                    uploadManager.retryUpload(task);
                }
            }
        });
    }

    private void pickPhotos() {
        // The photo list is capped at 18; when full, the picker is not opened.
        if (photoAdapter.items.size() == 18) {
            Toast toast = Toast.makeText(this, "最多可上传18张图片", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            return;
        }

        ImageOptions options = new ImageOptions();
        // Up to 9 photos are picked at once, until the list holds more than 9, after which only
        // the remaining room is offered. For example, 4 in the list allows 9 more (13 total), 9
        // allows 9 (18), and 12 allows 6 (18).
        options.setMaxCount(photoAdapter.items.size() > 9 ? (18 - photoAdapter.items.size()) : 9);
        MediaPicker.ofImage(this).setImageOptions(options).setListener(result -> {
            onPhotosPicked(result);
        }).start();
    }

    /**
     * The upload for each photo is queued while the photo's model is built, so tasks can be found
     * by local path once the items appear in the list.
     */
    private void onPhotosPicked(List<MediaItem> result) {
        List<PhotoModel> items = new ArrayList<>();
        for (MediaItem item : result) {
            PhotoModel photo = MediaConverter.toPhotoModel(item);
            items.add(photo);
            UploadTask task = MediaConverter.toUploadTask(photo);
            uploadManager.enqueueUpload(task);
        }
        photoAdapter.items.addAll(items);
        photoAdapter.notifyDataSetChanged();
    }
}
