/*
 * Loads the group message feed and keeps a local history of it in an MMKV store. load sends
 * fetchNotifications through enqueueCall; on success onLoaded puts the fresh messages ahead of the
 * cached ones, posts the combined list to messages and writes that list back as JSON under
 * LIST_KEY. A failed reply posts nothing and leaves the cache as it was.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.basenew.result.Result2;
import cc.zenbefen.dongjia.community.api3.TopicService;
import cc.zenbefen.dongjia.community.datamodel.GroupMessageModel;
import cc.zenbefen.dongjia.httpnew.ServiceFactory;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼豆消息流的消息处理
 */
public class GroupMessageViewModel extends RequestViewModel {

    private static final String HISTORY_STORE_ID = "GROUP_MESSAGE_HISTORY";
    private static final String LIST_KEY = "GROUP_MESSAGE_LIST";

    private TopicService api = ServiceFactory.createService(TopicService.class);
    private CallbackLiveData<List<GroupMessageModel>> messages = new CallbackLiveData<>();
    private MMKV store = MMKV.mmkvWithID(HISTORY_STORE_ID);

    public void load() {
        enqueueCall(api.fetchNotifications(), this::onLoaded);
    }

    private void onLoaded(Result2<List<GroupMessageModel>> result) {
        if (result.success) {
            List<GroupMessageModel> list = new ArrayList<>();

            list.addAll(result.data);
            // Cached entries follow the new ones, so the latest fetch is at the top; the saved
            // list holds both and grows with each successful load.
            list.addAll(readCache());
            messages.setValue(list);
            saveCache(list);
        }
    }

    public CallbackLiveData<List<GroupMessageModel>> getMessages() {
        return messages;
    }


    private List<GroupMessageModel> readCache() {
        List<GroupMessageModel> list = new ArrayList<>();

        try {
            // With nothing stored the default is an empty JSON array; any parse failure is caught
            // and printed, and an empty list is returned.
            String json = store.getString(LIST_KEY, "[]");

            TypeToken<List<GroupMessageModel>> token = new TypeToken<List<GroupMessageModel>>() {};
            list.addAll(new Gson().fromJson(json, token.getType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void saveCache(List<GroupMessageModel> list) {
        String json = new Gson().toJson(list);

        store.putString(LIST_KEY, json);
    }

}
