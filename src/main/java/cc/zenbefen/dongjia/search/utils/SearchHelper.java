package cc.zenbefen.dongjia.search.utils;

import android.app.Activity;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.search.datamodel.SearchImageItem;
import cc.zenbefen.dongjia.search.datamodel.SearchResultModel;
import cc.zenbefen.dongjia.search.repository.FloatAirRepository;
import cc.zenbefen.dongjia.service.SearchService;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;

/**
 * Search state of the older screens: the category page's image strip (fetched once and cached),
 * and the reset after a purchase, which fetches the new-customer float again and drops the cache.
 */
public class SearchHelper extends BaseApi {

    public interface ImagesCallback {
        void onImages(List<SearchImageItem> images);
    }

    private static List<SearchImageItem> images;

    private final SearchHelperService service = create2(SearchHelperService.class);

    private SearchHelper() {
        super(new CompositeDisposable());
    }

    /**
     * Calls back at once from the cache; otherwise requests the strip and calls back with null
     * when the request fails.
     */
    public static void loadImages(Activity activity, ImagesCallback callback) {
        if (images != null) {
            callback.onImages(images);
            return;
        }
        SearchHelper helper = new SearchHelper();
        helper.subscribe2(helper.service.fetchImages(new HashMap<>()),
                new TypeToken<List<SearchImageItem>>() {
                }, result -> {
                    if (result.success) {
                        images = result.data;
                    }
                    if (activity != null && !activity.isFinishing()) {
                        callback.onImages(result.success ? result.data : null);
                    }
                });
    }

    public static void reset() {
        images = null;
        ServiceFactory.create(SearchService.class).updateNewCustomerCustomerFloat();
    }

    /**
     * The new-customer float's link (v4/customer/floatAirView) as the page to open; a failed
     * request is passed on as it is.
     */
    public static void fetchSearchHint(ResultCallback<SearchResultModel> callback) {
        FloatAirRepository.newInstance(new CompositeDisposable()).fetchFloatAir(result -> {
            if (result.success) {
                String url = result.data != null && result.data.getAirView() != null ? result.data.getAirView().getAddr() : null;
                callback.callback(new SuccessResult<>(new SearchResultModel(url), result.pvid));
            } else {
                callback.callback(new cc.zenbefen.dongjia.httpnew.response.ErrorResult<>(result.error));
            }
        });
    }

    public interface RedPackObserver {
        void onRedPackInfoChanged(SearchResultModel.RedPackInfo info);
    }

    /**
     * The new-customer float as the discover page's red pack (null when there is none); delivered
     * once, and only while the owner is still alive.
     */
    public static void observeRedPack(androidx.lifecycle.LifecycleOwner owner, RedPackObserver observer) {
        FloatAirRepository.newInstance(new CompositeDisposable()).fetchFloatAir(result -> {
            if (owner.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.DESTROYED) {
                return;
            }
            cc.zenbefen.dongjia.search.datamodel.SearchHeader.AirView air =
                    result.success && result.data != null ? result.data.getAirView() : null;
            observer.onRedPackInfoChanged(air == null ? null
                    : new SearchResultModel.RedPackInfo(air.getPic(), air.getType(), air.getAddr(), air.getTag()));
        });
    }
}
