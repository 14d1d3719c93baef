/*
 * Fetches charge information for one order number and republishes the repository's result, success
 * or failure, through a single observable field. Each loadRemark call produces one new value, and
 * nothing else is cached.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderCharge2;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

public class OrderTrackingViewModel extends DisposableViewModel
{
    private CallbackLiveData<Result2<OrderCharge2>> result = new CallbackLiveData<>();

    private OrderRepository repository = OrderRepository.create (disposables);

    public void loadRemark(String orderNo)
    {
        repository.chargeCouponOrder (orderNo, new ResultCallback<OrderCharge2> () {
            @Override
            public void callback (Result2<OrderCharge2> result)
            {
                // Qualified with the outer class because the callback parameter has the same name
                // as the field.
                OrderTrackingViewModel.this.result.setValue (result);
            }
        });
    }

    public CallbackLiveData<Result2<OrderCharge2>> getResult()
    {
        return result;
    }
}
