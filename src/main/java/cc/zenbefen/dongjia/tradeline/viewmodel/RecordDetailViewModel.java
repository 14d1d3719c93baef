/*
 * Loads one balance record by id: setRecordId stores the id, and loadDetail fetches it and
 * delivers the result through detailLiveData.
 */
package cc.zenbefen.dongjia.tradeline.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.tradeline.datamodel.BalanceRecord;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;

public class RecordDetailViewModel extends DisposableViewModel
{
    private long recordId;
    private CallbackLiveData<Result2<BalanceRecord>> detailLiveData = new CallbackLiveData<>();

    private TradeLineApi repository = TradeLineApi.create(disposables);

    public CallbackLiveData<Result2<BalanceRecord>> getDetailLiveData()
    {
        return detailLiveData;
    }

    /**
     * Must be called before loadDetail; otherwise the request uses the default id 0.
     */
    public void setRecordId(long recordId)
    {
        this.recordId = recordId;
    }

    private void onDetailLoaded(Result2<BalanceRecord> result)
    {
        detailLiveData.setValue(result);
    }

    public void loadDetail()
    {
        // Reads recordId when called, so the id set last before this call is the one requested.
        repository.fetchDetail(recordId, result -> onDetailLoaded(result));
    }
}
