/*
 * Drives an order-evaluation form. readIntent parses the order's items from a JSON Intent extra,
 * and loadOrder fetches the form for those item ids. The form's category id then keys
 * loadRecordPage, which fetches per-group option lists and caches them by group id and count.
 * syncItemNames uploads draft pictures that have no remote URL yet, writes the returned URLs onto
 * the drafts and reports the outcome through submitLiveData. Each result is delivered through its
 * own CallbackLiveData.
 */
package cc.zenbefen.dongjia.tradeline.viewmodel;

import android.content.Intent;
import android.util.LongSparseArray;
import android.util.SparseArray;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.tradeline.datamodel.ActivityInfo2;
import cc.zenbefen.dongjia.tradeline.datamodel.CategoryOption;
import cc.zenbefen.dongjia.tradeline.datamodel.EvaluateForm;
import cc.zenbefen.dongjia.tradeline.datamodel.OrderEvaluate;
import cc.zenbefen.dongjia.tradeline.datamodel.PublishDraft;
import cc.zenbefen.dongjia.tradeline.datamodel.ServiceGroupList.ServiceGroup;
import cc.zenbefen.dongjia.tradeline.datamodel.UploadInfo;
import cc.zenbefen.dongjia.tradeline.repository.ItemRequest;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;
import cc.zenbefen.dongjia.tradeline.util.MediaUploader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OrderItemsViewModel extends DisposableViewModel {
    public CallbackLiveData<Result2<EvaluateForm>> orderLiveData = new CallbackLiveData<>();
    public CallbackLiveData<RecordPageState> recordPageLiveData = new CallbackLiveData<>();
    public CallbackLiveData<ItemsState> itemsLiveData = new CallbackLiveData<>();
    public CallbackLiveData<ResultState> submitLiveData = new CallbackLiveData<>();
    public CallbackLiveData<Result2<EmptyResult>> resultLiveData = new CallbackLiveData<>();

    public String orderId;
    public List<PublishDraft.ItemInfo> items = new ArrayList<>();
    /**
     * Maps a local picture path to its uploaded URL. It lives as long as the ViewModel, so
     * pictures uploaded in an earlier sync are not uploaded again.
     */
    private HashMap<String, String> nameMap = new HashMap<>();

    /**
     * Stays -1 until a form loads; loadRecordPage does nothing while it is zero or below.
     */
    public long orderNo = -1;

    private List<Long> selectedIds = new ArrayList<>();
    private boolean multiItem = false;
    /**
     * The outer key is the group id and the inner key is the count; the value is the option list
     * fetched for that pair.
     */
    private LongSparseArray<SparseArray<List<CategoryOption>>> pageCache = new LongSparseArray<>();

    private TradeLineApi repository = TradeLineApi.create(disposables);

    public void readIntent(Intent intent) {
        orderId = intent.getStringExtra("orderId");

        String itemList = intent.getStringExtra("itemList");
        parseItems(itemList);

        selectedIds.clear();

        for (PublishDraft.ItemInfo item : items) {
            selectedIds.add(item.getItemId());
        }

        // Two or more items switch the form request to multi-item mode; zero or one item leaves it
        // off.
        multiItem = items.size() > 1;
    }

    private void parseItems(String itemList) {
        Type type = new TypeToken<List<PublishDraft.ItemInfo>>() {
        }.getType();

        try {
            items = new Gson().fromJson(itemList, type);

            // Gson returns null for a null or empty extra, so the list is replaced with an empty
            // one.
            if (items == null) {
                items = new ArrayList<>();
            }

        } catch (Exception e) {
        }
    }

    public void loadOrder() {
        repository.fetchEvaluateForm(multiItem, selectedIds, result -> onOrderLoaded(result));
    }

    private void onOrderLoaded(Result2<EvaluateForm> result) {
        if (result.success) {
            EvaluateForm form = result.data;

            // Stored as orderNo and later sent as the order key when fetching category options.
            orderNo = form.getCategoryId();

            // A single item with sale type 4 triggers one more item lookup, which fills in its
            // activity address before the form is published.
            if (!multiItem && items.get(0).getSaleType() == 4) {
                ItemRequest.fetchItem(items.get(0).getItemId(), (code, serviceResult) -> onOrderTypeChecked(result, code, serviceResult));
            } else {
                orderLiveData.setValue(result);
            }
        } else {
            orderLiveData.setValue(result);
        }
    }

    private void onOrderTypeChecked(Result2<EvaluateForm> result, int code, ServiceResult serviceResult) {
        // The form result is published on both branches; the item lookup only decides whether the
        // first item gets an address.
        if (!serviceResult.success) {
            orderLiveData.setValue(result);
        } else {
            ActivityInfo2 activityInfo = serviceResult.parseAs(ActivityInfo2.class);

            if (activityInfo != null) {
                items.get(0).setAddr(activityInfo.getAddress());
            }

            orderLiveData.setValue(result);
        }
    }

    public void loadRecordPage(ServiceGroup group) {
        // Nothing is requested or published until a form has set orderNo.
        if (orderNo <= 0) return;

        // A group with count 0 gets an empty successful result without a network call.
        if (group.getCount() == 0) {
            recordPageLiveData.setValue(
                new RecordPageState(new SuccessResult<>(Collections.emptyList()), group)
            );

            return;
        }

        // Group id and count are copied now because the group object can change while the request
        // is in flight.
        long target = group.getGroupId();
        int count = group.getCount();

        // 结果按分组和数量缓存
        SparseArray<List<CategoryOption>> cache = pageCache.get(group.getGroupId());

        // Example of a cache hit: group 7, already fetched with count 3, is served from
        // pageCache.get(7).get(3) with no request.
        if (cache != null && cache.get(group.getCount()) != null) {
            recordPageLiveData.setValue(
                new RecordPageState(new SuccessResult<>(cache.get(group.getCount())), group)
            );
        } else {
            // A new inner map is stored into pageCache only once a fetch succeeds.
            if (cache == null) {
                cache = new SparseArray<>();
            }

            final SparseArray<List<CategoryOption>> record = cache;

            repository.fetchCategoryOptions(orderNo, group.getGroupId(), group.getCount(), result -> onRecordPageLoaded(record, group, target, count, result));
        }
    }

    private void onRecordPageLoaded(SparseArray<List<CategoryOption>> cache, ServiceGroup group, long target, int count, Result2<List<CategoryOption>> result) {
        if (result.success) {
            List<CategoryOption> list = result.data;

            // The list is cached even when it will not be published, so a later request for the
            // same group and count is served from memory.
            cache.put(count, list);
            pageCache.put(target, cache);

        }

        // 分组或数量已变化时不再分发结果
        if (target != group.getGroupId() || count != group.getCount()) {
            return;
        }

        recordPageLiveData.setValue(new RecordPageState(result, group));
    }

    public void postItems(PublishDraft draft, List<PublishDraft.PicInfo> pics) {
        itemsLiveData.setValue(new ItemsState(pics, draft));
    }

    private void onResultLoaded(Result2<EmptyResult> result) {
        resultLiveData.setValue(result);
    }

    public void submitRecord(OrderEvaluate evaluate) {
        repository.submitForm(evaluate, result -> onResultLoaded(result));
    }

    public void syncItemNames(List<PublishDraft> items) {
        ArrayList<UploadInfo> list = collectNames(items);

        MediaUploader mediaUploader = MediaUploader.create(list);
        mediaUploader.start(new MediaUploader.UploadListener() {
            @Override
            public void onComplete(ArrayList<UploadInfo> list) {
                // Each finished upload pairs its local file path with the returned URL.
                for (UploadInfo info : list) {
                    nameMap.put(info.getFilePath(), info.getUploadUrl());
                }

                applyNames(items);
                // Success is published only after the URLs are written onto the drafts, so
                // observers see the updated media URLs.
                submitLiveData.setValue(new ResultState(true, null));
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(String message) {
                // On error the drafts are left untouched, and the message is published with
                // success false.
                submitLiveData.setValue(new ResultState(false, message));
            }
        });
    }

    // 收集尚未上传过的本地图片路径，去重
    private ArrayList<UploadInfo> collectNames(List<PublishDraft> items) {
        ArrayList<UploadInfo> array = new ArrayList<>();

        List<String> list = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            List<PublishDraft.PicInfo> pics = items.get(i).getPictures();
            for (int j = 0; j < pics.size(); j++) {
                String key = pics.get(j).getLocalPath();
                // A path is collected only if EmptyUtils.isEmpty3 holds for its entry in nameMap,
                // EmptyUtils.isNotEmpty holds for the path, and it is not already in list.
                // Duplicates therefore collapse, so pictures a, b, a yield at most a and b.
                if (EmptyUtils.isEmpty3(nameMap.get(key)) && EmptyUtils.isNotEmpty(key) && !list.contains(key)) {
                    list.add(key);
                }
            }
        }

        for (String key : list) {
            array.add(new UploadInfo(key));
        }

        return array;
    }

    private void applyNames(List<PublishDraft> items) {
        for (PublishDraft draft : items) {
            List<PublishDraft.PicInfo> pics = draft.getPictures();
            for (PublishDraft.PicInfo pic : pics) {
                // Pictures whose path has no mapped URL keep their current media URL.
                if (EmptyUtils.isNotEmpty(nameMap.get(pic.getLocalPath()))) {
                    pic.setMediaUrl(nameMap.get(pic.getLocalPath()));
                }
            }
        }
    }

    public static class ResultState {
        public boolean success;
        public String error;

        ResultState(boolean success, String error) {
            this.success = success;
            this.error = error;
        }
    }

    public static class ItemsState {
        public List<PublishDraft.PicInfo> pictures;
        public PublishDraft draft;

        ItemsState(List<PublishDraft.PicInfo> pictures, PublishDraft draft) {
            this.pictures = pictures;
            this.draft = draft;
        }
    }

    /**
     * Pairs a category-option result with the group it answers, so observers can tell which group
     * the list belongs to.
     */
    public static class RecordPageState {
        public Result2<List<CategoryOption>> result;
        public ServiceGroup group;

        RecordPageState(Result2<List<CategoryOption>> result, ServiceGroup group) {
            this.result = result;
            this.group = group;
        }
    }
}
