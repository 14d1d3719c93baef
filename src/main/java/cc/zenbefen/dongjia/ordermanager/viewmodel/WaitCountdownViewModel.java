/*
 * Loads one order by id, then its coupon product details, and counts the order's remaining time
 * down each second while its status is 1. A successful load stores the order, fires loadedEvent,
 * requests the extra info only while none is stored, and starts the countdown for status 1. A
 * failed load only publishes the error message. Each tick subtracts 1000 ms, fires countdownTick,
 * and either reschedules or reloads the order at zero, which may start a new countdown. setOrderId
 * must be called before loadOrder.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import android.os.Handler;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderActivityInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

public class WaitCountdownViewModel extends DisposableViewModel
{
    private String orderId;

    private OrderDetailBundle order;
    /**
     * Null until an extra-info request succeeds; while it stays null, each successful order load
     * asks again.
     */
    private OrderActivityInfo extraInfo;

    private CallbackLiveData<Boolean> loadedEvent = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> extraLoadedEvent = new CallbackLiveData<>();
    private CallbackLiveData<String> errorMessage = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> countdownTick = new CallbackLiveData<>();

    private Handler handler = new Handler();
    private Runnable countdownTask;

    private OrderRepository repository = OrderRepository.create(disposables);

    public void loadOrder()
    {
        // A countdown already queued keeps running during the request; startCountdown replaces it
        // only when the reloaded order has status 1.
        repository.getCouponOrderDetail (orderId, 1, new ResultCallback<OrderDetailBundle> () {
            @Override
            public void callback (Result2<OrderDetailBundle> result)
            {
                if (result.success)
                {
                    order = result.data;
                    loadedEvent.setValue (true);
                    // Checking the field means repeated reloads, such as the one at the end of a
                    // countdown, request extra info only until one succeeds.
                    if (extraInfo == null)
                    {
                        loadExtraInfo();
                    }
                    if (order.getOrder().getStatus() == 1)
                    {
                        startCountdown();
                    }
                }
                else
                {
                    // On failure order keeps its previous value and no countdown is started.
                    errorMessage.setValue (result.error.message);
                }
            }
        });
    }

    private void loadExtraInfo()
    {
        // Reads the coupon product from the loaded order, so it must run after a successful load.
        repository.getCouponProductDetail (order.getOrderItem().getCouponProductId(), orderId, new ResultCallback<OrderActivityInfo> () {
            @Override
            public void callback (Result2<OrderActivityInfo> result)
            {
                // Failures are dropped; no error message is published for the extra info.
                if (result.success)
                {
                    extraInfo = result.data;
                    // Goes through the getter, which returns extraLoadedEvent.
                    getExtraLoaded().setValue (true);
                }
            }
        });
    }

    private void startCountdown()
    {
        // Cancelling first keeps at most one tick pending.
        cancelCountdown();
        countdownTask = new WaitCountdownTask();
        handler.postDelayed (countdownTask, 1000);
    }

    public void cancelCountdown()
    {
        if (countdownTask != null)
        {
            handler.removeCallbacks (countdownTask);
        }
    }

    // Counts the remaining time down by one second and reloads the order when it runs out
    class WaitCountdownTask implements Runnable
    {
        @Override
        public void run ()
        {
            long remain = order.getOrder().getRemainTime() - 1000;
            order.getOrder().setRemainTime (remain);

            countdownTick.setValue (true);
            // For example, 2000 ms left gives 1000 and a reschedule; the next tick reaches 0 and
            // reloads the order.
            if (order.getOrder().getRemainTime() <= 0)
            {
                loadOrder();
            }
            else
            {
                startCountdown();
            }
        }
    }

    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public CallbackLiveData<Boolean> getLoadedEvent ()
    {
        return loadedEvent;
    }

    public CallbackLiveData<String> getErrorMessage ()
    {
        return errorMessage;
    }

    public OrderDetailBundle getOrder()
    {
        return order;
    }

    public OrderActivityInfo getExtraInfo()
    {
        return extraInfo;
    }

    public CallbackLiveData<Boolean> getCountdownTick ()
    {
        return countdownTick;
    }

    public CallbackLiveData<Boolean> getExtraLoaded ()
    {
        return extraLoadedEvent;
    }
}
