/*
 * Backs a media picker screen. parseIntent reads the scan type, selection limits and pre-selected
 * items from the launching Intent, then scans the device on an RxJava io thread through
 * MediaLoader. The scan fills the folder list and the full item list, re-marks pre-selected
 * entries, and publishes all three lists with postValue. Later category and selection calls change
 * the shared lists in place and republish them with setValue, so those calls must run on the main
 * thread. Most queries switch on scanType, which is only set by parseIntent.
 */
package cc.zenbefen.dongjia.lib.mediacenter.e;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;

import com.google.gson.Gson;

import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaEntity;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaFolder;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.loader.MediaLoader;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class MediaPickerViewModel extends AndroidViewModel {
    /**
     * 数据集合
     */
    public CallbackLiveData<List<MediaFolder>> categoryLiveData = new CallbackLiveData<>();
    /**
     * Publishes the displayItems list itself, so observers see later in-place changes to it.
     */
    public CallbackLiveData<List<MediaEntity>> displayLiveData = new CallbackLiveData<>();
    public CallbackLiveData<List<MediaEntity>> selectedLiveData = new CallbackLiveData<>();

    /**
     * Expected values are "IMAGE", "VIDEO" or "ALL". It picks which MediaLoader method runs and
     * decides the selection limits.
     */
    private String scanType;
    private String notice;

    private Application application;

    private List<MediaFolder> categoryList = new ArrayList<>();
    private List<MediaEntity> allItems = new ArrayList<>();
    /**
     * Filled only by an "ALL" scan, and used as the list for the "VIDEO" category.
     */
    private List<MediaEntity> videoItems = new ArrayList<>();

    private List<MediaEntity> displayItems = new ArrayList<>();
    /**
     * Order follows the order of selection, so an index in this list is a selection rank.
     */
    private List<MediaEntity> selectedItems = new ArrayList<>();
    private ArrayList<MediaItem> preSelectedMedia = new ArrayList<>();

    /**
     * Bucket id of the category being shown. The camera and recorder shortcuts are offered only
     * while it is "ALL".
     */
    private String filterType = "ALL";
    private MediaEntity currentItem = null;
    private boolean skipEnable = false;

    private int maxCount = 1;

    private boolean cameraEnable = true;
    private boolean editEnable = false;
    private String forceCropRatio;

    private boolean recorderEnable = true;
    private long minDuration = 1;
    private long maxDuration = 2 * 60 * 60;
    /**
     * 1 * 1024 * 1024 * 1024 = 1,073,741,824, which fits in an int before being widened. It is the
     * same fallback that parseIntent uses.
     */
    private long maxSize = 1 * 1024 * 1024 * 1024;
    private int videoRatio;

    public MediaPickerViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public void parseIntent(Intent data) {
        scanType = data.getStringExtra("SCAN_TYPE");
        notice = data.getStringExtra("NOTICE");
        skipEnable = data.getBooleanExtra("SKIP_ENABLE", false);

        ArrayList<String> preStringList = data.getStringArrayListExtra("PRE_SELECTED_MEDIA");
        if (preStringList != null && preStringList.size() > 0) {
            for (String s : preStringList) {
                // Each extra entry is a JSON string decoded by Gson into a MediaItem. Entries are
                // appended to any already in the list.
                MediaItem item = new Gson().fromJson(s, MediaItem.class);
                preSelectedMedia.add(item);
            }
        }

        maxCount = data.getIntExtra("IMAGE_MAX_COUNT", 1);
        cameraEnable = data.getBooleanExtra("IMAGE_CAMERA_ENABLE", true);
        editEnable = data.getBooleanExtra("IMAGE_EDIT_ENABLE", false);
        forceCropRatio = data.getStringExtra("IMAGE_FORCE_CROP_RATIO");

        recorderEnable = data.getBooleanExtra("VIDEO_RECORDER_ENABLE", true);
        minDuration = data.getLongExtra("VIDEO_MIN_DURATION", 1);
        maxDuration = data.getLongExtra("VIDEO_MAX_DURATION", 2 * 60 * 60);
        maxSize = data.getLongExtra("VIDEO_MAX_SIZE", 1 * 1024 * 1024 * 1024);
        videoRatio = data.getIntExtra("VIDEO_RATIO", 0);

        // Runs last, so the scan and refreshSelected see the parsed scan type and pre-selection.
        loadMedia();
    }

    /**
     * The subscription has no consumers. Results reach the UI only through the LiveData posts
     * inside scanMedia.
     */
    private void loadMedia() {
        Observable.create(this::scanMedia)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Runs on an io thread, which is why it publishes with postValue rather than setValue.
     */
    private void scanMedia(ObservableEmitter emitter) throws Exception {
        allItems.clear();
        displayItems.clear();

        switch (scanType) {
            case "IMAGE":
                new MediaLoader(application).loadImages(categoryList, allItems);
                break;
            case "VIDEO":
                new MediaLoader(application).loadVideos(categoryList, allItems);
                break;
            case "ALL":
                new MediaLoader(application).loadAll(categoryList, allItems);

                for (MediaEntity mediaEntity : allItems) {
                    if (mediaEntity.isVideo()) {
                        videoItems.add(mediaEntity);
                    }
                }
                break;
        }

        // Must run before displayItems is filled, so the selected flags are already set on the
        // entities that appear in the grid.
        refreshSelected();
        displayItems.addAll(allItems);

        categoryLiveData.postValue(categoryList);
        displayLiveData.postValue(displayItems);

        emitter.onComplete();
    }

    public void selectCategory(MediaFolder item) {
        // Set at once on the caller's thread, before filtering finishes, so the camera and
        // recorder checks reflect the new category straight away.
        filterType = item.getBucketId();
        Observable.<List<MediaEntity>>create(emitter -> filterByCategory(item, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(filtered -> {
                    displayItems.clear();
                    displayItems.addAll(filtered);
                    displayLiveData.setValue(displayItems);
                });
    }

    /**
     * A bucket id of "ALL" copies allItems. "VIDEO" returns videoItems. The "VIDEO" test is a
     * separate if/else, so for any id other than "VIDEO", including "ALL", the loop also adds the
     * items whose own bucket id equals it.
     */
    private void filterByCategory(MediaFolder item, ObservableEmitter emitter) throws Exception {
        List<MediaEntity> filtered = new ArrayList<>();

        if (item.getBucketId().equals("ALL")) {
            filtered.addAll(allItems);
        }
        if (item.getBucketId().equals("VIDEO")) {
            filtered.addAll(videoItems);
        } else {
            for (MediaEntity mediaEntity : allItems) {
                if (item.getBucketId().equals(mediaEntity.getBucketId())) {
                    filtered.add(mediaEntity);
                }
            }
        }

        emitter.onNext(filtered);
        emitter.onComplete();
    }

    /**
     * Runs only when pre-selected media exists. It rebuilds selectedItems by matching each
     * pre-selected path against every scanned entity, so the selection follows the order of
     * preSelectedMedia. selectedLiveData is posted in either case.
     */
    private void refreshSelected() {
        if (preSelectedMedia != null && preSelectedMedia.size() > 0) {
            selectedItems.clear();
            for (MediaItem mediaItem : preSelectedMedia) {
                for (MediaEntity mediaEntity : allItems) {
                    if (mediaEntity.getPath().equals(mediaItem.getPath())) {
                        mediaEntity.setSelected(true);
                        selectedItems.add(mediaEntity);
                    }
                }
            }
        }
        selectedLiveData.postValue(selectedItems);
    }

    public boolean isSkipEnabled() {
        return skipEnable;
    }

    public int getCategoryCount() {
        return categoryList.size();
    }

    public MediaFolder getCategory(int position) {
        return categoryList.get(position);
    }

    public String getNotice() {
        return notice;
    }

    /**
     * Uses equality with getMaxCount. For example, with IMAGE_MAX_COUNT 3 it turns true at the
     * third selection, and a "VIDEO" scan is full after one.
     */
    public boolean isSelectionFull() {
        return selectedItems.size() == getMaxCount();
    }

    /**
     * A "VIDEO" scan ignores IMAGE_MAX_COUNT and allows one item, and an unknown type also gives
     * 1. Reading it before parseIntent throws NullPointerException from the switch on a null
     * string.
     */
    public int getMaxCount() {
        switch (scanType) {
            case "IMAGE":
            case "ALL":
                return maxCount;
            case "VIDEO":
                return 1;
        }
        return 1;
    }

    /**
     * Returns -1 when the entity is not selected. It matches on equals, like selectedIndexOf.
     */
    public int indexOfSelected(MediaEntity entity) {
        return selectedItems.indexOf(entity);
    }

    /**
     * For an unknown scan type this returns false, while getMaxCount returns 1.
     */
    public boolean isSingleSelect() {
        switch (scanType) {
            case "IMAGE":
            case "ALL":
                return maxCount == 1;
            case "VIDEO":
                return true;
        }
        return false;
    }

    /**
     * The new entity must be inserted into allItems first. Otherwise selectItem's indexOf check
     * would skip it. It is not added to videoItems or to any category.
     */
    public void addItemFront(MediaEntity mediaEntity) {
        allItems.add(0, mediaEntity);
        displayItems.add(0, mediaEntity);

        selectItem(mediaEntity);
    }

    /**
     * True as soon as any selected entity is an image.
     */
    public boolean hasPendingItem() {
        for (MediaEntity item : selectedItems) {
            if (item.isImage()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the flags on every earlier selection before adding the new one. If the item is not in
     * allItems, the selection ends up empty but both lists are still republished.
     */
    public void selectSingle(MediaEntity item) {
        for (MediaEntity selectedItem : selectedItems) {
            selectedItem.setSelected(false);
        }

        selectedItems.clear();

        int position = allItems.indexOf(item);
        if (position >= 0) {
            item.setSelected(true);
            selectedItems.add(item);
        }

        displayLiveData.setValue(displayItems);
        selectedLiveData.setValue(selectedItems);
    }

    /**
     * Only membership in allItems is checked. The count limit is reported separately by
     * isSelectionFull.
     */
    public void selectItem(MediaEntity item) {
        int position = allItems.indexOf(item);
        if (position >= 0) {
            item.setSelected(true);
            selectedItems.add(item);
        }

        displayLiveData.setValue(displayItems);
        selectedLiveData.setValue(selectedItems);
    }

    public void deselectItem(MediaEntity item) {
        int position = allItems.indexOf(item);
        if (position >= 0) {
            item.setSelected(false);
            // List.remove drops only the first entry equal to the item.
            selectedItems.remove(item);
        }

        displayLiveData.setValue(displayItems);
        selectedLiveData.setValue(selectedItems);
    }

    public boolean isEditEnabled() {
        return editEnable;
    }

    public void setCurrentItem(MediaEntity item) {
        currentItem = item;
    }

    /**
     * Needs at least one selection, or get(0) throws IndexOutOfBoundsException.
     */
    public void setFirstSelectedAsCurrent() {
        setCurrentItem(selectedItems.get(0));
    }

    public MediaEntity getCurrentItem() {
        return currentItem;
    }

    /**
     * Turns false when the selection is empty, and also when the current category shows no items
     * even if something is selected.
     */
    public boolean canConfirm() {
        return selectedItems.size() > 0 && displayItems.size() > 0;
    }

    /**
     * Offered only on the "ALL" category and when the scan covers images. isVideoRecordAvailable
     * applies the same rule to videos.
     */
    public boolean isImageCameraAvailable() {
        return cameraEnable && filterType.equals("ALL")
                && (scanType.equals("ALL") || scanType.equals("IMAGE"));
    }

    public boolean isVideoRecordAvailable() {
        return recorderEnable && filterType.equals("ALL")
                && (scanType.equals("ALL") || scanType.equals("VIDEO"));
    }

    public int selectedIndexOf(MediaEntity item) {
        return selectedItems.indexOf(item);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public MediaEntity getSelectedItem(int position) {
        return selectedItems.get(position);
    }

    /**
     * Returns the live list, so changes made by the caller affect the picker state directly.
     */
    public List<MediaEntity> getSelectedItems() {
        return selectedItems;
    }

    /**
     * False for both a null and an empty string, as TextUtils.isEmpty treats both as empty.
     */
    public boolean hasForceCropRatio() {
        return !TextUtils.isEmpty(forceCropRatio);
    }

    public String getForceCropRatio() {
        return forceCropRatio;
    }

    public ArrayList<MediaItem> getPreSelectedMedia() {
        return preSelectedMedia;
    }

    public long getMinDuration() {
        return minDuration;
    }

    public long getMaxDuration() {
        return maxDuration;
    }

    public long getMaxSize() {
        return maxSize;
    }

    public int getVideoRatio() {
        return videoRatio;
    }
}
