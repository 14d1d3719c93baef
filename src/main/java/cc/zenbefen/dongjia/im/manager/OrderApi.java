package cc.zenbefen.dongjia.im.manager;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.im.api.ChatApi;
import cc.zenbefen.dongjia.im.datamodel.AutoReply;
import cc.zenbefen.dongjia.im.datamodel.DjLinkInfo;
import cc.zenbefen.dongjia.im.datamodel.IMOrderDetail;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat requests over http: the auto-reply settings, the orders that can be sent as cards and the
 * app link behind a URL typed in a message.
 */
public class OrderApi extends BaseApi {

    private final ChatApi service;

    private OrderApi(CompositeDisposable bag) {
        super(bag);
        service = create2(ChatApi.class);
    }

    public static OrderApi create(CompositeDisposable bag) {
        return new OrderApi(bag);
    }

    /**
     * 自动回复设置
     */
    public void fetchOrder(ResultCallback<AutoReply> callback) {
        subscribe3(service.getAutoAnswerDetail(new HashMap<String, Object>()), AutoReply.class, callback);
    }

    /**
     * 保存自动回复设置, 返回保存后的设置
     */
    public void postOrder(AutoReply config, ResultCallback<AutoReply> callback) {
        subscribe3(service.getAutoAnswer(config), AutoReply.class, callback);
    }

    /**
     * 订单列表, orderType 1 为买家订单, 2 为卖家订单; cursor 为 0 时不限定订单
     */
    public void fetchOrderDetails(int orderType, long cursor, int page, ResultCallback<List<IMOrderDetail>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", orderType);
        params.put("cursor", cursor);
        params.put("page", page);
        subscribe2(service.getMsgOrderList(params), new TypeToken<List<IMOrderDetail>>() {
        }, callback);
    }

    /**
     * 链接对应的 app 跳转
     */
    public void fetchByUrl(String url, ResultCallback<DjLinkInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        subscribe3(service.getAppUrl(params), DjLinkInfo.class, callback);
    }
}
