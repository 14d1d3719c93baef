/*
 * Wraps shop and craftsman endpoints. Each public method turns its arguments into a request body
 * and sends it through the api2 ShopService interface built in the constructor, then hands the
 * decoded Result2 to the caller's ResultCallback. List results are decoded with a TypeToken,
 * either through an explicit compose/flatMap/subscribe chain or through subscribe2; single objects
 * go through subscribe3 with a Class. The only shared state is the api instance and the
 * CompositeDisposable given to create(), which is passed to BaseApi and to every ResultObserver
 * here.
 */
package cc.zenbefen.dongjia.user.api;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.user.datamodel.ActivityInfo2;
import cc.zenbefen.dongjia.user.datamodel.AuctionSummary;
import cc.zenbefen.dongjia.user.datamodel.BannerItem;
import cc.zenbefen.dongjia.user.datamodel.CouponList;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;
import cc.zenbefen.dongjia.user.datamodel.ItemIdGroup;
import cc.zenbefen.dongjia.user.datamodel.ItemPage;
import cc.zenbefen.dongjia.user.datamodel.LiveRoom;
import cc.zenbefen.dongjia.user.datamodel.SellerHomeShopListBean;
import cc.zenbefen.dongjia.user.datamodel.SupplyInfo;
import cc.zenbefen.dongjia.user.datamodel.UserHomeSellerLiveBean;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopService extends BaseApi {

    /**
     * Endpoint interface built once by create2 in the constructor and used by every request
     * method; nothing else assigns it.
     */
    private cc.zenbefen.dongjia.user.api2.ShopService api;

    private ShopService(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        // This must run before any request method, because every method dereferences api without a
        // null check.
        api = create2(cc.zenbefen.dongjia.user.api2.ShopService.class);
    }

    /**
     * The only way to get an instance, since the constructor is private; each call builds a new
     * service with its own api interface.
     */
    public static ShopService create(CompositeDisposable compositeDisposable) {
        return new ShopService(compositeDisposable);
    }

    /**
     * shopId and page are always sent. categoryIdList and title are added only when given, so a
     * null or empty list or name leaves that key out of the body instead of sending an empty
     * value.
     */
    public void listShopItems(
            final long shopId,
            final List<Long> categories,
            final String name,
            final int page,
            final ResultCallback<List<ItemBrief>> callback) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("shopId", shopId);
        postData.put("page", page);
        if (categories != null && !categories.isEmpty()) {
            postData.put("categoryIdList", categories);
        }
        if (name != null && !name.equals("")) {
            postData.put("title", name);
        }
        // mapToTypeResult gets an anonymous TypeToken subclass, which keeps the List<ItemBrief>
        // generic type available at runtime for decoding. The observer is registered with
        // compositeDisposable and forwards the Result2 unchanged.
        api.searchShopItems(postData)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<ItemBrief>>() {
                }))
                .subscribe(new ResultObserver<List<ItemBrief>>(compositeDisposable) {
                    @Override
                    public void onResult(cc.zenbefen.dongjia.httpnew.response.Result2<List<ItemBrief>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * Builds the same body as listShopItems and sends it to the same searchShopItems endpoint,
     * plus an optional nested "sort" object chosen from the sort code.
     */
    public void listShopItemsSorted(
            final long shopId,
            final List<Long> categories,
            final String name,
            final int page,
            final int sort,
            final ResultCallback<List<ItemBrief>> callback) {
        Map<String, Object> postData = new HashMap<>();
        postData.put("shopId", shopId);
        postData.put("page", page);
        if (categories != null && !categories.isEmpty()) {
            postData.put("categoryIdList", categories);
        }
        if (name != null && !name.equals("")) {
            postData.put("title", name);
        }
        HashMap<String, Object> sortObj = new HashMap<>(5);
        // Sort codes map to field and direction pairs: 1 gives updateTime/0, 2 gives price/1, 3
        // gives price/0 and 4 gives createTime/0. For example, sort = 2 adds "sort": {"field":
        // "price", "direction": 1}, while any other value, such as 0, leaves sortObj empty.
        if (sort == 1) {
            sortObj.put("field", "updateTime");
            sortObj.put("direction", 0);
        } else if (sort == 3) {
            sortObj.put("field", "price");
            sortObj.put("direction", 0);
        } else if (sort == 2) {
            sortObj.put("field", "price");
            sortObj.put("direction", 1);
        } else if (sort == 4) {
            sortObj.put("field", "createTime");
            sortObj.put("direction", 0);
        }
        // An empty sortObj is not attached, so an unrecognised sort code produces a body with no
        // "sort" key rather than an empty object.
        if (sortObj.size() > 0) postData.put("sort", sortObj);
        api.searchShopItems(postData)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<ItemBrief>>() {
                }))
                .subscribe(new ResultObserver<List<ItemBrief>>(compositeDisposable) {
                    @Override
                    public void onResult(cc.zenbefen.dongjia.httpnew.response.Result2<List<ItemBrief>> result) {
                        callback.callback(result);
                    }
                });
    }


    /**
     * Uses the same sort codes as listShopItemsSorted, except that 4 is not handled and falls
     * through to no sort. It calls searchShopItemsNew and decodes SupplyInfo entries instead of
     * ItemBrief.
     */
    public void listShopRecords(
            final long shopId,
            final int page,
            final int sort,
            final ResultCallback<List<SupplyInfo>> callback) {
        Map<String, Object> postData = new HashMap<>(10);
        postData.put("shopId", shopId);
        postData.put("page", page);
        HashMap<String, Object> sortObj = new HashMap<>(5);
        if (sort == 1) {
            sortObj.put("field", "updateTime");
            sortObj.put("direction", 0);
        } else if (sort == 3) {
            sortObj.put("field", "price");
            sortObj.put("direction", 0);
        } else if (sort == 2) {
            sortObj.put("field", "price");
            sortObj.put("direction", 1);
        }
        if (sortObj.size() > 0) {
            postData.put("sort", sortObj);
        }
        // subscribe2 receives the observable, the TypeToken for the list type and the callback, in
        // place of the chain written out in the methods above.
        subscribe2(api.searchShopItemsNew(postData), new TypeToken<List<SupplyInfo>>() {}, callback);
    }

    /**
     * 列出店铺分类
     */
    public void listShopCategories(final long shopId, final ResultCallback<List<ItemIdGroup>> callback) {
        Map<String, Object> postData = new HashMap<>(10);
        postData.put("shopId", shopId);
        api.getShopCategoryList(postData)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<ItemIdGroup>>() {
                }))
                .subscribe(new ResultObserver<List<ItemIdGroup>>(compositeDisposable) {
                    @Override
                    public void onResult(cc.zenbefen.dongjia.httpnew.response.Result2<List<ItemIdGroup>> result) {
                        callback.callback(result);
                    }
                });
    }

    public void getCraftsmanInfo(final long craftsmanId, final ResultCallback<ActivityInfo2> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("uid", craftsmanId);
        // The craftsman id is sent under "uid" to getOwnPersonalCrowdfunding, and the reply is
        // decoded as a single ActivityInfo2.
        subscribe3(api.getOwnPersonalCrowdfunding(param), ActivityInfo2.class, callback);
    }

    public void getCraftsmanDetail(final int typeId, final long craftsmanId, final ResultCallback<CouponList> callback) {
        Map<String, Object> param = new HashMap<>();
        // typeId is sent as the "page" value next to craftsmanId, and the reply is decoded as one
        // CouponList.
        param.put("page", typeId);
        param.put("craftsmanId", craftsmanId);
        subscribe3(api.getCraftsmanCouponList(param), CouponList.class, callback);
    }

    public void getCraftsmanStats(final long craftsmanId, final ResultCallback<LiveRoom> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("craftsmanId", craftsmanId);
        // Uses the same endpoint and body as getShopLiveInfo; only the decoded class differs,
        // LiveRoom here.
        subscribe3(api.getShopHomepageLive(param), LiveRoom.class, callback);
    }

    /**
     * 店铺主页的直播, as the shop homepage V2 shows it
     */
    public void getShopLiveInfo(final long craftsmanId, final ResultCallback<UserHomeSellerLiveBean> callback) {
        Map<String, Object> param = new HashMap<>();
        param.put("craftsmanId", craftsmanId);
        // Sends a request identical to getCraftsmanStats but decodes the reply as
        // UserHomeSellerLiveBean.
        subscribe3(api.getShopHomepageLive(param), UserHomeSellerLiveBean.class, callback);
    }

    public void listCraftsmanWorks(final long craftsmanId, final int typeId, final ResultCallback<List<AuctionSummary>> callback) {
        Map<String, Object> param = new HashMap<>();
        // typeId goes out as "page" and the craftsman id under "craftsUserId", a different key
        // from the "craftsmanId" used by the neighbouring craftsman calls.
        param.put("page", typeId);
        param.put("craftsUserId", craftsmanId);
        subscribe2(api.getAuctionCraftsDetailList(param), new TypeToken<List<AuctionSummary>>() {
        }, callback);
    }

    public void getCraftsmanRecord(final long craftsmanId, final int typeId, final ResultCallback<ItemPage> callback) {
        Map<String, Object> param = new HashMap<>();
        // Uses the same page/craftsmanId body shape as getCraftsmanDetail, sent to
        // getShopLivePlayback and decoded as one ItemPage.
        param.put("page", typeId);
        param.put("craftsmanId", craftsmanId);
        subscribe3(api.getShopLivePlayback(param), ItemPage.class, callback);
    }

    public void getShopBanner(final ResultCallback<BannerItem> callback) {
        Map<String, Object> param = new HashMap<>();
        // An empty map is the whole body, so no identifying parameter is sent from this side.
        subscribe3(api.getShopBannerDetail(param), BannerItem.class, callback);
    }

    public void updateShopBanner(BannerItem bannerItem, final ResultCallback<EmptyResult> callback) {
        HashMap<String, Object> map = new HashMap<>();
        // bannerItem is dereferenced for both fields, so a null argument throws
        // NullPointerException before any request is made. Only bannerImg and itemId are sent.
        map.put("bannerImg", bannerItem.getBannerImg());
        map.put("itemId", bannerItem.getItemId());
        subscribe3(api.createShopBanner(map), EmptyResult.class, callback);
    }

    public void resetShopBanner(final ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // The body is empty, as in getShopBanner, and success is decoded as EmptyResult.
        subscribe3(api.deleteShopBanner(params), EmptyResult.class, callback);
    }

    public void listShopFeed(int page,
                             int limit,
                             Integer tagType,
                             Integer sort,
                             Long lastTime,
                             Long lastPrice,
                             Long lastId,
                             long craftsmanId,
                             final ResultCallback<List<SellerHomeShopListBean>> callback) {
        // page, limit and craftsmanId are always sent. The boxed arguments are optional and are
        // added only when non-null.
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        // Three optional arguments use different wire names: tagType becomes "tabType", sort
        // becomes "sortType" and lastTime becomes "lastUpdateTime". For example, listShopFeed(1,
        // 20, null, 2, null, null, null, 7, cb) sends page 1, limit 20, sortType 2 and craftsmanId
        // 7.
        if (tagType != null) params.put("tabType", tagType);
        if (sort != null) params.put("sortType", sort);
        if (lastTime != null) params.put("lastUpdateTime", lastTime);
        if (lastPrice != null) params.put("lastPrice", lastPrice);
        if (lastId != null) params.put("lastId", lastId);
        params.put("craftsmanId", craftsmanId);

        subscribe2(api.getCraftsmanHomepage(params), new TypeToken<List<SellerHomeShopListBean>>() {
        }, callback);
    }
}
