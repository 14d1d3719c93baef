/*
 * Repository that posts device identifiers, short-link lookups and patch checks through
 * DeeplinkApi. Each request method builds a parameter map and hands the outcome to a
 * ResultCallback. reportDeviceInfo subscribes itself and adds the subscription to the
 * compositeDisposable held by BaseApi, while the other two pass the request to BaseApi.subscribe3
 * with the model class to build.
 */
package cc.zenbefen.dongjia.repository;

import cc.zenbefen.dongjia.model.AddressBinding;
import cc.zenbefen.dongjia.model.PatchInfo;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.repository.api.DeeplinkApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 应用相关
 */
public class AppRepository extends BaseApi{

    /**
     * Retrofit proxy made once by BaseApi.create2 in the constructor and used by every request
     * here.
     */
    private final DeeplinkApi deeplinkApi;

    protected AppRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        deeplinkApi = create2(DeeplinkApi.class);
    }

    /**
     * Factory; reportDeviceInfo registers its subscription in the disposable passed here, so
     * disposing it stops a pending callback.
     */
    public static AppRepository create(CompositeDisposable compositeDisposable){
        return new AppRepository(compositeDisposable );
    }

    /**
     * 上传设备信息
     *
     * @param imei 取不到传null
     * @param oaid 取不到传null
     * @param androidId 取不到传null
     * @param deviceUuid 取不到传null
     * @param resultCallback 处理函数
     */
    public void reportDeviceInfo(String imei, String oaid, String androidId, String deviceUuid, ResultCallback<ApiResponse> resultCallback) {

        // os is always 0 and channel is always present; each device identifier is sent only when
        // non-null, so a missing one is absent from the body rather than sent as null.
        Map<String, Object> map = new HashMap<>();
        map.put("os", 0);
        if (imei != null) {
            map.put("imei", imei);
        }
        if (oaid != null) {
            map.put("oaid", oaid);
        }
        if (androidId != null) {
            map.put("androidId", androidId);
        }
        if (deviceUuid != null) {
            map.put("deviceUuid", deviceUuid);
        }
        map.put("channel", AppConfig.channel);

        Disposable disposable = deeplinkApi
                .matchDeeplink(map)
                .compose(RxTransformers.ioToMain())
                .subscribe(apiResponse -> handleResponse(resultCallback,apiResponse),
                        throwable -> handleError(resultCallback,throwable));

        // Adding the subscription lets the owner cancel it together with its other requests by
        // disposing compositeDisposable.
        compositeDisposable.add(disposable);
    }

    /**
     * Wraps the raw response and its pvid in a SuccessResult. It throws Exception to fit RxJava's
     * Consumer; if the callback throws in onNext, RxJava routes that exception to handleError.
     */
    private static void handleResponse(ResultCallback resultCallback, ApiResponse apiResponse) throws Exception {
        resultCallback.callback(new SuccessResult<>(apiResponse,apiResponse.getPvid()));
    }

    private static void handleError(ResultCallback resultCallback, Throwable throwable) throws Exception {
        // Any failure becomes an ErrorResult carrying only the throwable's message, with code -1
        // and no data.
        resultCallback.callback(new ErrorResult<>(new ErrorInfo(throwable.getMessage(), -1, null)));
    }


    /**
     * 获取短链相关信息
     */
    public void fetchShortLinkInfo(String encryptUrl, ResultCallback<AddressBinding> resultCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("encryptUrl", encryptUrl);

        // The response is handed to BaseApi.subscribe3, which turns it into an AddressBinding for
        // the callback.
        subscribe3(deeplinkApi.getShortLinkInfo(params), AddressBinding.class, resultCallback);
    }

    /**
     * 修复
     */
    public void fetchPatchInfo(String tinkerId, ResultCallback<PatchInfo> resultCallback) {
        // The package name is a fixed string, and version is VERSION_NAME from this package's own
        // BuildConfig.
        Map<String, Object> params = new HashMap<>();
        params.put("pkgName", "cc.zenbefen.dongjia");
        params.put("manifestTinkerId", tinkerId);
        params.put("version", BuildConfig.VERSION_NAME);

        subscribe3(deeplinkApi.checkAndroidFix(params), PatchInfo.class, resultCallback);
    }


}
