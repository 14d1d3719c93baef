package cc.zenbefen.dongjia.user.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.UserItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class UserListViewModel extends RequestViewModel {
    private List<UserItem> users = new ArrayList<>();
    private HashSet<Long> selectedIds = new HashSet<>();
    private HashSet<Long> excludedIds = new HashSet<>();
    private boolean hasMore;
    private MutableLiveData<Result2<List<UserItem>>> refreshResult = new MutableLiveData<>();
    private MutableLiveData<Result2<List<UserItem>>> loadMoreResult = new MutableLiveData<>();

    private final UserService repository = UserService.create(disposables);
    /**
     * Next page to request; refresh resets it to 1, and each successful non-empty page advances
     * it.
     */
    private int pageIndex;

    public LiveData<Result2<List<UserItem>>> getRefreshResult() {
        return refreshResult;
    }

    public LiveData<Result2<List<UserItem>>> getLoadMoreResult() {
        return loadMoreResult;
    }

    public void refresh(long uid) {
        pageIndex = 1;
        requestPage(uid, true);
    }

    public void loadMore(long uid) {
        requestPage(uid, false);
    }

    private void requestPage(long uid, final boolean refresh) {
        repository.listUserItemsPage(uid, pageIndex, response -> onPageLoaded(refresh, response));
    }

    private void onPageLoaded(boolean refresh, Result2<List<UserItem>> response) {

        // Clearing follows the refresh flag captured in the request, not pageIndex, and happens
        // even when the request fails.
        if (refresh) {
            users.clear();
        }

        // Example: refresh returns 20 users, so pageIndex becomes 2 and the next loadMore asks for
        // page 2; an empty or failed page leaves it unchanged.
        if (response.success && EmptyUtils.isNotEmpty(response.data)) {
            pageIndex += 1;
            users.addAll(response.data);
        }

        if (refresh) {
            refreshResult.setValue(response);
        } else {
            loadMoreResult.setValue(response);
        }
    }

    public List<UserItem> getUsers() {
        return users;
    }

    public HashSet<Long> getSelectedIds(){
        return selectedIds;
    }

    public HashSet<Long> getExcludedIds(){
        return excludedIds;
    }

    /**
     * Changed only by setHasMore; the paging code here does not update it.
     */
    public boolean isHasMore(){
        return hasMore;
    }

    public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
    }
}
