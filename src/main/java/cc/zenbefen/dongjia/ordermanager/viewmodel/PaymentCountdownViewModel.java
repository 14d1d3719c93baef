/*
 * Loads one order by id and, while its status is 1, counts its remaining time down each second on
 * the handler's thread. loadOrder cancels any running countdown and requests the order; on arrival
 * it stores the order, sets or clears the error message and fires loadedEvent, and a status-1
 * order restarts the countdown. Each tick subtracts 1000 ms, fires countdownTick, then either
 * reschedules itself or reloads the order once time runs out, so countdown and loading form one
 * loop. setOrderId must be called before loadOrder.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import android.os.Handler;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

public class PaymentCountdownViewModel extends DisposableViewModel
{
    private String orderId;

    private OrderDetailBundle order;
    /**
     * Empty after a load that returned an order, the error text otherwise, and null before any
     * load completes.
     */
    private String errorMessage;

    private CallbackLiveData<Boolean> loadedEvent = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> statusEvent = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> countdownTick = new CallbackLiveData<>();

    private Runnable countdownTask;
    private Handler handler = new Handler();

    private OrderRepository repository = OrderRepository.create(disposables);

    public void loadOrder()
    {
        // Stops ticking while the request is in flight, so no tick runs against the order that is
        // about to be replaced.
        cancelCountdown();
        repository.getCouponOrderDetail (orderId, 1, new ResultCallback<OrderDetailBundle> () {
            @Override
            public void callback (Result2<OrderDetailBundle> result)
            {
                order = result.data;
                // Reset first, so a success after a failure clears the old message.
                errorMessage = "";
                if (order != null)
                {
                    if (order.getOrder().getStatus() == 1)
                    {
                        startCountdown();
                    }
                }
                else
                {
                    // Taken when no order came back; the text is read from result.error.
                    errorMessage = result.error.message;
                }
                // Fires after both success and failure, so observers must check getOrder or
                // getErrorMessage.
                loadedEvent.setValue(true);
            }
        });
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    private void startCountdown ()
    {
        cancelCountdown();
        countdownTask = new PaymentCountdownTask();
        handler.postDelayed (countdownTask, 1000);
    }

    public void cancelCountdown()
    {
        if (countdownTask != null)
        {
            handler.removeCallbacks (countdownTask);
        }
    }

    // Counts the remaining payment time down by one second and reloads the order when it runs out
    class PaymentCountdownTask implements Runnable
    {
        @Override
        public void run ()
        {
            long remain = order.getOrder().getRemainTime() - 1000;
            order.getOrder().setRemainTime (remain);

            countdownTick.setValue (true);

            // For example, 1500 ms left becomes 500 and the task reschedules; the next tick takes
            // it to -500 and reloads the order instead.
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

    public OrderDetailBundle getOrder()
    {
        return order;
    }

    public CallbackLiveData<Boolean> getCountdownTick()
    {
        return countdownTick;
    }

    public CallbackLiveData<Boolean> getStatusEvent()
    {
        return statusEvent;
    }
}
