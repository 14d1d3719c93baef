/*
 * Fetches price details for one order, and setOrderNo must be called before loadPriceInfo.
 * loadPriceInfo requests the order's price bundle, stores it in priceInfo and errorMessage, then
 * sets successData to true. Observers read the outcome through getPriceInfo and getErrorMessage,
 * not from the LiveData value.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import android.os.Handler;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailBundle;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

public class OrderCountdownViewModel extends DisposableViewModel {

    private OrderRepository orderRepository;
    private Runnable pendingTask;
    private Handler mainHandler;
    private String orderNo;
    private String errorMessage;
    private OrderDetailBundle priceInfo;


    private CallbackLiveData<Boolean> successData;
    private CallbackLiveData<Boolean> flagData;
    private CallbackLiveData<Boolean> loadingData;
    public CallbackLiveData<String> messageData;
    public OrderCountdownViewModel() {
        this.successData=new CallbackLiveData<>();
        this.loadingData=new CallbackLiveData<>();
        this.messageData=new CallbackLiveData<>();
        this.flagData=new CallbackLiveData<>();
        // The no-argument Handler binds to the current thread's Looper, so the view model must be
        // built on a thread that has one.
        this.mainHandler = new Handler();
        this.orderRepository = OrderRepository.create(disposables);
    }

    public void loadPriceInfo(){
        orderRepository.getCouponOrderDetail(orderNo, 2, new ResultCallback<OrderDetailBundle>() {
            @Override
            public void callback(Result2<OrderDetailBundle> result) {
                // Replaced on every response, including by null.
                priceInfo=result.data;
				try{
                    errorMessage="";
					// The error message is kept only when no data came back. successData gets true
					// in both cases, so observers tell them apart by a null getPriceInfo.
					if(priceInfo==null&&result.error!=null){
                        errorMessage= result.error.message;
					}
                    successData.setValue(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOrderNo(String orderNo) { this.orderNo = orderNo;}


    public CallbackLiveData<Boolean> getSuccessData() { return successData; }

    public CallbackLiveData<String> getMessageData() { return messageData; }

    public String getErrorMessage() {  return errorMessage;  }

    public OrderDetailBundle getPriceInfo() { return priceInfo; }

    public CallbackLiveData<Boolean> getFlagData() { return flagData; }

    public CallbackLiveData<Boolean> getLoadingData() { return loadingData;}
}
