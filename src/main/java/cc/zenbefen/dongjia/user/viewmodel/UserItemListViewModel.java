/*
 * Pages through a user's items 50 at a time into one mixed list that starts with an EmptyResult
 * header, and posts a PageState for each response. refresh restarts at page 1. loadMore asks for
 * the current page, which moves forward only after a successful, non-empty response.
 */
package cc.zenbefen.dongjia.user.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.UserItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能： 用户拍品列表ViewModel
 *
 */
public class UserItemListViewModel extends DisposableViewModel {

    private int            page;
    public final CallbackLiveData<PageState> result = new CallbackLiveData<>();
    private List<Object>   items = new ArrayList<>();

    private final UserService repository;

    {
        repository = UserService.create(disposables);
    }

    public void refresh(long id){
        page = 1;
        fetchPage(id);
    }

    public void loadMore(long id){
        fetchPage(id);
    }

    private void fetchPage(long id) {
        repository.listUserItems(id, page, 50, new ResultCallback<List<UserItem>>() {
            @Override
            public void callback(Result2<List<UserItem>> response) {
                // Saved before the possible increment so PageState reports whether this response
                // answered page 1.
                int lastPage = page;
                if (page == 1){ // 首页需要清空已有列表，并添加头部
                    // This runs even when page 1 fails, so a failed refresh leaves only the
                    // header.
                    items.clear();
                    items.add(new EmptyResult());
                }
                if (response.success && EmptyUtils.isNotEmpty(response.data)){
                    // Example: refresh gets 50 items, so the list becomes the header plus 50 and
                    // page becomes 2. A failed or empty page leaves page as it was, so loadMore
                    // asks for that page again.
                    page++;
                    items.addAll(response.data);
                }
                result.setValue(new PageState(lastPage == 1, response));
            }
        });
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * firstPage reflects the page value from before the response was applied, not the advanced
     * one.
     */
    public class PageState{
        public final boolean firstPage;
        public final Result2<List<UserItem>> response;

        public PageState(boolean firstPage, Result2<List<UserItem>> response) {
            this.firstPage = firstPage;
            this.response = response;
        }
    }
}
