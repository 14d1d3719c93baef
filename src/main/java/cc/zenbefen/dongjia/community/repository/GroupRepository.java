/*
 * Fetches the circles recommended for one order. The static create method binds a GroupRepository
 * to a CompositeDisposable. load() posts {"orderId": …} as JSON to the recommendTopic endpoint and
 * hands the response, together with the full List<GroupItemModel> type, to the inherited
 * subscribe2 along with the caller's callback.
 */
package cc.zenbefen.dongjia.community.repository;

import cc.zenbefen.dongjia.community.datamodel.GroupItemModel;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 圈子推荐: 按订单推荐相关的圈子
 */
public class GroupRepository extends BaseApi {

    /**
     * Retrofit interface: a single POST whose map body is sent as the JSON request body under the
     * declared content type.
     */
    interface GroupApi {
        @Headers({"Content-type: application/json"})
        @POST("v4/holo/recommendTopic/list")
        Observable<ApiResponse> listRecommendGroups(@Body Map<String, Object> body);
    }

    /**
     * Field initializers run after super(compositeDisposable) returns, so create2 is called on a
     * fully constructed BaseApi.
     */
    private GroupApi api = create2(GroupApi.class);

    /**
     * Private so that instances come only from create().
     */
    private GroupRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static GroupRepository create(CompositeDisposable compositeDisposable) {
        return new GroupRepository(compositeDisposable);
    }

    /**
     * 订单相关的圈子, 按推荐顺序排列
     */
    public void load(String orderId, ResultCallback<List<GroupItemModel>> callback) {
        // Builds the request body with a single key; a null orderId is put into the map as-is.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // The anonymous TypeToken subclass keeps the generic List<GroupItemModel> type at runtime,
        // which erasure would otherwise drop.
        subscribe2(api.listRecommendGroups(map), new TypeToken<List<GroupItemModel>>() {
        }, callback);
    }
}
