/*
 * Asks the LiveService from ServiceFactory to open or close the auction of a session. It then
 * turns the JSON string reported back into an EmptyResult for the caller's callback.
 */
package cc.zenbefen.dongjia.homepage.auction;

import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LiveService;

public class AuctionStateRequester {

    public static void updateAuctionState(boolean opened, long sessionId, ResultCallback<EmptyResult> callback) {
        LiveService service = ServiceFactory.create(LiveService.class);
        service.changeAuctionState(opened, sessionId, result -> {
            deliverAuctionResult(callback, result);
        });
    }

    /**
     * The reply is parsed through ApiResponse before conversion. The callback parameter is raw, so
     * its type is not checked here.
     */
    private static void deliverAuctionResult(ResultCallback callback, String result) {
        callback.callback(ApiResponse.fromJson2(result).toResult(EmptyResult.class));
    }
}
