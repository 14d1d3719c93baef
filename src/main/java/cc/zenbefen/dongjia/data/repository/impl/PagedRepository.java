/*
 * Gives the home repositories two helpers that turn an ApiResponse observable into a LiveData of
 * Resource: LOADING is set at once, then SUCCESS or ERROR replaces it from BaseApi's subscribe2 or
 * subscribe3 callback. Each repository passes BaseApi a CompositeDisposable of its own.
 */
package cc.zenbefen.dongjia.data.repository.impl;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧首页仓库的公共部分：一次请求得到一个 LiveData，先发 LOADING，再发结果（成功时为可修改的列表）。
 */
public class PagedRepository extends BaseApi {

    protected PagedRepository() {
        super(new CompositeDisposable());
    }

    /**
     * Returns a fresh mutable map so callers can add further keys, as MarketRepository does with
     * marketId.
     */
    protected static Map<String, Object> page(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        return params;
    }

    protected <T> LiveData<Resource<List>> loadList(Observable<ApiResponse> call, TypeToken<List<T>> type) {
        final MutableLiveData<Resource<List>> result = new MutableLiveData<>();
        result.setValue(new Resource<>(Status.LOADING, null, null, 0));
        subscribe2(call, type, r -> {
            if (r.success) {
                // Copies the parsed items into a new ArrayList, so null data from the server
                // becomes an empty list and callers can change the result without touching the
                // parsed data.
                List list = new ArrayList<>();
                if (r.data != null) {
                    list.addAll(r.data);
                }
                result.setValue(new Resource<>(Status.SUCCESS, list, null, 0));
            } else {
                // On failure data is null; the message and code come from the parsed error.
                result.setValue(new Resource<>(Status.ERROR, null, r.error.message, r.error.code));
            }
        });
        return result;
    }

    /**
     * For a single object parsed as clazz; unlike loadList, the data is posted as parsed, which
     * may be null.
     */
    protected <T> LiveData<Resource<T>> load(Observable<ApiResponse> call, Class<T> clazz) {
        final MutableLiveData<Resource<T>> result = new MutableLiveData<>();
        result.setValue(new Resource<>(Status.LOADING, null, null, 0));
        subscribe3(call, clazz, r -> result.setValue(r.success
                ? new Resource<>(Status.SUCCESS, r.data, null, 0)
                : new Resource<>(Status.ERROR, null, r.error.message, r.error.code)));
        return result;
    }
}
