package cc.zenbefen.dongjia.user.settings;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.UserItem;

import java.util.ArrayList;
import java.util.List;

public class UserItemListViewModel extends DisposableViewModel {
    public final CallbackLiveData<UserItemPageResult> pagerResult = new CallbackLiveData<>();

    private final UserService repository = UserService.create(disposables);
    /**
     * Next page to request; advanced only by a successful non-empty page, so a failed loadMore
     * retries the same page.
     */
    private int pageIndex;
    private List<UserItem> items = new ArrayList<>();

    public void refresh(long uid) {
        pageIndex = 1;
        requestPage(uid);
    }

    public void loadMore(long uid) {
        requestPage(uid);
    }

    private void requestPage(long uid) {
        repository.listUserItemsPage(uid, pageIndex, this::onPageLoaded);
    }

    private void onPageLoaded(Result2<List<UserItem>> response) {
        int index = pageIndex;

        // Page 1 clears the list before the success check, so a failed refresh leaves it empty.
        if (index == 1) {
            items.clear();
        }

        if (response.success && EmptyUtils.isNotEmpty(response.data)) {
            pageIndex += 1;
            items.addAll(response.data);
        }


        // firstPage comes from the index read before incrementing.
        pagerResult.setValue(new UserItemPageResult(index == 1, response));
    }

    public List<UserItem> getItems(){
        return items;
    }

    public class UserItemPageResult {
        public final boolean firstPage;
        public final Result2<List<UserItem>> response;

        public UserItemPageResult(boolean firstPage, Result2<List<UserItem>> response) {
            this.firstPage = firstPage;
            this.response = response;
        }
    }
}
