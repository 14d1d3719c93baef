package cc.zenbefen.dongjia.user.settings;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.ShopService;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;

import java.util.ArrayList;
import java.util.List;

public class KeywordSearchViewModel extends DisposableViewModel {

    /**
     * Next page to request; set to 1 by search and incremented only by a non-empty page.
     */
    private int pageIndex;
    private List<ItemBrief> items = new ArrayList<>();
    private CallbackLiveData<Boolean> emptyResult = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> nonEmptyResult = new CallbackLiveData<>();
    private String keyword;

    private ShopService repository = ShopService.create(disposables);

    public void search(String keyword) {
        this.keyword = keyword;
        pageIndex = 1;
        loadPage();
    }

    public void loadPage() {
        // Captured so the callback knows which page it answers, even if pageIndex changes before
        // the reply.
        int page = pageIndex;
        repository.listShopItemsSorted(
                UserSession.INSTANCE.getUserInfo().getUid(),
                null, keyword, page, 4, new ResultCallback<List<ItemBrief>>() {
                    @Override
                    public void callback(Result2<List<ItemBrief>> response) {
                        if(response.success){
                            onPageLoaded(response.data, page);
                        }
                        else {
                            // A failed request raises the same empty signal as an empty page.
                            emptyResult.setValue(true);
                        }
                    }
                });
    }


    private void onPageLoaded(List<ItemBrief> list, int page) {
        if(page == 1) {
            items.clear();
        }
        if(list != null && list.size() > 0) {
            items.addAll(list);
            pageIndex++;
            nonEmptyResult.setValue(true);
        }
        else {
            emptyResult.setValue(true);
        }
        // A non-empty first page triggers page 2 at once, so one search fetches up to eight items.
        // Example: page 1 returns 4, pageIndex becomes 2, and loadPage requests page 2.
        if(page == 1 && list != null && list.size() > 0) {
            loadPage();
        }
    }

    public List<ItemBrief> getItems() {
        return items;
    }

    public CallbackLiveData<Boolean> getEmptyResult() {
        return emptyResult;
    }

    public CallbackLiveData<Boolean> getNonEmptyResult() {
        return nonEmptyResult;
    }

    public String getKeyword() {
        return keyword;
    }
}
