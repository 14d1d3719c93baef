/*
 * Holds one notification type's list across pages, using the msgid of the last loaded item as a
 * cursor; refresh resets the cursor and loadPage fetches the page after it. Each result, success
 * or failure, is posted to resultLiveData after newsList and the cursor are updated.
 */
package cc.zenbefen.dongjia.usermessage.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.usermessage.api.NotifyApi;
import cc.zenbefen.dongjia.usermessage.datamodel.NotifyNews;

import java.util.ArrayList;
import java.util.List;

public class NotifyNewsViewModel extends DisposableViewModel {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_AUCTION = 9;

    private final NotifyApi api = NotifyApi.create(disposables);
    private String lastMsgId = "";
    private final List<NotifyNews> newsList = new ArrayList<>();
    private final MutableLiveData<Result2<List<NotifyNews>>> resultLiveData = new MutableLiveData<>();
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public void refresh() {
        lastMsgId = "";
        loadPage();
    }

    public void loadPage() {
        // Captured per request, so onResult knows whether this call was a first-page load even if
        // lastMsgId changes meanwhile.
        final String msgId = lastMsgId;
        api.loadNews(type, msgId, result -> onResult(msgId, result));
    }

    private void onResult(String msgId, Result2<List<NotifyNews>> result) {
        if (result.success) {
            // The old list is cleared only when the refresh succeeds, so a failed refresh keeps
            // the previous items.
            if (msgId.isEmpty()) {
                newsList.clear();
            }
            newsList.addAll(result.data);

            // An empty page leaves the cursor unchanged.
            int index = result.data.size() - 1;
            if (index >= 0) {
                lastMsgId = result.data.get(index).getMsgId();
            }

            // after a refresh, the following page is requested right away
            if (msgId.isEmpty() && result.data.size() > 0) {
                loadPage();
            }
        }

        resultLiveData.setValue(result);
    }

    public List<NotifyNews> getNewsList() {
        return newsList;
    }

    public MutableLiveData<Result2<List<NotifyNews>>> getResultLiveData() {
        return resultLiveData;
    }
}
