/*
 * Wraps message, splash, device-token and robot-id endpoints of MiscApi. Five methods build a
 * parameter map and pass the service's Observable to the inherited subscribe2, with a TypeToken
 * for list payloads, or subscribe3, with a class. getTradeMsgs and getNotifyDetail build their map
 * with ParamBuilder and subscribe themselves: the chain is composed with ioToMain, decoded in a
 * flatMap and observed by a DataObserver given the shared compositeDisposable, which wraps the
 * outcome as SuccessResult or ErrorResult for the callback.
 */
package cc.zenbefen.dongjia.message.api;

import cc.zenbefen.dongjia.data.network.bean.QiYuInitBean;
import cc.zenbefen.dongjia.database.greendao.NotifyMsg;
import cc.zenbefen.dongjia.database.greendao.TradeMsg;
import cc.zenbefen.dongjia.http.ParamBuilder;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.DataObserver;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.common.api.MiscApi;
import cc.zenbefen.dongjia.model2.SplashInfo;
import cc.zenbefen.dongjia.model.MapBuilder;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

public class MessageClient extends BaseApi {
    private MiscApi api;

    protected MessageClient(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        // One MiscApi proxy per client serves every method.
        api = create2(MiscApi.class);
    }

    public static MessageClient create(CompositeDisposable compositeDisposable) {
        return new MessageClient(compositeDisposable);
    }

    public void getSplashList(int width, int height, ResultCallback<List<SplashInfo>> callback) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("width", width);
        map.put("height", height);
        Observable<ApiResponse> o = api.getBootPage(map);
        // The anonymous TypeToken subclass keeps the element type of List<SplashInfo> at runtime,
        // which List.class alone could not carry for Gson decoding.
        subscribe2(o, new TypeToken<List<SplashInfo>>() {
        }, callback);
    }

    // 获取消息列表
    public void getNotifyMsgs(long lastMsgId, String type, ResultCallback<List<NotifyMsg>> callback) {
        MapBuilder builder = MapBuilder.create();
        // An id of 0 or below leaves lastMsgId out, so only type is sent.
        if (lastMsgId > 0) {
            builder.put("lastMsgId", String.valueOf(lastMsgId));
        }
        builder.put("type", type);
        Observable<ApiResponse> o = api.getNewsList(builder.getMap());
        subscribe2(o, new TypeToken<List<NotifyMsg>>() {
        }, callback);
    }

    public void getDefaultNotifyMsgs(ResultCallback<List<NotifyMsg>> callback) {
        MapBuilder builder = MapBuilder.create();
        // No parameters are added, so an empty map is posted.
        Observable<ApiResponse> o = api.getSystemNews(builder.getMap());
        subscribe2(o, new TypeToken<List<NotifyMsg>>() {
        }, callback);
    }

    //交易消息列表
    public void getTradeMsgs(String lastMsdId, Integer type, ResultCallback<List<TradeMsg>> callback) {
        // Unlike the MapBuilder methods, values go through ParamBuilder, and the Integer type is
        // handed over as is.
        HashMap<String, String> map = ParamBuilder.create()
                .addParam("lastMsgId", lastMsdId)
                .addParam("type", type)
                .build(true);
        api.getTradeMsgs(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToType(new TypeToken<List<TradeMsg>>() {
                }))
                .subscribe(new DataObserver<List<TradeMsg>>(compositeDisposable) {
                    @Override
                    public void onSuccess(List<TradeMsg> bean) {
                        // Success and failure both reach the one callback, wrapped as
                        // SuccessResult or ErrorResult.
                        callback.callback(new SuccessResult<>(bean));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        callback.callback(new ErrorResult<List<TradeMsg>>(errorInfo));
                    }
                });
    }

    public void getNotifyDetail(String Msgid, ResultCallback<EmptyResult> callback) {
        HashMap<String, String> map = ParamBuilder.create()
                .addParam("msgid", Msgid)
                .build(true);
        // Posts msgid to readMsg; the payload is decoded only as EmptyResult, so the callback
        // learns success or failure and no detail.
        api.readMsg(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult bean) {
                        callback.callback(new SuccessResult<>(bean));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        callback.callback(new ErrorResult<EmptyResult>(errorInfo));
                    }
                });
    }

    /**
     * Posts an empty parameter map to registerDeviceToken.
     */
    public void registerDeviceToken(ResultCallback<EmptyResult> callback) {
        MapBuilder builder = MapBuilder.create();
        Observable<ApiResponse> o = api.registerDeviceToken(builder.getMap());
        // Decoding into EmptyResult means only success or failure reaches the callback.
        subscribe3(o, EmptyResult.class,callback);
    }

    public void getQiYuInit(int type, ResultCallback<QiYuInitBean> callback) {
        MapBuilder builder = MapBuilder.create();
        // The numeric type is sent as a string, like the other MapBuilder values here.
        builder.put("type", String.valueOf(type));
        Observable<ApiResponse> o = api.getRobotId(builder.getMap());
        subscribe3(o, QiYuInitBean.class, callback);
    }
}
