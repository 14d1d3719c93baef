/*
 * Lets a seller answer a customization request with a price breakdown plus photos and videos, and
 * sends it through CustomViewModel. Loading runs as a chain: initViews asks for the cost items, a
 * successful reply builds CostAdapter and then requests the detail, and the detail fills in the
 * expected price, whether images are required, saved cost values and media. Cost amounts live in
 * cents inside the CostEntry objects that CostAdapter holds, and typing, detail loading, the total
 * and the submission all read or write those same objects. Picked media goes into the photo or
 * video adapter and is registered as an upload task in UploadViewModel, whose task list drives
 * adapter refreshes and whose results supply URLs at submit time. Submission is refused until
 * uploads are settled, required images exist and at least one cost is non-zero.
 */
package cc.zenbefen.dongjia.custom.view.Seller;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cc.zenbefen.dongjia.custom.util.PriceFormatter;
import cc.zenbefen.dongjia.custom.viewmodel.CustomViewModel;
import cc.zenbefen.dongjia.custom.datamodel.CostEntry;
import cc.zenbefen.dongjia.custom.datamodel.CostItem;
import cc.zenbefen.dongjia.custom.datamodel.CustomImage;
import cc.zenbefen.dongjia.custom.datamodel.CustomVideo;
import cc.zenbefen.dongjia.custom.datamodel.CustomizationData;
import cc.zenbefen.dongjia.custom.datamodel.MediaInfo;
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.datamodel.VideoModel;
import cc.zenbefen.dongjia.custom.view.media.MediaConverter;
import cc.zenbefen.dongjia.custom.view.media.MediaPreviewHelper;
import cc.zenbefen.dongjia.custom.view.media.PhotoAdapter;
import cc.zenbefen.dongjia.custom.view.media.VideoAdapter;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.mediacenter.options.VideoOptions;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.upload.UploadViewModel;
import cc.zenbefen.dongjia.lib.upload.model.UploadTask;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ViewModels and media adapters are created in bindData, while initViews calls customViewModel
 * and initImageList and initVideoList set listeners on the adapters, so bindData has to run before
 * initViews.
 */
public class SellerCustomSetPriceActivity extends BaseActivity {

    /**
     * Read from the "customizationId" intent extra, -1 when absent; it keys the detail request and
     * is copied into the submitted CustomizationData.
     */
    private long customizationId;
    private CustomViewModel customViewModel;
    private TextView imageOptionView;
    /**
     * Starts as true, so images are demanded until the detail reply says otherwise; the submit
     * check reads it.
     */
    private boolean imageRequired = true;
    private static final int DEFAULT_MAX_COST_ITEMS = 8;
    private View submitButton;
    private RecyclerView rvImages, rvVideos;
    private UploadViewModel uploadViewModel;
    private TextView exceptPriceView;
    private RecyclerView costRecycler;
    /**
     * Shows the sum of all cost entries and is refreshed by updateTotalCost.
     */
    private TextView costValueView;
    /**
     * Null until the cost list arrives successfully; updateTotalCost, applyCostValues and
     * collectCostItems all read its list.
     */
    private CostAdapter costAdapter;
    private StatusLayout statusLayout;

    /**
     * Renders each cost entry as a name with an editable amount. Edits write straight back into
     * the CostEntry objects of its list, so the activity reads current prices from
     * costAdapter.costs rather than from the views.
     */
    class CostAdapter extends RecyclerView.Adapter {
        List<CostEntry> costs;

        /**
         * Keeps the caller's list itself, so setPrice calls made here are visible wherever that
         * list is read.
         */
        public CostAdapter(List<CostEntry> costs) {
            this.costs = costs;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new CostViewHolder(
                    LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_item_cost, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            CostViewHolder holder = (CostViewHolder) viewHolder;
            final int position = i;
            holder.nameView.setText(costs.get(i).getName());
            holder.valueView.setVisibility(View.GONE);
            holder.valueEdit.setVisibility(View.VISIBLE);
            holder.unitView.setVisibility(View.VISIBLE);
            // A recycled holder still carries the watcher of the row it showed before; removing it
            // first stops the setText below from writing this row's text into the old row's entry.
            if (holder.valueEdit.getTag() instanceof TextWatcher) {
                holder.valueEdit.removeTextChangedListener((TextWatcher) holder.valueEdit.getTag());
            }
            // A zero price leaves the field empty instead of showing a formatted zero; the watcher
            // maps empty text back to zero.
            if (costs.get(i).getPrice() == 0) {
                holder.valueEdit.setText("");
            } else {
                holder.valueEdit.setText(PriceFormatter.formatPrice(costs.get(i).getPrice()));
            }
            // Attached only after setText, so filling the field during binding does not trigger a
            // price update or a total refresh.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The text before the change is kept so limitInput can compare it with the new
                    // text.
                    last = charSequence.toString();
                }

                String last = "";

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    PriceFormatter.limitInput(holder.valueEdit, charSequence, last, 8);
                    PriceFormatter.limitDecimal(holder.valueEdit, charSequence);
                    // Empty text or a lone decimal point cannot be parsed as a number, so both
                    // count as zero.
                    if (charSequence.toString().equals("") || charSequence.toString().equals(".")) {
                        costs.get(position).setPrice(0);
                    } else {
                        // the entered yuan amount is stored in cents
                        Double price = Double.parseDouble(charSequence.toString()) * 100;
                        // Rounding matters: 0.29 * 100 evaluates to 28.999999999999996 in double
                        // arithmetic, which Math.round turns into 29 where a cast would give 28.
                        costs.get(position).setPrice(Math.round(price));
                    }
                    // Recomputed on every change, so the total follows the edits as they are
                    // typed.
                    updateTotalCost();
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            holder.valueEdit.addTextChangedListener(watcher);
            holder.valueEdit.setTag(watcher);
        }

        @Override
        public int getItemCount() {
            return costs.size();
        }

        class CostViewHolder extends RecyclerView.ViewHolder {
            TextView nameView, valueView;
            EditText valueEdit;
            TextView unitView;

            public CostViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_cost_name);
                valueView = itemView.findViewById(R.id.tv_cost_value);
                valueEdit = itemView.findViewById(R.id.ed_cost_value);
                unitView = itemView.findViewById(R.id.tv_yuan);
            }
        }
    }

    @Override
    protected void bindData(final ViewModelProvider provider) {
        uploadViewModel = provider.get(UploadViewModel.class);
        // Any change to the upload task list redraws both media lists, so upload state changes
        // show on their items.
        uploadViewModel.tasks.observeNonNull(this, new LiveDataObserver<List<UploadTask>>() {
            @Override
            public void onValue(@NonNull List<UploadTask> uploadImageTasks) {
                imageAdapter.notifyDataSetChanged();
                videoAdapter.notifyDataSetChanged();
            }
        });
        // Both adapters share uploadViewModel for looking up task state and are created before
        // initViews attaches them to their lists.
        imageAdapter = new PhotoAdapter(uploadViewModel);
        videoAdapter = new VideoAdapter(uploadViewModel);
        customViewModel = provider.get(CustomViewModel.class);
        // The detail is requested only after the cost entries exist, because applyCostValues fills
        // its prices into those entries.
        customViewModel.costList.observe(this, apiCostsResponse -> {
            if (apiCostsResponse.success) {
                setCostItems(apiCostsResponse.data);
                customViewModel.loadDetail(customizationId);
            } else {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(apiCostsResponse.error.message);
            }
        });
        // A successful submitResult ends the screen with RESULT_OK; a failed one shows its message.
        customViewModel.submitResult.observe(this, apiSubmitResp -> {
            if (apiSubmitResp.success) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, apiSubmitResp.error.message, Toast.LENGTH_SHORT).show();
            }
        });
        customViewModel.customDetail.observe(this, apiCustomDetailInfo -> {
            // The content is shown only when the detail succeeded. On failure, the error status
            // is shown and retry reloads the cost items and then the detail.
            if (apiCustomDetailInfo.success) {
                statusLayout.setStatus(1);
                // Only a value of 1 makes images required; any other value lets the seller submit
                // without images.
                imageRequired = (apiCustomDetailInfo.data.getImageRequired() == 1);
                if (imageRequired) {
                    // INVISIBLE hides the label but keeps its space in the layout.
                    imageOptionView.setVisibility(View.INVISIBLE);
                } else {
                    imageOptionView.setVisibility(View.VISIBLE);
                }
                // Tells the seller the buyer's estimated cost in yuan and asks them to keep the
                // quote acceptable, or to message the buyer if the gap is large.
                exceptPriceView.setText(
                        String.format("用户提交的预估定制费用为%s元，请确定您的报价是用户可接受的，若存在比较大的差距，请私信联系用户",
                                apiCustomDetailInfo.data.getExpectPrice())
                );
                // Prices from the detail go into the existing cost entries, and its media is
                // appended to the lists.
                applyPriceInfo(apiCustomDetailInfo.data.getMedia(), apiCustomDetailInfo.data.getCosts());
            } else {
                statusLayout.setStatus(2);
                statusLayout.setErrorMessage(apiCustomDetailInfo.error.message);
            }
        });
    }

    /**
     * Both arguments are used without null checks: applyCostValues iterates costs and
     * addMediaItems calls the media getters directly.
     */
    private void applyPriceInfo(MediaInfo media, List<CostItem> costs) {
        applyCostValues(costs);
        addMediaItems(media);
    }

    /**
     * Appends to whatever the adapters already hold rather than replacing it; image or video lists
     * that CollectionUtils reports as empty are skipped.
     */
    private void addMediaItems(MediaInfo media) {
        if (CollectionUtils.isNotEmpty(media.getImages())) {
            imageAdapter.items.addAll(MediaConverter.toPhotoModels(media.getImages()));
        }
        if (CollectionUtils.isNotEmpty(media.getVideos())) {
            videoAdapter.items.addAll(MediaConverter.toVideoModels(media.getVideos()));
        }
        imageAdapter.notifyDataSetChanged();
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Matches entries to detail items by id; an entry without a match keeps its current price, and
     * if several items share an id the last one wins. Example: entries with ids 1 and 2 and items
     * [{id 2, price 500}] leave entry 1 unchanged and set entry 2 to 500.
     */
    private void applyCostValues(List<CostItem> costs) {
        for (CostEntry cost : costAdapter.costs) {
            for (CostItem item : costs) {
                if (item.getId() == cost.getId()) {
                    cost.setPrice(item.getPrice());
                }
            }
        }
        costAdapter.notifyDataSetChanged();
        updateTotalCost();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.custom_activity_seller_set_price);
        setToolbarTitle("定制回复");

        statusLayout = findViewById(R.id.statusLayout);
        // The layout stays in this initial status until a cost or detail reply arrives.
        statusLayout.setStatus(3);
        // Retry restarts the whole chain from the cost items, which in turn reloads the detail.
        statusLayout.setErrorClickListener(v -> customViewModel.loadCostItems());

        initImageList();
        initVideoList();
        imageOptionView = findViewById(R.id.tv_image_option);
        exceptPriceView = findViewById(R.id.tvExceptPrice);
        submitButton = findViewById(R.id.btn_submit);
        costValueView = findViewById(R.id.tv_cost_value);
        initCostList();
        // Must follow initCostList, because a successful reply builds the adapter and attaches it
        // to costRecycler.
        customViewModel.loadCostItems();
    }

    /**
     * Costs come from collectCostItems, so only non-zero entries are sent; the media lists are
     * used as passed in.
     */
    private CustomizationData buildCustomization(List<CustomImage> images, List<CustomVideo> videos) {
        CustomizationData data = new CustomizationData();
        data.setCustomizationId(customizationId);
        MediaInfo media = new MediaInfo();
        media.setImages(images);
        media.setVideos(videos);
        data.setMedia(media);
        data.setCosts(collectCostItems());
        return data;
    }

    /**
     * Copies each entry into a fresh CostItem and drops zero prices, so an empty result means
     * nothing was priced. Example: prices 1500, 0 and 300 yield two items.
     */
    private List<CostItem> collectCostItems() {
        List<CostItem> costItems = new ArrayList<>();
        for (int i = 0; i < costAdapter.costs.size(); i++) {
            CostEntry entry = costAdapter.costs.get(i);
            CostItem item = new CostItem();
            item.setPrice(entry.getPrice());
            item.setName(entry.getName());
            item.setId(entry.getId());
            if (item.getPrice() != 0) {
                costItems.add(item);
            }
        }
        return costItems;
    }

    private void initCostList() {
        costRecycler = findViewById(R.id.rv_costs);
        costRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * A new adapter and list are created on every successful load, so values typed into a previous
     * adapter are replaced.
     */
    private void setCostItems(List<CostEntry> costs) {
        costAdapter = new CostAdapter(costs);
        costRecycler.setAdapter(costAdapter);
    }

    @Override
    protected void initArguments(@Nullable Intent args) {
        // The id comes from getIntent() rather than from args.
        customizationId = getIntent().getLongExtra("customizationId", -1L);
    }

    @Override
    protected void initViewEvents() {
        // Checks run in a fixed order and the first failure shows a toast and stops: image
        // uploads, video uploads, required images, then at least one priced cost.
        submitButton.setOnClickListener(v -> {

            for (PhotoModel model : imageAdapter.items) {
                UploadTask task = uploadViewModel.getTask(model.getLocalPath());
                // A task status of 0 or 2 blocks submission; media with no registered task passes
                // this check.
                if (task != null && (task.getStatus() == 2 || task.getStatus() == 0)) {
                    Toast.makeText(this, "图片未上传完全", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            for (VideoModel model : videoAdapter.items) {
                UploadTask task = uploadViewModel.getTask(model.getLocalVideoPath());
                if (task != null && (task.getStatus() == 2 || task.getStatus() == 0)) {
                    Toast.makeText(this, "视频未上传完全", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Enforced only when the detail marked images as required.
            if (CollectionUtils.isEmpty(imageAdapter.items) && imageRequired) {
                Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
                return;
            }
            if (CollectionUtils.isEmpty(collectCostItems())) {
                Toast.makeText(this, "请填写价格", Toast.LENGTH_SHORT).show();
                return;
            }
            // Runs after the upload checks, because it reads upload results for items that still
            // lack a URL.
            assembleMedias();
            customViewModel.submit(buildCustomization(MediaConverter.toCustomImages(imageAdapter.items), MediaConverter.toCustomVideos(videoAdapter.items)));
        });

    }

    /**
     * Items whose URL is already set are left alone. For the rest, an image takes the first result
     * of its task as its URL, and a video takes the first result as its cover and the second as
     * its URL, so each such item is expected to have a task holding those results.
     */
    public void assembleMedias() {
        for (PhotoModel model : imageAdapter.items) {
            if (CollectionUtils.isEmpty(model.getUrl())) {
                model.setUrl(uploadViewModel.getTask(model.getLocalPath()).getResults().get(0).getUrl());
            }
        }

        for (VideoModel model : videoAdapter.items) {
            if (CollectionUtils.isEmpty(model.getUrl())) {
                UploadTask task = uploadViewModel.getTask(model.getLocalVideoPath());
                model.setCover(task.getResults().get(0).getUrl());
                model.setUrl(task.getResults().get(1).getUrl());
            }
        }
    }

    private void initImageList() {
        rvImages = findViewById(R.id.rl_images);
        rvImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        initImageCallbacks();
        rvImages.setAdapter(imageAdapter);
    }

    private void initVideoList() {
        rvVideos = findViewById(R.id.rl_videos);
        rvVideos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        initVideoCallbacks();
        rvVideos.setAdapter(videoAdapter);
    }

    /**
     * Created in bindData; its items list is read directly by the submit checks, assembleMedias
     * and the picker.
     */
    private VideoAdapter videoAdapter;

    private void initVideoCallbacks() {
        videoAdapter.setItemListener(new VideoAdapter.VideoItemListener() {
            @Override
            public void onItemClick(int position, VideoModel model) {
                // A null model opens the picker; a real item opens a preview of all videos
                // starting at its position.
                if (model == null) {
                    openVideoPicker();
                } else {
                    ArrayList<HashMap<String, String>> list = MediaPreviewHelper.buildVideoPreviewList(videoAdapter.items);
                    Router.getInstance().openMediaPreview(list, position).start(SellerCustomSetPriceActivity.this);
                }
            }

            @Override
            public void onItemDelete(int position, VideoModel model) {
                // The item's upload task is removed along with the item, so the task list no
                // longer holds it.
                UploadTask task = uploadViewModel.getTask(model.getLocalVideoPath());
                if (task != null) {
                    uploadViewModel.removeTask(task);
                }
                videoAdapter.items.remove(model);
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRetry(int position, VideoModel model) {
                // Retry does nothing when the item has no registered task.
                UploadTask task = uploadViewModel.getTask(model.getLocalVideoPath());
                if (task != null) {
                    uploadViewModel.retryTask(task);
                }
            }
        });
    }

    private void openVideoPicker() {
        // Only one video is allowed, so the picker opens only while the list is empty.
        if (videoAdapter.items.size() == 1) {
            Toast.makeText(this, "最多可上传1个视频", Toast.LENGTH_SHORT).show();
            return;
        }
        VideoOptions params = new VideoOptions();
        // The picker is limited to durations between 3 and 120.
        params.setMaxDuration(120L);
        params.setMinDuration(3L);
        MediaPicker.ofVideo(this).setVideoOptions(params).setListener(mediaItems -> {
            List<VideoModel> videos = new ArrayList<>();
            for (MediaItem items : mediaItems) {
                VideoModel video = MediaConverter.toVideoModel(items);
                // Each picked video is registered with uploadViewModel as soon as it is picked and
                // is later looked up by its local video path.
                uploadViewModel.addTask(MediaConverter.toUploadTask(video));
                videos.add(video);
            }
            videoAdapter.items.addAll(videos);
            videoAdapter.notifyDataSetChanged();
        }).start();
    }

    /**
     * Created in bindData; its items list is read directly by the submit checks, assembleMedias
     * and the picker.
     */
    private PhotoAdapter imageAdapter;

    private void initImageCallbacks() {
        imageAdapter.setItemListener(new PhotoAdapter.PhotoItemListener() {
            @Override
            public void onItemClick(int position, PhotoModel model) {
                // A null model opens the picker; a real item opens a preview of all photos
                // starting at its position.
                if (model == null) {
                    openImagePicker();
                } else {
                    ArrayList<HashMap<String, String>> list = MediaPreviewHelper.buildPhotoPreviewList(imageAdapter.items);
                    Router.getInstance().openMediaPreview(list, position).start(SellerCustomSetPriceActivity.this);
                }
            }

            @Override
            public void onItemDelete(int position, PhotoModel model) {
                // The item's upload task is removed along with the item, so the task list no
                // longer holds it.
                UploadTask task = uploadViewModel.getTask(model.getLocalPath());
                if (task != null) {
                    uploadViewModel.removeTask(task);
                }
                imageAdapter.items.remove(model);
                imageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemRetry(int position, PhotoModel model) {
                UploadTask task = uploadViewModel.getTask(model.getLocalPath());
                if (task != null) {
                    uploadViewModel.retryTask(task);
                }
            }
        });
    }

    private void openImagePicker() {
        // Only a count of exactly 18 is checked; the per-pick limit below keeps the list from
        // growing past that.
        if (imageAdapter.items.size() == 18) {
            Toast.makeText(this, "最多可上传18张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        ImageOptions options = new ImageOptions();
        // up to 9 images per pick, 18 in total
        options.setMaxCount(imageAdapter.items.size() > 9 ? (18 - imageAdapter.items.size()) : 9);

        MediaPicker.ofImage(this).setImageOptions(options).setListener(mediaItems -> {
            List<PhotoModel> photos = new ArrayList<>();
            for (MediaItem item : mediaItems) {
                PhotoModel photo = MediaConverter.toPhotoModel(item);
                photos.add(photo);
                UploadTask task = MediaConverter.toUploadTask(photo);
                // Each photo's upload task is registered as it is picked; submit, delete and retry
                // later find it through its local path.
                uploadViewModel.addTask(task);
            }
            imageAdapter.items.addAll(photos);
            imageAdapter.notifyDataSetChanged();
        }).start();
    }

    /**
     * Sums the cents held in every entry, zero ones included, and shows the formatted total;
     * entries of 1234 and 500 pass 1734 to formatPrice. Depends on costAdapter already existing.
     */
    private void updateTotalCost() {
        long totalCost = 0;
        for (int i = 0; i < costAdapter.costs.size(); i++) {
            totalCost += costAdapter.costs.get(i).getPrice();
        }

        costValueView.setText(PriceFormatter.formatPrice(totalCost));
    }
}
