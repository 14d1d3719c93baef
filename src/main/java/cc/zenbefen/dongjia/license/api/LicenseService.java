/*
 * Wraps LicenseApi for callers, handing the given CompositeDisposable to BaseApi and passing each
 * answer on to a ResultCallback typed as String.
 */
package cc.zenbefen.dongjia.license.api;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

public class LicenseService extends BaseApi {

    private final LicenseApi api = create2(LicenseApi.class);

    public static LicenseService create(CompositeDisposable compositeDisposable) {
        return new LicenseService(compositeDisposable);
    }

    protected LicenseService(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public void fetchLicenceUrl(ResultCallback<String> callback) {
        // The body is an empty map, so the request carries no parameters; String.class tells
        // subscribe3 which result type the callback receives.
        subscribe3(api.fetchLicenceUrl(new HashMap<String, Object>()), String.class, callback);
    }
}
