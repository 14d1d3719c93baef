package cc.zenbefen.dongjia.user.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.RetrofitClientUtil;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.YaYaoCollectItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The 押窑 (kiln) works the user collected, 20 a page: a refresh posts the first page to refreshData, each loadMore the next
 * page to moreData (null when a request fails). Removing one takes it out of the favourites.
 */
public class YaYaoCollectViewModel extends DisposableViewModel {

    public final CallbackLiveData<List<YaYaoCollectItem>> refreshData = new CallbackLiveData<>();
    public final CallbackLiveData<List<YaYaoCollectItem>> moreData = new CallbackLiveData<>();

    private final cc.zenbefen.dongjia.user.api2.UserService api =
            RetrofitClientUtil.INSTANCE.getRetrofit().create(cc.zenbefen.dongjia.user.api2.UserService.class);
    private final UserService repository = UserService.create(disposables);
    private int page = 1;

    public void refresh() {
        page = 1;
        load(page, refreshData, null);
    }

    public void loadMore() {
        final int next = page + 1;
        load(next, moreData, () -> page = next);
    }

    public void removeCollect(long id, ResultCallback<EmptyResult> callback) {
        repository.removeFavorite(id, callback);
    }

    private void load(int page, final CallbackLiveData<List<YaYaoCollectItem>> target, Runnable onData) {
        CollectViewModel.loadPage(api.getCollectYayaoList(CollectViewModel.pageParams(page)),
                new TypeToken<List<YaYaoCollectItem>>() {
                }, disposables, target, onData);
    }
}
