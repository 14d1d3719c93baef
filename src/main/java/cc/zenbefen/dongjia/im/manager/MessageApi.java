/*
 * Wraps the messaging API service for paged list requests. Each request sends a page number and a
 * page size, then hands the response type and callback to subscribe3. The CompositeDisposable
 * given to create is passed on to BaseApi.
 */
package cc.zenbefen.dongjia.im.manager;

import java.util.HashMap;
import java.util.Map;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.im.api.MsgCraftsApi;
import cc.zenbefen.dongjia.im.datamodel.ActivityList;
import cc.zenbefen.dongjia.im.datamodel.AuctionSessionList;
import cc.zenbefen.dongjia.im.datamodel.ItemPage;
import cc.zenbefen.dongjia.im.datamodel.LiveList;
import io.reactivex.disposables.CompositeDisposable;

public class MessageApi extends BaseApi {

    private MsgCraftsApi service;

    private MessageApi(CompositeDisposable bag) {
        super(bag);
        // The service proxy is created once per MessageApi and reused by all four fetch methods.
        service = super.create2(MsgCraftsApi.class);
    }

    public static MessageApi create(CompositeDisposable bag) {
        return new MessageApi(bag);
    }


    public void fetchMessages(int page, ResultCallback<ItemPage> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        // This list asks for 200 rows per page, while the other three ask for 10.
        params.put("limit", 200);
        subscribe3(service.listSessionCraftsForMsg(params), ItemPage.class, callback);
    }

    public void fetchAuctions(int page, ResultCallback<AuctionSessionList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 10);
        subscribe3(service.listCraftsForMsg(params), AuctionSessionList.class, callback);
    }

    public void fetchGoods(int page, ResultCallback<LiveList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 10);
        // Loads LiveList pages from listLiveCraftsForMsg.
        subscribe3(service.listLiveCraftsForMsg(params), LiveList.class, callback);
    }

    public void fetchLives(int page, ResultCallback<ActivityList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", 10);
        // Loads ActivityList pages from listImActivityTabs.
        subscribe3(service.listImActivityTabs(params), ActivityList.class, callback);
    }

}
