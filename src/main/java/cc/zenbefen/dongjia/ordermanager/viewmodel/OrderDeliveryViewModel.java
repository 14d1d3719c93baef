/*
 * Holds one order's id and a page number, fetches the order's info and a page of its delivery data
 * through the repository, caches the latest of each and republishes it to observers. Call
 * setOrderId, and setPage if a page other than 1 is wanted, before either load; both requests read
 * those fields when they are made, so an unset id is sent as 0. In each callback the data field is
 * stored before setValue, so an observer that reads the getter sees the fresh value.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.SellerOrderItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.SplitOrderInfo;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

public class OrderDeliveryViewModel extends DisposableViewModel
{
    private long orderId;
    private SellerOrderItem orderInfo;

    private SplitOrderInfo deliveryInfo;
    /**
     * Page sent with the delivery request; starts at 1 and changes only through setPage.
     */
    private int page = 1;

    public CallbackLiveData<Result2<SellerOrderItem>> orderInfoResult = new CallbackLiveData<>();
    public CallbackLiveData<Result2<SplitOrderInfo>> deliveryResult = new CallbackLiveData<>();

    private OrderRepository repository = OrderRepository.create(disposables);

    public void loadOrderInfo ()
    {
        repository.getCouponOrderBalance (orderId, new ResultCallback<SellerOrderItem> () {
            @Override
            public void callback (Result2<SellerOrderItem> result)
            {
                // An exception while storing or publishing is printed and dropped, so observers
                // get no value for that result.
                try
                {
                    orderInfo = result.data;
                    orderInfoResult.setValue (result);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadDelivery()
    {
        repository.addCouponOrder (orderId, page, new ResultCallback<SplitOrderInfo> () {
            @Override
            public void callback (Result2<SplitOrderInfo> result)
            {
                // Stored whether or not the request succeeded, so a failed result replaces the
                // cached delivery info with its data field.
                deliveryInfo = result.data;
                deliveryResult.setValue (result);
            }
        });
    }

    public SplitOrderInfo getDeliveryInfo ()
    {
        return deliveryInfo;
    }

    public long getOrderId ()
    {
        return orderId;
    }

    public void setOrderId (long orderId)
    {
        this.orderId = orderId;
    }

    /**
     * Lets the caller supply order info directly; the next loadOrderInfo overwrites it.
     */
    public void setOrderInfo (SellerOrderItem orderInfo)
    {
        this.orderInfo = orderInfo;
    }

    public SellerOrderItem getOrderInfo ()
    {
        return orderInfo;
    }

    public void setPage (int page)
    {
        this.page = page;
    }

    public int getPage ()
    {
        return page;
    }
}
