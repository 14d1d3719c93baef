/*
 * Loads a PgcDetail by keyword and, when that succeeds, chains a request for the first page of
 * shop items for the uid the detail contains. Detail results go to detailData and the first-page
 * listing goes to recordsData; the screen gets read-only LiveData through the getters. After
 * loadRecords, itemId holds the creator and page holds the next page number.
 */
package cc.zenbefen.dongjia.user.settings;

import androidx.lifecycle.LiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.ShopService;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;
import cc.zenbefen.dongjia.user.datamodel.PgcDetail;

import java.util.List;

public class BiddingViewModel extends DisposableViewModel {

    private CallbackLiveData<Result2<PgcDetail>> detailData = new CallbackLiveData<>();

    private CallbackLiveData<Result2<List<ItemBrief>>> recordsData = new CallbackLiveData<>();

    private CallbackLiveData<Result2<List<ItemBrief>>> moreRecordsData = new CallbackLiveData<>();

    private UserService userRepository = UserService.create(disposables);

    private ShopService bidRepository = ShopService.create(disposables);

    public LiveData<Result2<PgcDetail>> getDetailData() {
        return detailData;
    }

    public LiveData<Result2<List<ItemBrief>>> getRecordsData() {
        return recordsData;
    }

    public LiveData<Result2<List<ItemBrief>>> getMoreRecordsData() {
        return moreRecordsData;
    }

    public void loadDetail(String keyword) {
        userRepository.getUserDetail(keyword, new ResultCallback<PgcDetail>() {
            @Override
            public void callback(Result2<PgcDetail> result) {
                if (result.success) {
                    // The uid is parsed with Long.valueOf, which throws NumberFormatException if
                    // it is not numeric. The records request starts before detailData is
                    // published.
                    long creator = Long.valueOf(result.data.uid);
                    loadRecords(creator);
                }
                detailData.setValue(result);
            }
        });
    }

    private long itemId;
    private int page;

    /**
     * Resets page to 1, remembers the creator, and asks for page 1 with both filter arguments
     * null.
     */
    public void loadRecords(long creator) {
        page = 1;
        itemId = creator;

        bidRepository.listShopItems(creator, null, null, 1, result -> {
            onRecordsLoaded(result);
        });
    }

    private void onRecordsLoaded(Result2 result) {
        // The page number moves forward only when the first page loaded.
        if (result.success) {
            page++;
        }

        recordsData.setValue(result);
    }

    public void clear() {

    }

}
