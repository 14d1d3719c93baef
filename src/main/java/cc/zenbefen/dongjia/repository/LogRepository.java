/*
 * Fire-and-forget log upload: recordLog posts the given map as JSON to the data-trace server and
 * ignores both success and failure.
 */
package cc.zenbefen.dongjia.repository;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.DataObserver;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.repository.api.UrlApi;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public class LogRepository extends BaseApi {


    private UrlApi logApi;

    protected LogRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        logApi = create2(UrlApi.class);
    }

    public static LogRepository create25(CompositeDisposable compositeDisposable) {
        return new LogRepository(compositeDisposable);
    }

    public void recordLog(Map<String, Object> params) {

        // UrlApi takes a full address, so the endpoint is dataTraceServerUrl with log/v2/record
        // appended directly; the configured base must end with a slash for the path to join.
        logApi
                .postToUrl(ServerUrls.dataTraceServerUrl + "log/v2/record", params)
                .compose(RxTransformers.ioToMain())
                .subscribe(new DataObserver<String>(compositeDisposable) {

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onSuccess(String s) {

                    }
                });
    }
}
