package cc.zenbefen.dongjia.user.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.RetrofitClientUtil;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.CollectItem;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 伙拼 (group-buy) works the user collected, 20 a page: a refresh posts the first page to listData, each loadMore the next
 * page to moreData (null when a request fails). Removing one takes it out of the favourites.
 */
public class CollectViewModel extends DisposableViewModel {

    public final CallbackLiveData<List<CollectItem>> listData = new CallbackLiveData<>();
    public final CallbackLiveData<List<CollectItem>> moreData = new CallbackLiveData<>();

    private final cc.zenbefen.dongjia.user.api2.UserService api =
            RetrofitClientUtil.INSTANCE.getRetrofit().create(cc.zenbefen.dongjia.user.api2.UserService.class);
    private final UserService repository = UserService.create(disposables);
    private int page = 1;

    public void refresh() {
        page = 1;
        load(page, listData, null);
    }

    public void loadMore() {
        final int next = page + 1;
        load(next, moreData, () -> page = next);
    }

    public void removeCollect(long id, ResultCallback<EmptyResult> callback) {
        repository.removeFavorite(id, callback);
    }

    private void load(int page, final CallbackLiveData<List<CollectItem>> target, Runnable onData) {
        loadPage(api.getCollectBoardList(pageParams(page)), new TypeToken<List<CollectItem>>() {
        }, disposables, target, onData);
    }

    /**
     * The request body of page {@code page} of a collect list, 20 a page.
     */
    static Map<String, Object> pageParams(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 20);
        return params;
    }

    /**
     * Runs one page request of a collect list and posts the page to target (null when it fails).
     * onData, when given, runs first if the page came back.
     */
    static <T> void loadPage(Observable<ApiResponse> request, TypeToken<List<T>> type, CompositeDisposable disposables,
                             final CallbackLiveData<List<T>> target, final Runnable onData) {
        request.compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(type))
                .subscribe(new ResultObserver<List<T>>(disposables) {
                    @Override
                    public void onResult(Result2<List<T>> result) {
                        if (result.data != null && onData != null) {
                            onData.run();
                        }
                        target.setValue(result.data);
                    }
                });
    }
}
