/*
 * Wraps LiveHomeApi for the presenters. Each public method builds the request map and hands the
 * Observable to a BaseApi subscribe helper together with the target type; that helper reports the
 * parsed result to the ResultCallback. All subscriptions are tied to the CompositeDisposable given
 * to create, so when the owner clears it, requests in flight are dropped. Paged calls share the
 * map built by page.
 */
package cc.zenbefen.dongjia.live.homepage.api;

import cc.zenbefen.dongjia.data.network.bean.live.LiveCategoryBean;
import cc.zenbefen.dongjia.data.network.bean.live.LiveHomeBookLiveBean;
import cc.zenbefen.dongjia.data.network.bean.live.LiveHomeHotBean;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.live.homepage.model.CraftsModel;
import cc.zenbefen.dongjia.live.homepage.model.SubscribeCraftModel;
import cc.zenbefen.dongjia.live.homepage.model.TagGroupModel;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Requests of the older live home tabs; each passes the parsed result to the callback.
 */
public class LiveHomeRepository extends BaseApi {

    /**
     * Built in a field initializer, which runs after the super constructor has stored the
     * disposables.
     */
    private LiveHomeApi api = create2(LiveHomeApi.class);

    /**
     * Private so that callers go through create.
     */
    private LiveHomeRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static LiveHomeRepository create(CompositeDisposable compositeDisposable) {
        return new LiveHomeRepository(compositeDisposable);
    }

    /**
     * Returns a new mutable map on each call, so a caller such as listCategoryLives can add keys
     * without touching other requests. For example, page 1 gives {page=1}.
     */
    private static Map<String, Object> page(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        return params;
    }

    /**
     * subscribe3 takes a Class and is used for single-object results. The list calls use
     * subscribe2 with a TypeToken instead, because the anonymous subclass keeps the List's element
     * type, which a Class cannot carry.
     */
    public void getHot(int page, ResultCallback<LiveHomeHotBean> callback) {
        subscribe3(api.getHot(page(page)), LiveHomeHotBean.class, callback);
    }

    /**
     * Sends an empty map as the body; the endpoint takes no parameters.
     */
    public void listHotCrafts(ResultCallback<List<CraftsModel.CraftItem>> callback) {
        subscribe2(api.listHotCrafts(new HashMap<>()), new TypeToken<List<CraftsModel.CraftItem>>() {
        }, callback);
    }

    public void listCategoryTags(ResultCallback<List<TagGroupModel.TagListResult>> callback) {
        subscribe2(api.listCategoryTags(new HashMap<>()), new TypeToken<List<TagGroupModel.TagListResult>>() {
        }, callback);
    }

    /**
     * Example: tagId 12 with page 2 sends {page=2, tagId=12}.
     */
    public void listCategoryLives(long tagId, int page, ResultCallback<List<LiveCategoryBean>> callback) {
        Map<String, Object> params = page(page);
        params.put("tagId", tagId);
        subscribe2(api.listCategoryLives(params), new TypeToken<List<LiveCategoryBean>>() {
        }, callback);
    }

    public void listBookedLives(int page, ResultCallback<List<LiveHomeBookLiveBean>> callback) {
        subscribe2(api.listBookedLives(page(page)), new TypeToken<List<LiveHomeBookLiveBean>>() {
        }, callback);
    }

    public void listBookedCrafts(int page, ResultCallback<List<SubscribeCraftModel>> callback) {
        subscribe2(api.listBookedCrafts(page(page)), new TypeToken<List<SubscribeCraftModel>>() {
        }, callback);
    }

    /**
     * The id is sent under craftsmanId. cancelBookCraft sends the same map shape to the cancel
     * path.
     */
    public void bookCraft(long craftsmanId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("craftsmanId", craftsmanId);
        subscribe3(api.bookCraft(params), EmptyResult.class, callback);
    }

    public void cancelBookCraft(long craftsmanId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("craftsmanId", craftsmanId);
        subscribe3(api.cancelBookCraft(params), EmptyResult.class, callback);
    }
}
