/*
 * Loads a user's chat-message records page by page with a time cursor, and publishes refresh and
 * load-more results through separate LiveData. refresh resets the cursor, and requestPage sends it
 * with a page size of 10. onPageLoaded moves the cursor forward and routes the response using the
 * refresh flag captured in the request lambda.
 */
package cc.zenbefen.dongjia.user.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.ChatMessage;

import java.util.List;

public class FeedViewModel extends RequestViewModel {

    /**
     * Holds the send time of the last record received; 0 means start from the beginning. Example:
     * if a page's last message has sendTime 5000, the next loadMore passes 5000.
     */
    private long cursor = 0;

    private final MutableLiveData<Result2<List<ChatMessage>>> refreshResult = new MutableLiveData<>();
    private final MutableLiveData<Result2<List<ChatMessage>>> loadMoreResult = new MutableLiveData<>();

    private final UserService repository = UserService.create(disposables);


    public LiveData<Result2<List<ChatMessage>>> getRefreshResult() {
        return refreshResult;
    }

    public LiveData<Result2<List<ChatMessage>>> getLoadMoreResult() {
        return loadMoreResult;
    }

    public void refresh() {
        cursor = 0;
        requestPage(true);
    }

    public void loadMore() {
        requestPage(false);
    }

    private void requestPage(final boolean refresh) {
        repository.listUserRecords(cursor, 10, response -> onPageLoaded(refresh, response));
    }

    private void onPageLoaded(boolean refresh, Result2<List<ChatMessage>> response) {
        List<ChatMessage> records = response.data;
        if(response.success && EmptyUtils.isNotEmpty(records)){
            // Only a successful non-empty page moves the cursor, so a failed or empty load-more
            // repeats the same request next time.
            cursor = records.get(records.size()-1).getSendTime();
        }
        if (refresh) {
            refreshResult.setValue(response);
        } else {
            loadMoreResult.setValue(response);
        }
    }
}
