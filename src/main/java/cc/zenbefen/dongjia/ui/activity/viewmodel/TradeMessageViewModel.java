/*
 * Fetches trade messages through MessageClient, requesting a refresh from an empty cursor and a
 * load-more from the last message id seen. Both reply handlers advance lastMsgId on a successful
 * non-empty page, then post a TradeResult whose refresh flag tells TradeMessageActivity whether to
 * replace or append. Deletion goes through NotifyApi, and the result is returned to the caller's
 * callback. Both clients are created with disposables, so their requests are tied to this view
 * model.
 */
package cc.zenbefen.dongjia.ui.activity.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.database.greendao.TradeMsg;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.message.api.MessageClient;
import cc.zenbefen.dongjia.usermessage.api.NotifyApi;

import java.util.List;

public class TradeMessageViewModel extends DisposableViewModel {

    // id of the last loaded message, used as the cursor for the next page
    private long lastMsgId;
    public final CallbackLiveData<TradeResult> result = new CallbackLiveData<>();
    private final MessageClient repository;

    public TradeMessageViewModel() {
        repository = MessageClient.create(disposables);
    }

    public void refreshMessages(int pageSize) {
        // The empty-string cursor asks for the first page, and pageSize is passed to the client
        // unchanged.
        repository.getTradeMsgs("", pageSize, response -> onRefreshed(response));
    }

    /**
     * If the last message has msgid 120, lastMsgId becomes 120 and the next loadMoreMessages sends
     * "120". A null id sets it to 0.
     */
    private void onRefreshed(Result2<List<TradeMsg>> response) {
        if (response.success) {
            if (EmptyUtils.isNotEmpty(response.data)) {
                TradeMsg last = response.data.get(response.data.size() - 1);
                lastMsgId = last.getMsgid() == null ? 0 : last.getMsgid();
            }
        }
        // The refresh flag is set even on failure, so the activity shows the error state instead
        // of keeping stale items.
        result.setValue(new TradeResult(true, response));
    }

    public void loadMoreMessages(int pageSize) {
        // The cursor is sent as a decimal string. Before any successful non-empty page it is 0,
        // giving "0".
        repository.getTradeMsgs(String.valueOf(lastMsgId), pageSize, response -> onLoadedMore(response));
    }

    private void onLoadedMore(Result2<List<TradeMsg>> response) {
        if (response.success) {
            if (EmptyUtils.isNotEmpty(response.data)) {
                TradeMsg last = response.data.get(response.data.size() - 1);
                lastMsgId = last.getMsgid() == null ? 0 : last.getMsgid();
            }
        }
        // The flag is false, so the activity appends on success and keeps its list on failure.
        result.setValue(new TradeResult(false, response));
    }

    public void deleteMessage(long id, ResultCallback<EmptyResult> callback) {
        // The id is sent as a decimal string, and the caller's callback receives the result
        // directly.
        NotifyApi.create(disposables).deleteNotifys(String.valueOf(id), callback);
    }

    /**
     * Inner class carrying a reply and whether the activity should treat it as a refresh.
     */
    public class TradeResult {
        public final boolean refresh;
        public final Result2<List<TradeMsg>> response;

        public TradeResult(boolean refresh, Result2<List<TradeMsg>> response) {
            this.refresh = refresh;
            this.response = response;
        }
    }
}
