/*
 * Keeps one process-wide Bundle describing a floating entry (pic, tag, addr, type) and refreshes
 * it from FloatAirRepository. Each successful fetch clears and refills the bundle, then posts
 * event 10019 through PortalManager. Callers reading getBundle share the same object and see each
 * update.
 */
package cc.zenbefen.dongjia.search.utils;

import android.os.Bundle;

import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.search.datamodel.SearchHeader;
import cc.zenbefen.dongjia.search.repository.FloatAirRepository;

public class NewCustomerManager {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile NewCustomerManager instance;

    public static NewCustomerManager getInstance() {
        if (instance == null) {
            synchronized (NewCustomerManager.class) {
                if (instance == null) {
                    instance = new NewCustomerManager();
                }
            }
        }
        return instance;
    }

    private final Bundle bundle = new Bundle();

    private NewCustomerManager() {
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Fetches without a caller callback; only the bundle and the posted event reflect the result.
     */
    public void refresh() {
        fetchNewCustomer(null);

    }

    public void fetchNewCustomer(ResultCallback<SearchHeader> callback2) {

        FloatAirRepository.newInstance(new io.reactivex.disposables.CompositeDisposable())
                .fetchFloatAir(response -> {
                    handleResponse(callback2, response);
                });
    }

    /**
     * On success the bundle is cleared first, so a response without an air view leaves it empty;
     * on failure the previous contents remain. The callback, if given, receives the response
     * either way.
     */
    private void handleResponse(ResultCallback callback2, Result2<SearchHeader> response) {
        if (response.success) {
            SearchHeader data = response.data;
            bundle.clear();
            if (data != null && data.getAirView() != null) {
                bundle.putString("pic", data.getAirView().getPic());
                bundle.putString("tag", data.getAirView().getTag());
                bundle.putString("addr", data.getAirView().getAddr());
                bundle.putInt("type", data.getAirView().getType());
            }
            PortalManager.getInstance().post(10019, new Bundle());
        }
        if (callback2 != null) {
            callback2.callback(response);
        }
    }


}
