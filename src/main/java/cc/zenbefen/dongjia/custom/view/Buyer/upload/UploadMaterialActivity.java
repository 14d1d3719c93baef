/*
 * Lets a buyer attach their own material photos and videos, upload them, and hand the results back
 * to the caller. bindData must run before initViews, because initViews and the recycler setup use
 * the adapters and the material view model that bindData creates. Each picked file becomes an
 * UploadTask in UploadViewModel, keyed by its local path, and the adapters look their items up in
 * it. Selections are read from and written back to the static MenPageActivity.materials. A
 * previous selection is restored on reopen, and submit stores the uploaded URLs there before
 * finishing with RESULT_OK.
 */
package cc.zenbefen.dongjia.custom.view.Buyer.upload;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.custom.R;
import cc.zenbefen.dongjia.custom.viewmodel.MaterialViewModel;
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.custom.datamodel.SubmitCustomParam;
import cc.zenbefen.dongjia.goods.datamodel.VideoModel;
import cc.zenbefen.dongjia.custom.datamodel.MaterialData;
import cc.zenbefen.dongjia.custom.view.MenPageActivity;
import cc.zenbefen.dongjia.custom.view.DesignImageAdapter;
import cc.zenbefen.dongjia.custom.view.media.MediaPreviewHelper;
import cc.zenbefen.dongjia.custom.view.media.MediaConverter;
import cc.zenbefen.dongjia.custom.view.media.PhotoAdapter;
import cc.zenbefen.dongjia.custom.view.media.VideoAdapter;
import cc.zenbefen.dongjia.custom.view.media.PhotoAdapter.PhotoItemListener;
import cc.zenbefen.dongjia.custom.view.media.VideoAdapter.VideoItemListener;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.upload.model.UploadTask;
import cc.zenbefen.dongjia.lib.upload.UploadViewModel;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UploadMaterialActivity extends BaseActivity {

    private RecyclerView        imageRecycler;
    private View                submitButton;
    private RecyclerView        videoRecycler;
    private RecyclerView        imageExampleRecycler;
    private RecyclerView        videoExampleRecycler;
    private PhotoAdapter        imageAdapter;
    private VideoAdapter        videoAdapter;
    private DesignImageAdapter  imageExampleAdapter;
    private DesignImageAdapter  videoExampleAdapter;
    private UploadViewModel     uploadViewModel;
    private MaterialViewModel   materialViewModel;

    /**
     * Creates the shared materials holder if none exists, so the recycler setup and the submit
     * step can read and write it without a null check.
     */
    @Override
    protected void initViews() {

        if (MenPageActivity.materials == null) {
            MenPageActivity.materials = new SubmitCustomParam.Materials();
        }

        setContentView(R.layout.custom_activity_upload_material);
        setToolbarTitle("上传自有原料");
        initImageRecycler();
        initVideoRecycler();
        initImageExample();
        initVideoExample();
        submitButton = findViewById(R.id.btn_submit);
        // Only starts the request; showExamples fills the example rows when the examples LiveData
        // emits.
        materialViewModel.loadExamples();
    }

    /**
     * Prepares the layout only; this empty adapter is never attached, and showExamples attaches
     * the real one.
     */
    private void initVideoExample() {
        videoExampleRecycler = findViewById(R.id.rl_videos_example);
        videoExampleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        videoExampleAdapter = new DesignImageAdapter(this, new ArrayList<>());
    }

    private void initImageExample() {
        imageExampleRecycler = findViewById(R.id.rl_images_example);
        imageExampleRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageExampleAdapter = new DesignImageAdapter(this, new ArrayList<>());
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        uploadViewModel = viewModelProvider.get(UploadViewModel.class);
        // Any change to the task list refreshes both rows so each item can redraw from its task's
        // current state.
        uploadViewModel.tasks.observeNonNull(this, new LiveDataObserver<List<UploadTask>>() {
            @Override
            public void onNonNullChanged(@NonNull List<UploadTask> uploadTasks) {
                imageAdapter.notifyDataSetChanged();
                videoAdapter.notifyDataSetChanged();
            }
        });

        // The adapters hold the upload view model so each item can read its own task; they must
        // exist before initViews reads their items.
        imageAdapter = new PhotoAdapter(uploadViewModel);
        videoAdapter = new VideoAdapter(uploadViewModel);

        materialViewModel = viewModelProvider.get(MaterialViewModel.class);
        materialViewModel.examples.observe(this, this::showExamples);
    }

    /**
     * Builds fresh adapters from the loaded MaterialData and attaches them; on failure nothing is
     * attached, so both example rows stay blank.
     */
    private void showExamples(final Result2 res) {
        if (res.success) {
            List<Object> objects = new ArrayList<>();
            objects.addAll(((MaterialData) res.data).getImageExamples());
            imageExampleAdapter = new DesignImageAdapter(this, objects);
            imageExampleRecycler.setAdapter(imageExampleAdapter);

            objects = new ArrayList<>();
            objects.addAll(((MaterialData) res.data).getVideoExamples());
            videoExampleAdapter = new DesignImageAdapter(this, objects);
            videoExampleRecycler.setAdapter(videoExampleAdapter);
        }
    }

    @Override
    protected void initViewEvents() {
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Submit has three stages: reject an empty selection, reject any item whose task is still
     * pending, then copy uploaded URLs into the models and save them.
     */
    private void onSubmitClick(View view) {
        if (CollectionUtils.isEmpty(imageAdapter.items) && CollectionUtils.isEmpty(videoAdapter.items)) {
            Toast.makeText(this, "请上传原料", Toast.LENGTH_SHORT).show();
            return;
        }

        // Items with no task, such as those restored from earlier materials, pass this check.
        for (PhotoModel photoModel : imageAdapter.items) {
            UploadTask uploadTask = uploadViewModel.getTask(photoModel.getLocalPath());
            // tasks in these states have not finished uploading yet
            if (uploadTask != null && (uploadTask.getStatus() == 2 || uploadTask.getStatus() == 0)) {
                Toast.makeText(this, "图片未上传完全", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        for (VideoModel videoModel : videoAdapter.items) {
            UploadTask uploadTask = uploadViewModel.getTask(videoModel.getLocalVideoPath());
            if (uploadTask != null && (uploadTask.getStatus() == 2 || uploadTask.getStatus() == 0)) {
                Toast.makeText(this, "视频未上传完全", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Must run before the conversion below, because it fills in the remote URLs that the
        // params are built from.
        assembleMedias();
        MenPageActivity.materials.setPics(MediaConverter.photosToParams(imageAdapter.items));
        MenPageActivity.materials.setVideos(MediaConverter.videosToParams(videoAdapter.items));
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Restores earlier pictures from the shared materials; these already carry URLs and have no
     * upload task.
     */
    private void initImageRecycler() {
        this.imageRecycler = findViewById(R.id.rl_images);
        this.imageRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        setupImageListener();

        if (MenPageActivity.materials != null && CollectionUtils.isNotEmpty(MenPageActivity.materials.getPics())) {
            imageAdapter.items.addAll(MediaConverter.paramsToPhotos(MenPageActivity.materials.getPics()));
        }

        this.imageRecycler.setAdapter(imageAdapter);
    }

    private void initVideoRecycler() {
        this.videoRecycler = findViewById(R.id.rl_videos);
        this.videoRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        setupVideoListener();

        if (MenPageActivity.materials != null && CollectionUtils.isNotEmpty(MenPageActivity.materials.getVideos())) {
            videoAdapter.items.addAll(MediaConverter.paramsToVideos(MenPageActivity.materials.getVideos()));
        }

        this.videoRecycler.setAdapter(videoAdapter);
    }

    /**
     * A null video means the add tile was tapped, which opens the picker; any other tap previews
     * every video starting at that position.
     */
    private void setupVideoListener() {
        videoAdapter.setItemListener(new VideoItemListener() {
            @Override
            public void onItemClick(int position, VideoModel video) {
                if (video == null) {
                    pickVideos();
                } else {
                    ArrayList<HashMap<String, String>> uris = MediaPreviewHelper.toVideoPreviewList(videoAdapter.items);
                    Router.getInstance()
                            .preview(uris, position)
                            .start(UploadMaterialActivity.this);
                }

            }

            @Override
            public void onItemDelete(int position, VideoModel video) {
                // Deleting drops the upload task as well as the item, so a removed video no longer
                // holds up submit.
                UploadTask uploadTask = uploadViewModel.getTask(video.getLocalVideoPath());
                if (uploadTask != null) {
                    uploadViewModel.removeTask(uploadTask);
                }

                videoAdapter.items.remove(video);
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRetry(int position, VideoModel video) {
                UploadTask uploadTask = uploadViewModel.getTask(video.getLocalVideoPath());
                if (uploadTask != null) {
                    uploadViewModel.retryTask(uploadTask);
                }
            }
        });
    }

    /**
     * The cap is checked only here, against the count already shown; the picker itself is not told
     * how many slots remain.
     */
    private void pickVideos() {
        if (videoAdapter.items.size() == 2) {
            Toast.makeText(this, "最多可上传2个视频", Toast.LENGTH_SHORT).show();
            return;
        }

        VideoOptions params = new VideoOptions();
        params.setMaxDuration(120L);
        params.setMinDuration(3L);
        MediaPicker.ofVideo(this)
                .setVideoOptions(params)
                .setListener(this::onVideosPicked)
                .start();
    }

    /**
     * Each picked video gets its upload task registered before the list refreshes, so its row can
     * find the task straight away.
     */
    private void onVideosPicked(List<MediaItem> mediaItems) {
        List<VideoModel> videoModels = new ArrayList<>();
        for (MediaItem mediaItem : mediaItems) {
            VideoModel videoModel = MediaConverter.toVideoModel(mediaItem);
            uploadViewModel.addTask(MediaConverter.toUploadTask(videoModel));
            videoModels.add(videoModel);
        }

        videoAdapter.items.addAll(videoModels);
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Same click, delete and retry rules as the video listener, keyed by the photo's local path.
     */
    private void setupImageListener() {
        imageAdapter.setItemListener(new PhotoItemListener() {
            @Override
            public void onItemClick(int position, PhotoModel photo) {
                if (photo == null) {
                    pickImages();
                } else {
                    ArrayList<HashMap<String, String>> uris = MediaPreviewHelper.toImagePreviewList(imageAdapter.items);
                    Router.getInstance()
                            .preview(uris, position)
                            .start(UploadMaterialActivity.this);
                }
            }

            @Override
            public void onItemDelete(int position, PhotoModel photo) {
                UploadTask uploadTask = uploadViewModel.getTask(photo.getLocalPath());
                if (uploadTask != null) {
                    uploadViewModel.removeTask(uploadTask);
                }

                imageAdapter.items.remove(photo);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRetry(int position, PhotoModel photo) {
                UploadTask uploadTask = uploadViewModel.getTask(photo.getLocalPath());
                if (uploadTask != null) {
                    uploadViewModel.retryTask(uploadTask);
                }
            }
        });
    }

    /**
     * Caps photos at 18 in total.
     */
    private void pickImages() {
        if (imageAdapter.items.size() == 18) {
            Toast.makeText(this, "最多可上传18张图片", Toast.LENGTH_SHORT).show();
            return;
        }

        ImageOptions mediaPickerOptions = new ImageOptions();
        // Offers up to 9 per pick, or only the remaining slots once more than 9 are shown: with 12
        // shown the limit is 6, with 5 shown it is 9.
        mediaPickerOptions.setMaxCount(imageAdapter.items.size() > 9 ? 18 - imageAdapter.items.size() : 9);

        MediaPicker.ofImage(this)
                .setImageOptions(mediaPickerOptions)
                .setListener(this::onImagesPicked)
                .start();
    }

    /**
     * Registers an upload task for every photo and then appends them all in one batch.
     */
    private void onImagesPicked(List<MediaItem> mediaItems) {
        List<PhotoModel> photoModels = new ArrayList<>();
        for (MediaItem mediaItem : mediaItems) {
            PhotoModel photoModel = MediaConverter.toPhotoModel(mediaItem);
            photoModels.add(photoModel);

            UploadTask uploadTask = MediaConverter.toUploadTask(photoModel);
            uploadViewModel.addTask(uploadTask);
        }

        imageAdapter.items.addAll(photoModels);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Copies upload results into models that have no URL yet, so it relies on each such model
     * having a finished task.
     */
    public void assembleMedias() {

        for (PhotoModel photoModel : imageAdapter.items) {
            if (CollectionUtils.isEmpty(photoModel.getUrl())) {
                UploadTask uploadTask = uploadViewModel.getTask(photoModel.getLocalPath());
                // A photo task's first result is the image URL.
                photoModel.setUrl(uploadTask.getResults().get(0).getUrl());
            }
        }

        for (VideoModel videoModel : videoAdapter.items) {
            if (CollectionUtils.isEmpty(videoModel.getUrl())) {
                UploadTask uploadTask = uploadViewModel.getTask(videoModel.getLocalVideoPath());
                // A video task's first result is the cover image and its second is the video file.
                videoModel.setCover(uploadTask.getResults().get(0).getUrl());
                videoModel.setUrl(uploadTask.getResults().get(1).getUrl());
            }
        }

    }
}
