/*
 * Keeps a paged list of records for observers. refresh restarts from page one, and loadPage
 * fetches the current page, appends successful results to records and publishes every result,
 * failed or not, through recordsLiveData.
 */
package cc.zenbefen.dongjia.tradeline.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.tradeline.datamodel.RecordListItem;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;

import java.util.ArrayList;
import java.util.List;

public class RecordListViewModel extends DisposableViewModel {

    private TradeLineApi repository = TradeLineApi.create(disposables);

    private MutableLiveData<Result2<List<RecordListItem>>> recordsLiveData = new MutableLiveData<>();

    private ArrayList<RecordListItem> records = new ArrayList<>();
    /**
     * Advances only after a successful load, so a failed page is requested again by the next
     * loadPage.
     */
    private int page = 1;

    public void refresh() {
        page = 1;
        loadPage();
    }

    public void loadPage() {
        // Snapshot of the page this request is for, used to decide whether to clear the list and
        // whether to fetch again.
        int pageNo = page;
        repository.fetchRecordList(pageNo, new ResultCallback<List<RecordListItem>>() {
            @Override
            public void callback(Result2<List<RecordListItem>> result) {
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

                recordsLiveData.setValue(result);
            }
        });
    }

    public MutableLiveData<Result2<List<RecordListItem>>> getRecordsLiveData() {
        return recordsLiveData;
    }

    public ArrayList<RecordListItem> getRecords() {
        return records;
    }

}
