/*
 * Loads the craftsman's profile shared by the seller home pages and keeps it with the uid asked
 * for. A good reply is wrapped in a SellerHomeInfo, stored for getSellerInfo and posted. A failure
 * or null data posts a failed Result2 carrying the error.
 */
package cc.zenbefen.dongjia.user.viewmodel.home;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.AccountApi;
import cc.zenbefen.dongjia.user.datamodel.SellerHomeInfo;

/**
 * 匠人主页共用的数据：匠人的资料（v4/user/center/simple）。load 之后 getUserHomeResult 收到结果
 */
public class UserHomeViewModel extends DisposableViewModel {

    private final CallbackLiveData<Result2<SellerHomeInfo>> userHomeResult = new CallbackLiveData<>();
    private SellerHomeInfo sellerInfo;
    private long uid;

    public void load(long uid) {
        // Stored before the request, so getUid returns the new uid while the reply is pending.
        this.uid = uid;
        AccountApi.create(disposables).fetchAccountInfo(uid, result -> {
            if (result.success && result.data != null) {
                sellerInfo = new SellerHomeInfo(result.data);
                // The reply's pvid is carried into the posted result in both branches.
                userHomeResult.setValue(new Result2<>(true, sellerInfo, null, result.pvid));
            } else {
                // sellerInfo is left as it was, so a failed reload keeps the last good profile.
                userHomeResult.setValue(new Result2<>(false, null, result.error, result.pvid));
            }
        });
    }

    public CallbackLiveData<Result2<SellerHomeInfo>> getUserHomeResult() {
        return userHomeResult;
    }

    public SellerHomeInfo getSellerInfo() {
        return sellerInfo;
    }

    public long getUid() {
        return uid;
    }
}
