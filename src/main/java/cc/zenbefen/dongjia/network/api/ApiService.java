package cc.zenbefen.dongjia.network.api;

import cc.zenbefen.dongjia.community.api2.CommunityFeedApi;
import cc.zenbefen.dongjia.tradeline.datamodel.SubBank;
import cc.zenbefen.dongjia.tradeline.repository.TradeLineApi;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls of the older screens made over the current HTTP stack; each request is added to the
 * screen's disposables, so it ends with the screen.
 */
public class ApiService extends BaseApi {

    public static ApiService create(CompositeDisposable disposables) {
        return new ApiService(disposables);
    }

    public static ApiService get(CompositeDisposable disposables) {
        return create(disposables);
    }

    protected ApiService(CompositeDisposable disposables) {
        super(disposables);
    }

    /**
     * The branches of a bank in a region (v4/bank/branchList).
     */
    public void getSubBanks(long bankId, long regionCode, ResultCallback<List<SubBank>> callback) {
        TradeLineApi.create(compositeDisposable).fetchSubBanks(bankId, regionCode, callback);
    }

    /**
     * Binds a bank card: the bank, the branch picked, the card number and the region code
     * (v4/card/add).
     */
    public void addBankCard(String bankId, long branchId, String cardNo, String regionCode,
                            ResultCallback<EmptyResult> callback) {
        TradeLineApi.create(compositeDisposable).bindBankCard(bankId, branchId, cardNo, regionCode, callback);
    }

    /**
     * Reports a post or item: targetId, its type, the category picked (detailType) and the text.
     */
    public void report(String targetId, String type, String detailType, String detail,
                       ResultCallback<EmptyResult> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("targetId", targetId);
        map.put("type", type);
        map.put("detailType", detailType);
        map.put("detail", detail);
        subscribe3(create2(CommunityFeedApi.class).reportPost(map), EmptyResult.class, callback);
    }
}
