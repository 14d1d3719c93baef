/*
 * Wraps QrCodeService calls for mini-program codes, logo config and poster generation, each tied
 * to the CompositeDisposable given at creation. fetchScene and fetchPage strip a leading slash and
 * send the cp map as JSON under scene; fetchPage also picks the endpoint by contentScene. Results
 * go through subscribe3 or, for posters, a FileDownloadObserver that saves the response to a file.
 */
package cc.zenbefen.dongjia.djshare.net;

import cc.zenbefen.dongjia.djshare.middleware.ShareContext;
import cc.zenbefen.dongjia.djshare.model.LogoInfo;
import cc.zenbefen.dongjia.djshare.model.ShareParams;
import cc.zenbefen.dongjia.djshare.qrcode.QrCodeService;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.config.ConfigPrefs;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.MapBuilder;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取小程序码
 */
public class ApiClient extends BaseApi {

    /**
     * Field initializers run after super(), so create2 is called once BaseApi's constructor has
     * finished.
     */
    private QrCodeService service = create2(QrCodeService.class);

    protected ApiClient(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static ApiClient create(CompositeDisposable compositeDisposable) {
        return new ApiClient(compositeDisposable);
    }

    public void fetchScene(String path, HashMap<String, Object> cp, int contentScene, boolean isHyaline, ResultCallback<Map> callback) {
        if (path.startsWith("/")) {
            path = path.replaceFirst("/", "");
        }
        // For TYPE_PAGE, page is put into the caller's cp map, changing it in place. Any exception
        // from put, such as with a null cp, is swallowed and the scene is still sent.
        if (contentScene == ShareParams.TYPE_PAGE) {
            try {
                cp.put("page", path);
            } catch (Exception ignored) {

            }
        }
        final Map<String, Object> params = MapBuilder.create()
                .put("scene", new Gson().toJson(cp))
                .build();
        Observable<ApiResponse> result = service.postShortenScene(params);
        subscribe3(result, Map.class, callback);
    }

    public void fetchPage(String path, HashMap<String, Object> cp, int contentScene, boolean isHyaline, ResultCallback<String> callback) {
        if (path.startsWith("/")) {
            path = path.replaceFirst("/", "");
        }
        // For TYPE_PAGE the path moves into cp and the posted page becomes pages/router. Example:
        // /goods/detail with contentScene 11 posts page pages/router and a scene whose page is
        // goods/detail.
        if (contentScene == ShareParams.TYPE_PAGE) {
            try {
                cp.put("page", path);
            } catch (Exception ignored) {
            }
            path = "pages/router";
        }
        final Map<String, Object> params = MapBuilder.create()
                .put("page", path)
                .put("scene", new Gson().toJson(cp))
                .put("is_hyaline", isHyaline)
                .build();
        // postAuctionQrcode is the default endpoint; contentScene 6 switches to postLiveQrcode and
        // 3 to postDhQrcode.
        Observable<ApiResponse> result = service.postAuctionQrcode(params);
        if (ShareParams.TYPE_POSTER == contentScene) {
            result = service.postLiveQrcode(params);
        } else if (ShareParams.TYPE_MINI_PROGRAM == contentScene) {
            result = service.postDhQrcode(params);
        }
        subscribe3(result, String.class, callback);
    }

    public void fetchConfig(int scene, ResultCallback<LogoInfo> callback) {
        // The one-entry map is immutable and sends scene under the key type.
        Map<String, Object> param = Collections.singletonMap("type", scene);
        final Observable<ApiResponse> api = service.postAuctionActivityLogo(param);

        subscribe3(api, LogoInfo.class, callback);
    }

    /**
     * Posts platform as biz with the shared uid, rsc and the poster model. The reply is saved as
     * fileName in the downloads directory, and callback, which must be non-null, receives the file
     * path or the error.
     */
    public void reportShare(String platform, Object poster, long rsc, String fileName, final ResultCallback<String> callback) {
        Map<String, Object> body = new HashMap<>();
        body.put("biz", platform);
        body.put("shareUid", ShareContext.shareUid);
        body.put("rsc", rsc);
        body.put("model", poster);
        final ConfigPrefs p = ConfigPrefs.getInstance(AppContext.getApplication());
        // Any build type other than release marks the request with debug=true.
        if (!p.getBuildType().equals("release")) {
            body.put("debug", true);
        }

        service.postPosterGenerator(body)
                .compose(RxTransformers.ioToMain())
                .subscribe(new FileDownloadObserver(compositeDisposable, fileName) {
                    @Override
                    public void deliver(Result2<String> result) {
                        callback.callback(result);
                    }
                });
    }
}
