package cc.zenbefen.dongjia.network;

import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.network.response.BaseResponse;

import io.reactivex.disposables.CompositeDisposable;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * Shelf state of the seller's goods for the older screens, sent through the current status
 * request (v4/item/update/status, 3 = off shelf). The answer reaches the older callback: a
 * response with the server's code and message, or failure when the request did not get through.
 */
public class ShelfApi {

    private static final int STATUS_OFF_SHELF = 3;

    /**
     * Takes the goods iid off shelf.
     */
    public static void offShelf(String iid, final Callback<BaseResponse> callback) {
        GoodsApi.create(new CompositeDisposable()).updateItemStatus(Long.parseLong(iid), STATUS_OFF_SHELF, result -> {
            if (result.success || result.error != null) {
                BaseResponse response = new BaseResponse();
                response.code = result.success ? 0 : result.error.code;
                response.msg = result.success || result.error.message == null ? "" : result.error.message;
                callback.success(response, null);
            } else {
                callback.failure(RetrofitError.unexpectedError("v4/item/update/status", new RuntimeException("off shelf failed")));
            }
        });
    }
}
