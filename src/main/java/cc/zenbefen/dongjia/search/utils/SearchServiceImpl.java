/*
 * Implements SearchService by delegating the new-customer float data to NewCustomerManager and the
 * coupon id lookup to FloatAirRepository.
 */
package cc.zenbefen.dongjia.search.utils;

import android.os.Bundle;

import cc.zenbefen.dongjia.search.repository.FloatAirRepository;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.SearchService;

public class SearchServiceImpl implements SearchService {
    @Override
    public Bundle getNewCustomerModel() {
        return NewCustomerManager.getInstance().getBundle();
    }

    @Override
    public void updateNewCustomerCustomerFloat() {
        NewCustomerManager.getInstance().refresh();
    }

    /**
     * Reports only a positive result: the callback gets true when the fetch succeeds and has an
     * item bar, and is not called otherwise.
     */
    @Override
    public void updateNewCustomerCustomerFloat(Callback2<Boolean> mCallback2) {
        NewCustomerManager.getInstance().fetchNewCustomer(response -> {
            if (response.success && response.data != null && response.data.getItemBar() != null && mCallback2 != null) {
                mCallback2.callback(true);
            }
        });
    }

    @Override
    public void requestNewCustomerCouponCount(Callback2<Long> newCustomerActivityIdCallback) {
        FloatAirRepository.newInstance(null).fetchFloatAir(response -> {
            if (newCustomerActivityIdCallback != null) {
                if (response.success) {
                    newCustomerActivityIdCallback.callback(response.data != null && response.data.getItemBar() != null
                            ? response.data.getItemBar().getId() : 0L);
                } else {
                    newCustomerActivityIdCallback.callback(0L);
                }
            }
        });
    }
}
