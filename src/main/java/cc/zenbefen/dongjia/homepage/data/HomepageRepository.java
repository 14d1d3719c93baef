/*
 * Keeps the app-wide tab list in a single LiveData that refresh fills from the network repository.
 * Callers observe getEntries and call refresh to update it; the value is null until the first
 * successful reply.
 */
package cc.zenbefen.dongjia.homepage.data;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.homepage.datamodel.HomepageTabBeanNew;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 启动时预取首页的 tab 列表，首页打开时可直接使用
 */
public class HomepageRepository {

    private static final HomepageRepository INSTANCE = new HomepageRepository();

    private final MutableLiveData<List<HomepageTabBeanNew>> entries = new MutableLiveData<>();

    public static HomepageRepository getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<List<HomepageTabBeanNew>> getEntries() {
        return entries;
    }

    /**
     * 请求失败时保留上次的结果
     */
    public void refresh() {
        cc.zenbefen.dongjia.homepage.repository.HomepageRepository.create(new CompositeDisposable())
                .fetchEntryList(result -> {
                    if (result.success) {
                        // A successful reply with null data is stored as an empty list, so
                        // observers never receive null after a success. postValue lets this
                        // callback run on any thread.
                        entries.postValue(result.data != null ? result.data : new ArrayList<>());
                    }
                });
    }
}
