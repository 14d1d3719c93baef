package cc.zenbefen.dongjia.pay.viewmodel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.data.network.api.PayApi;
import cc.zenbefen.dongjia.data.network.bean.homepage.StandardBanner;
import cc.zenbefen.dongjia.http.exception.NetworkException;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.ordermanager.datamodel.RecommendItem;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResultBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The older pay result page: the settlement's result (status 1 paid, 2 being confirmed), then
 * its rows: the result card, the instalment progress and the instalments paid, the banners, a
 * title and the recommended works (two columns).
 */
public class PayViewModel extends DisposableViewModel {

    public final CallbackLiveData<Result2<PayResultBean>> payResult = new CallbackLiveData<>();
    public final CallbackLiveData<Object> itemsChanged = new CallbackLiveData<>();

    private PayResultBean result;
    private final List<StandardBanner.Banners> banners = new ArrayList<>();
    private final List<RecommendItem> recommendItems = new ArrayList<>();
    private boolean extrasLoaded;

    public void requestPayResult(String balanceId) {
        disposables.add(PayApi.getPayResult(balanceId)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    result = bean;
                    payResult.setValue(new Result2<>(true, bean, null, null));
                    itemsChanged.setValue(new Object());
                    if (!extrasLoaded) {
                        extrasLoaded = true;
                        loadBanners();
                        loadRecommendations(bean.getStepInfo() != null, balanceId);
                    }
                }, throwable -> {
                    int code = throwable instanceof NetworkException ? ((NetworkException) throwable).getCode() : -1;
                    payResult.setValue(new Result2<>(false, null, new ErrorInfo(throwable.getMessage(), code, null), null));
                }));
    }

    private void loadBanners() {
        Map<String, Object> params = new HashMap<>();
        params.put("bannerQueryKey", 11);
        disposables.add(PayApi.getBanners(params)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(banner -> {
                    if (banner.getBanners() != null) {
                        banners.addAll(banner.getBanners());
                    }
                    itemsChanged.setValue(new Object());
                }, throwable -> {
                }));
    }

    private void loadRecommendations(boolean step, String balanceId) {
        String logPid = (step ? "steppaysucc" : "paysucc_") + balanceId;
        disposables.add(PayApi.getPaySuccessRecommend(logPid, balanceId)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    recommendItems.addAll(list);
                    itemsChanged.setValue(new Object());
                }, throwable -> {
                }));
    }

    public List<Object> getItems() {
        List<Object> items = new ArrayList<>();
        if (result == null) {
            return items;
        }
        items.add(result);
        PayResultBean.StepInfoBean stepInfo = result.getStepInfo();
        if (stepInfo != null) {
            items.add(stepInfo);
            if (stepInfo.getChannels() != null) {
                items.addAll(stepInfo.getChannels());
            }
        }
        items.addAll(banners);
        if (!recommendItems.isEmpty()) {
            items.add("为你推荐");
            items.addAll(recommendItems);
        }
        return items;
    }

    /**
     * Position of the first recommended work in getItems().
     */
    public int getRecommendStartPosition() {
        List<Object> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof RecommendItem) {
                return i;
            }
        }
        return items.size();
    }
}
