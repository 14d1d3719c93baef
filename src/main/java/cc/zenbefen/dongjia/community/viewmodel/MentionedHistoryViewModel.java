/*
 * Fetches the mentioned items, merges them with a history kept on disk in MMKV, and exposes the
 * merged list by index. load hands the network result to loadAndPublish, which runs the merge on
 * the io scheduler. Back on the main thread it swaps mentionedItems for the merged list and then
 * posts the raw result to resultLiveData. Observers therefore read items through getCount and
 * getItem rather than from the posted result.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.text.TextUtils;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.MentionApi;
import cc.zenbefen.dongjia.community.datamodel.MentionedItemModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.ObservableWrapper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class MentionedHistoryViewModel extends DisposableViewModel {

    private MentionApi repository = MentionApi.create(disposables);

    private List<MentionedItemModel> mentionedItems = new ArrayList<>();

    private CallbackLiveData<Result2> resultLiveData = new CallbackLiveData<>();

    private static final String HISTORY_KEY = "MENTIONED_HISTORY";

    private static final String LIST_KEY = "MENTIONED_LIST";

    /**
     * Opens the MMKV instance whose id is HISTORY_KEY; the list itself is stored under LIST_KEY
     * inside it.
     */
    private MMKV storage = MMKV.mmkvWithID(HISTORY_KEY);

    public void load() {
        repository.getMentionedItems(this::loadAndPublish);
    }

    public CallbackLiveData<Result2> getResultLiveData() {
        return resultLiveData;
    }

    public int getCount() {
        return mentionedItems.size();
    }

    public MentionedItemModel getItem(int index) {
        return mentionedItems.get(index);
    }

    private void loadAndPublish(Result2<List<MentionedItemModel>> result) {
        // Registered with addDisposable so the background merge is disposed together with the view
        // model.
        addDisposable(ObservableWrapper
                .getInstance()
                .fromSupplier(() -> prepareList(result))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(it -> onListReady(result, it))
        );
    }

    private List prepareList(Result2<List<MentionedItemModel>> result) throws Exception {
        return mergeWithHistory((List) result.data);
    }

    private void onListReady(Result2<List<MentionedItemModel>> result, List list) throws Exception {
        mentionedItems.clear();
        mentionedItems.addAll(list);
        // The live data gets the original network result, so its data can differ from the merged
        // list now held in mentionedItems.
        resultLiveData.setValue(result);
    }

    /**
     * Puts the new items first and the stored ones after them, then writes the whole combined list
     * back. With 2 new and 3 stored items, both the result and the saved list hold 5, so the next
     * load starts from those 5 stored items. A null or empty newData yields only the history.
     */
    private List<MentionedItemModel> mergeWithHistory(List<MentionedItemModel> newData) {
        List<MentionedItemModel> result = new ArrayList<>();
        if (newData != null && newData.size() > 0) {
            result.addAll(newData);
        }

        try {
            String json = storage.getString(LIST_KEY, "");
            if (!TextUtils.isEmpty(json)) {
                List<MentionedItemModel> historyList = new Gson().fromJson(json, new TypeToken<List<MentionedItemModel>>() {}.getType());
                if (historyList != null && historyList.size() > 0) {
                    result.addAll(historyList);
                }
            }

            storage.putString(LIST_KEY, new Gson().toJson(result));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
