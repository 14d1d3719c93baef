/*
 * Keeps a paged, growing list of orders plus a once-a-second countdown over orders still waiting
 * for payment. refresh resets to page 1 and loadPage requests the current page; each non-empty
 * page is appended and advances the page counter, and a non-empty first page at once chains a
 * request for the second. After every loaded page the map of list positions with status 1 is
 * rebuilt. The countdown task started in the constructor walks that map each second, lowers each
 * order's remaining time, posts its position and refreshes the whole list when one runs out.
 * Errors and list states reach observers through separate events.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderActivityInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

public class OrderListViewModel extends DisposableViewModel
{
    /**
     * Next page to request; 0 until refresh sets it to 1, then raised by one after each non-empty
     * page.
     */
    private int page;
    private CallbackLiveData<Boolean> loadedEvent = new CallbackLiveData<>();
    private CallbackLiveData<Integer> positionTick = new CallbackLiveData<>();
    private List<OrderDetailBundle> orders = new ArrayList<>();
    private CallbackLiveData<String> errorMessage = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> emptyEvent = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> noMoreEvent = new CallbackLiveData<>();

    /**
     * Created with the constructing thread's looper, so the countdown task runs on that thread.
     */
    private Handler handler = new Handler ();
    private Runnable countdownTask;
    /**
     * Maps list position to order for orders with status 1; rebuilt after each loaded page.
     */
    private HashMap<Integer, OrderDetailBundle> countdownOrders = new HashMap<>();

    private OrderRepository repository = OrderRepository.create (disposables);

    /**
     * The countdown starts as soon as the view model exists, before any page is loaded; with an
     * empty map each tick only reschedules itself.
     */
    public OrderListViewModel()
    {
        startCountdown();
    }

    public void refresh()
    {
        page = 1;
        loadPage();
    }

    public void loadPage()
    {
        // Captured so the callback handles the page that was asked for, even if page changes
        // before the response arrives.
        final int currentPage = page;
        repository.getCouponOrderList (currentPage, 1, new ResultCallback<List<OrderDetailBundle>> () {
            @Override
            public void callback (Result2<List<OrderDetailBundle>> result)
            {
                if (result.success)
                {
                    onPageLoaded (result.data, currentPage);
                }
                else
                {
                    // On failure the list, the page counter and the countdown map stay as they
                    // were.
                    errorMessage.setValue (result.error.message);
                }
            }
        });
    }

    private void onPageLoaded(List<OrderDetailBundle> loaded, int currentPage)
    {
        // An empty first page clears earlier orders and countdown positions, fires emptyEvent
        // and returns.
        if (currentPage == 1 && loaded.size() == 0)
        {
            orders.clear();
            countdownOrders.clear();
            emptyEvent.setValue (true);
            return;
        }

        // A non-empty first page replaces the list instead of being appended to it.
        if (currentPage == 1)
        {
            orders.clear();
        }

        // An empty later page marks the end: page is not advanced, so the next loadPage asks for
        // the same page again.
        if (loaded.size() == 0)
        {
            noMoreEvent.setValue (true);
        }
        else
        {
            orders.addAll (loaded);
            loadedEvent.setValue (true);
            page ++;
        }

        // Chains one extra request after the first page: refresh loads page 1, page becomes 2, and
        // page 2 is fetched right away; later pages do not chain.
        if (currentPage == 1 && loaded.size() > 0)
        {
            loadPage();
        }

        // Remember the positions of orders whose payment is still counting down
        countdownOrders.clear();
        // Keys are indices into orders, so the posted positions match the list only until it
        // changes again.
        for (int i = 0; i < orders.size(); i ++)
        {
            OrderDetailBundle order = orders.get (i);
            if (order.getOrder().getStatus() == 1)
            {
                countdownOrders.put (i, order);
            }
        }
    }

    public void checkStatus(OrderDetailBundle order, ResultCallback<Boolean> callback)
    {
        // On success the jump type and target are copied into the order and the callback gets
        // true; on failure only errorMessage is set.
        repository.getCouponProductDetail (order.getOrderItem().getCouponProductId(), order.getOrder().getId(), new ResultCallback<OrderActivityInfo> () {
            @Override
            public void callback (Result2<OrderActivityInfo> result)
            {
                if (result.success)
                {
                    order.setJumpType (result.data.getAddrType());
                    order.setJumpTarget (result.data.getAddr());
                    // The callback is called only in the success branch, so a caller waiting on it
                    // hears nothing when the request fails.
                    callback.callback (new Result2<> (true, true, null, null));
                }
                else
                {
                    errorMessage.setValue (result.error.message);
                }
            }
        });
    }

    /**
     * Removes any pending task first so only one tick stays queued, then schedules a new task one
     * second out.
     */
    private void startCountdown()
    {
        cancelCountdown();
        countdownTask = new ListCountdownTask();
        handler.postDelayed (countdownTask, 1000);
    }

    /**
     * Stops the cycle until startCountdown is called again, since ticks are rescheduled only from
     * inside the task.
     */
    public void cancelCountdown()
    {
        if (countdownTask != null)
        {
            handler.removeCallbacks (countdownTask);
        }
    }

    public CallbackLiveData<Boolean> getLoadedEvent ()
    {
        return loadedEvent;
    }

    public List<OrderDetailBundle> getOrders ()
    {
        return orders;
    }

    public CallbackLiveData<String> getErrorMessage ()
    {
        return errorMessage;
    }

    public CallbackLiveData<Boolean> getEmptyEvent ()
    {
        return emptyEvent;
    }

    public CallbackLiveData<Boolean> getNoMoreEvent ()
    {
        return noMoreEvent;
    }

    class ListCountdownTask implements Runnable
    {
        @Override
        public void run ()
        {
            // For example, an order at position 2 with 3000 ms left holds 2000 after this pass,
            // and 2 is posted to positionTick.
            Set<Integer> keys = countdownOrders.keySet();
            Iterator<Integer> iter = keys.iterator();
            while (iter.hasNext())
            {
                int position = iter.next();
                OrderDetailBundle order = countdownOrders.get (position);

                long remain = order.getOrder().getRemainTime() - 1000;
                order.getOrder().setRemainTime (remain);

                positionTick.setValue (position);
                // When any order reaches zero, the whole list is reloaded from page 1.
                if (remain <= 0)
                {
                    OrderListViewModel.this.refresh();
                }
            }
            // Reschedules after every pass, so ticks go on until cancelCountdown is called.
            startCountdown();
        }
    }

    public CallbackLiveData<Integer> getPositionTick()
    {
        return positionTick;
    }
}
