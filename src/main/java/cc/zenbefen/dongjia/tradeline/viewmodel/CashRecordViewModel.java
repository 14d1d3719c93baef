/*
 * Holds a paged list of cash records and a separately loaded statistics result for a screen to
 * observe. refresh restarts paging at page one and reloads the statistics, and loadPage appends
 * the next page.
 */
package cc.zenbefen.dongjia.tradeline.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.tradeline.datamodel.CashRecord;
import cc.zenbefen.dongjia.tradeline.datamodel.ConfigInfo;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;

import java.util.ArrayList;
import java.util.List;

public class CashRecordViewModel extends DisposableViewModel {

    private final TradeLineApi repository = TradeLineApi.create(disposables);

    private MutableLiveData<Result2<List<CashRecord>>> recordsLiveData = new MutableLiveData<>();

    private ArrayList<CashRecord> records = new ArrayList<>();


    public MutableLiveData<Result2<ConfigInfo>> statLiveData = new MutableLiveData<>();

    /**
     * Next page to request; it advances only after a successful load.
     */
    private int page = 1;

    public void refresh() {
        page = 1;
        loadPage();
        loadStat();
    }

    public void loadPage() {
        // Captured so the callback knows which page it answered, even if page changes meanwhile.
        int pageNo = page;
        repository.fetchCashRecords(pageNo, new ResultCallback<List<CashRecord>>() {
            @Override
            public void callback(Result2<List<CashRecord>> result) {
                if (result.success) {
                    if (pageNo == 1) {
                        records.clear();
                    }
                    records.addAll(result.data);
                    page++;

                    // 第一页有数据时接着加载下一页
                    if (pageNo == 1 && result.data.size() > 0) {
                        loadPage();
                    }
                }

                // Failed results are published too, and they leave records and page untouched.
                recordsLiveData.setValue(result);
            }
        });
    }

    public MutableLiveData<Result2<List<CashRecord>>> getRecordsLiveData() {
        return recordsLiveData;
    }

    public ArrayList<CashRecord> getRecords() {
        return records;
    }


    private void onStatLoaded(Result2<ConfigInfo> result) {
        // postValue rather than setValue, so the update is queued to the main thread.
        statLiveData.postValue(result);
    }


    private void loadStat() {
        repository.fetchConfig(result -> onStatLoaded(result));
    }
}
