/*
 * Loads notification messages of type MESSAGE_TYPE page by page, using a message-id cursor, and
 * publishes each reply with a refresh flag through result. refresh resets the cursor to 0 before
 * loading. loadMore reuses the id of the last message from the latest successful non-empty reply.
 */
package cc.zenbefen.dongjia.ui.activity.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.database.greendao.NotifyMsg;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.message.api.MessageClient;

import java.util.List;

public class NotifyMessageViewModel extends DisposableViewModel {

    public static final String MESSAGE_TYPE = "2";

    public CallbackLiveData<NotifyResult> result = new CallbackLiveData<>();
    /**
     * Paging cursor, where 0 means start from the beginning.
     */
    private long lastMsgId = 0;
    private final MessageClient repository;

    public NotifyMessageViewModel() {
        repository = MessageClient.create(disposables);
    }

    public void refresh() {
        lastMsgId = 0;
        load(0);
    }

    public void loadMore() {
        load(lastMsgId);
    }

    private void load(long lastId) {
        // The request sends the current lastMsgId field, while lastId only decides the refresh
        // flag in handleResponse.
        repository.getNotifyMsgs(lastMsgId, MESSAGE_TYPE, response -> this.handleResponse(lastId, response));
    }

    private void handleResponse(long lastId, Result2<List<NotifyMsg>> response) {
        // The cursor moves only on a successful non-empty reply. A page ending in msgid 57 makes
        // the next loadMore send 57, and a null id resets it to 0.
        if (response.success && EmptyUtils.isNotEmpty(response.data)) {
            NotifyMsg last = response.data.get(response.data.size() - 1);
            lastMsgId = last.getMsgid() == null ? 0 : last.getMsgid();
        }
        // Any lastId of 0 or below is reported as a refresh, so a loadMore made while the cursor
        // is still 0 also replaces the list.
        result.setValue(new NotifyResult(lastId <= 0, response));
    }

    public void initialize() {
        repository.getDefaultNotifyMsgs(new ResultCallback<List<NotifyMsg>>() {
            @Override
            public void callback(Result2<List<NotifyMsg>> listResult2) {

            }
        });
    }

    /**
     * Pairs a reply with whether the observer should replace or append.
     */
    public static class NotifyResult {
        public final boolean refresh;
        public final Result2<List<NotifyMsg>> response;

        public NotifyResult(boolean refresh, Result2<List<NotifyMsg>> response) {
            this.refresh = refresh;
            this.response = response;
        }
    }
}
