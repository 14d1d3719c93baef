/*
 * Searches the current user's shop items by keyword and gathers pages into results, posting each
 * Result2 on resultLiveData. search resets to page 1; loadPage asks for the current page and, on
 * success, appends the data and moves page forward. A non-empty first page starts an immediate
 * request for page 2, so one search posts up to two results.
 */
package cc.zenbefen.dongjia.user.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.user.api.ShopService;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;

import java.util.ArrayList;
import java.util.List;

public class SearchListViewModel extends DisposableViewModel {

    private ShopService repository;
    private int                                    page;
    private String                                 keyword;
    private MutableLiveData<Result2<List<ItemBrief>>> resultLiveData;
    private ArrayList<ItemBrief>                   results;
    private ArrayList<ItemBrief>                   pendingItems;

    {
        repository = ShopService.create(disposables);
        page = 1;
        keyword = "";
        resultLiveData = new MutableLiveData<>();
        results = new ArrayList<>();
        pendingItems = new ArrayList<>();
    }

    public void search(String keyword) {
        this.keyword = keyword;
        page = 1;
        loadPage();
    }

    public void loadPage() {
        // Keeps the requested page fixed, because the callback increments the field before it
        // makes its own checks.
        final int currentPage = page;
        repository.listShopItems(UserSession.INSTANCE.getUserInfo().getUid(), null, keyword, currentPage, new ResultCallback<List<ItemBrief>>() {
            @Override
            public void callback(Result2<List<ItemBrief>> result) {
                if (result.success) {
                    // Results are cleared only when page 1 succeeds, so a failed first page keeps
                    // the earlier list.
                    if (currentPage == 1) {
                        results.clear();
                    }
                    results.addAll(result.data);
                    // Example: search sets page 1; ten items come back, are appended, page becomes
                    // 2 and page 2 is loaded; if that succeeds page becomes 3 and no further
                    // request is made.
                    page++;
                    // 首页有数据时继续加载下一页
                    if (currentPage == 1 && result.data.size() > 0) {
                        loadPage();
                    }
                }
                // Posted on every response, success or not, after results has been updated.
                resultLiveData.setValue(result);
            }
        });
    }

    public MutableLiveData<Result2<List<ItemBrief>>> getResultLiveData() {
        return resultLiveData;
    }

    public ArrayList<ItemBrief> getResults() {
        return results;
    }

    public ArrayList<ItemBrief> getPendingItems() {
        return pendingItems;
    }

    public String getKeyword() {
        return keyword;
    }
}
