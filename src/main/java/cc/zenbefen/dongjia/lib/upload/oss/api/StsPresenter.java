package cc.zenbefen.dongjia.lib.upload.oss.api;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.upload.oss.model.StsToken;
import cc.zenbefen.dongjia.lib.util.MapBuilder;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 请求 OSS 上传凭证。The type ("image", "video" or "file") is sent as the body's "type".
 */
public class StsPresenter extends BaseApi {

    interface StsApi {
        @POST("v4/aliyun/ossSts")
        Observable<ApiResponse> requestSts(@Body Map<String, Object> body);
    }

    private final StsApi api;

    private StsPresenter(CompositeDisposable disposable) {
        super(disposable);
        api = create2(StsApi.class);
    }

    /**
     * A null container leaves the request unmanaged; it then runs to its end.
     */
    public static StsPresenter create2(CompositeDisposable disposable) {
        return new StsPresenter(disposable);
    }

    public void requestSts(String type, ResultCallback<StsToken> callback) {
        subscribe3(api.requestSts(MapBuilder.create().put("type", type).build()), StsToken.class, callback);
    }
}
