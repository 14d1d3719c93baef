/*
 * Wraps the cart, order and bargain calls of CartApi as void methods that report back through a
 * ResultCallback. Each public method packs its arguments into a HashMap, a ParamsBuilder or a
 * request object and calls one CartApi method. The reply either goes through an explicit chain
 * (compose with RxTransformers.ioToMain, flatMap into a typed Result2, subscribe with a
 * ResultObserver) or is handed to the inherited subscribe2/subscribe3 helpers. In the explicit
 * chains the observer's onResult hands the Result2 to the caller's callback unchanged. Every
 * ResultObserver built here receives the CompositeDisposable given to create, so all requests from
 * one instance share it.
 */
package cc.zenbefen.dongjia.shopcart.repository;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.shopcart.datamodel.AddOnListBean;
import cc.zenbefen.dongjia.shopcart.datamodel.BargainItem;
import cc.zenbefen.dongjia.shopcart.datamodel.CartData;
import cc.zenbefen.dongjia.shopcart.datamodel.CartItemDetail;
import cc.zenbefen.dongjia.shopcart.datamodel.CartOrderBalanceBean;
import cc.zenbefen.dongjia.shopcart.datamodel.CartRecommendBeanV2;
import cc.zenbefen.dongjia.shopcart.datamodel.CashAmount;
import cc.zenbefen.dongjia.shopcart.datamodel.GoodsInfo;
import cc.zenbefen.dongjia.shopcart.datamodel.InvalidItem;
import cc.zenbefen.dongjia.shopcart.datamodel.OrderBalance;
import cc.zenbefen.dongjia.shopcart.datamodel.request.CartBalanceParam;
import cc.zenbefen.dongjia.shopcart.datamodel.request.CartItem;
import cc.zenbefen.dongjia.shopcart.datamodel.request.OrderRequest;
import cc.zenbefen.dongjia.shopcart.datamodel.request.OrderSubmitRequest;
import cc.zenbefen.dongjia.shopcart.datamodel.request.PaymentRequest;
import cc.zenbefen.dongjia.shopcart.datamodel.request.SelectRequest;
import cc.zenbefen.dongjia.shopcart.repository.api.CartApi;
import cc.zenbefen.dongjia.shopcart.util.ParamsBuilder;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shopping cart requests, delivering their results to callbacks.
 */
public class ShopCartRepository2 extends BaseApi {

    /**
     * Built by the inherited create2 as a field initializer; Java runs field initializers after
     * the super constructor returns, so BaseApi has already received the CompositeDisposable when
     * create2 is called.
     */
    private CartApi cartApi = this.create2(CartApi.class);

    /**
     * Private, so the static create below is the only way to obtain an instance here; the
     * disposable is kept by BaseApi and read back as compositeDisposable by every observer in this
     * class.
     */
    private ShopCartRepository2(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static ShopCartRepository2 create(CompositeDisposable compositeDisposable) {
        return new ShopCartRepository2(compositeDisposable);
    }

    /**
     * Get the cart item count
     */
    public void getCartCount(final ResultCallback<Integer> callback) {
        // A bare new Object() is the request argument, so nothing about the caller is sent; the
        // reply is mapped with Integer.class into a Result2<Integer>.
        cartApi.countItems(new Object())
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(Integer.class))
                .subscribe(new ResultObserver<Integer>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<Integer> result) {
                        // The Result2 is forwarded unchanged, so the callback sees exactly what
                        // ResultObserver delivers; the same one-line pass-through is used by every
                        // explicit chain below.
                        callback.callback(result);
                    }
                });
    }

    /**
     * query order balance
     */
    public void queryOrderBalance(final ResultCallback<AddOnListBean> callback, long craftsmanId, List<Long> orderItems) {
        // The two keys become the request parameters of listCraftsmanCoupons; craftsmanId is
        // autoboxed to a Long, and orderItems goes in as the given list object, null included.
        Map<String, Object> params = new HashMap<>();
        params.put("orderItems", orderItems);
        params.put("craftsmanId", craftsmanId);
        // The reply is read as a single AddOnListBean, so the callback type must match that class,
        // not a list.
        cartApi.listCraftsmanCoupons(params).
                compose(RxTransformers.ioToMain()).
                flatMap(RxTransformers.mapToClassResult(AddOnListBean.class))
                .subscribe(new ResultObserver<AddOnListBean>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<AddOnListBean> result) {
                        callback.callback(result);
                    }
                });
    }


    /**
     * 修改购物车条目
     *
     * @param items CartItem
     */
    public void updateCartItems(List<CartItem> items, final ResultCallback<EmptyResult> callback) {
        // The whole list is placed under the one key "items" and sent in one batchAddItems call;
        // an empty list is sent as-is, with no local check.
        Map<String, Object> params = new HashMap<>();
        params.put("items", items);
        cartApi.batchAddItems(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }


    /**
     * 绑定活动商品
     */
    public void selectActivityItem(long activityId, long itemId, final ResultCallback<EmptyResult> callback) {
        // activityId and itemId go under their own names; this map has the same shape as the one
        // in cancelActivityItem, and only the CartApi method differs (notifyItemAdded here,
        // notifyItemCancelled there).
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("itemId", itemId);
        cartApi.notifyItemAdded(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }


    /**
     * 解绑活动商品
     */
    public void cancelActivityItem(long activityId, long itemId, final ResultCallback<EmptyResult> callback) {
        // Same two keys as selectActivityItem, so a pair of calls with the same ids binds and then
        // unbinds the same item.
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        params.put("itemId", itemId);
        cartApi.notifyItemCancelled(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 修改 item 的购买数量
     *
     * @param id    键值
     * @param count 购买数量
     */
    @SuppressWarnings("unused")
    public void updateItemQuantity(long id, int count, final ResultCallback<EmptyResult> callback) {
        // The parameter named count is sent under the key "quantity", with id as the key value of
        // the entry.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("quantity", count);
        cartApi.updateQuantity(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * get cart info
     *
     * @param callback ResultCallback
     */
    public void getCartInfo(final ResultCallback<CartData> callback) {
        // A freshly created ParamsBuilder with nothing put into it supplies the parameters, so the
        // request carries only what ParamsBuilder.create itself adds.
        cartApi.listAvailable(ParamsBuilder.create().getParams())
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(CartData.class))
                .subscribe(new ResultObserver<CartData>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<CartData> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 查询失效列表
     */
    public void getCartGroups(final ResultCallback<List<InvalidItem>> callback) {
        // Gson's TypeToken is subclassed anonymously because List<InvalidItem> loses its element
        // type to erasure; the subclass keeps the full generic type for mapToTypeResult.
        cartApi.listAbate(ParamsBuilder.create().getParams())
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<InvalidItem>>mapToTypeResult(new TypeToken<List<InvalidItem>>() {
                }))
                .subscribe(new ResultObserver<List<InvalidItem>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<InvalidItem>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 同商品评论
     */
    public void listItemComments(long itemId, int count, int pageNo, final ResultCallback<List<GoodsInfo>> callback) {
        // The method arguments are renamed on the way out: count becomes "limit" and pageNo
        // becomes "page", next to "itemId"; for example count 10 and pageNo 2 send limit=10,
        // page=2.
        ParamsBuilder paramsBuilder = ParamsBuilder.create();
        paramsBuilder.put("itemId", itemId);
        paramsBuilder.put("limit", count);
        paramsBuilder.put("page", pageNo);
        // The reply goes to listSimilarItems and is read as a List<GoodsInfo>, using the same
        // TypeToken pattern as getCartGroups.
        cartApi.listSimilarItems(paramsBuilder.getParams())
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<GoodsInfo>>mapToTypeResult(new TypeToken<List<GoodsInfo>>() {
                }))
                .subscribe(new ResultObserver<List<GoodsInfo>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<GoodsInfo>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 删除购物车商品
     *
     * @param list 购物车 id 集合
     */
    public void deleteCartItems(List<Long> list, final ResultCallback<EmptyResult> callback) {
        // The ids go under "idList" as one list, so all of them are removed in a single
        // batchDelete request.
        ParamsBuilder paramsBuilder = ParamsBuilder.create();
        paramsBuilder.put("idList", list);
        cartApi.batchDelete(paramsBuilder.getParams())
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 删除失效购物车商品
     *
     * @param list 购物车 id 集合
     */
    public void deleteInvalidCartItems(List<Long> list, final ResultCallback<EmptyResult> callback) {
        // Same "idList" shape as deleteCartItems, but the request goes to batchCollect instead of
        // batchDelete.
        ParamsBuilder paramsBuilder = ParamsBuilder.create();
        paramsBuilder.put("idList", list);
        cartApi.batchCollect(paramsBuilder.getParams())
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 勾选商品
     *
     * @param request request
     * @param callback callback
     */
    public void addToCart(SelectRequest request, final ResultCallback<EmptyResult> callback) {
        // The SelectRequest is passed to selectItems as built by the caller, with no map in
        // between.
        cartApi.selectItems(request)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 获取购物车确认列表
     *
     * @param cartBalanceParam cartBalanceParam
     * @param callback ResultCallback
     */
    public void getCartBalance(CartBalanceParam cartBalanceParam, final ResultCallback<CartOrderBalanceBean> callback) {
        // CartBalanceParam is passed whole to getBalance, and the reply is read as one
        // CartOrderBalanceBean.
        cartApi.getBalance(cartBalanceParam)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(CartOrderBalanceBean.class))
                .subscribe(new ResultObserver<CartOrderBalanceBean>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<CartOrderBalanceBean> result) {
                        callback.callback(result);
                    }

                });
    }

    /**
     * Unlike the methods above, this builds no chain itself: the listSpikeRecommend call, a
     * TypeToken for List<CartRecommendBeanV2> and the callback are handed to the inherited
     * subscribe2.
     */
    public void listAvailableCoupons(int pageNo, int pageSize, ResultCallback<List<CartRecommendBeanV2>> callback){
        Map<String, Object> map = new HashMap<>();
        // pageNo and pageSize are sent as "page" and "limit", the same pair of keys
        // listItemComments uses.
        map.put("page", pageNo);
        map.put("limit", pageSize);
        subscribe2(cartApi.listSpikeRecommend(map), new TypeToken<List<CartRecommendBeanV2>>() {
        }, callback);
    }

    /**
     * 详情单个下单 wechat alipay
     */
    public void createOrder(OrderSubmitRequest request, final ResultCallback<PaymentRequest> callback){
        // The OrderSubmitRequest goes to addOrder as given; the reply is read as a PaymentRequest,
        // the type the other order-placing methods below also return.
        cartApi.addOrder(request)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(PaymentRequest.class))
                .subscribe(new ResultObserver<PaymentRequest>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<PaymentRequest> result) {
                        callback.callback(result);
                    }

                });
    }

    /**
     * 购物车提交商品  wechat alipay
     */
    public void submitOrder(long addressId, String comment, Long couponId, Long platformCouponIds, long itemId, Long skuId,  long updateTime, int quantility, final ResultCallback<PaymentRequest> callback){

        // The request is built in steps: the address id first, then one seller order that holds
        // exactly one item.
        OrderRequest orderRequest = new OrderRequest();
        orderRequest.setAddressId(addressId);

        // The OrderItem constructor takes quantity before updateTime, the reverse of this method's
        // parameter order, so a new argument has to be placed by position with care; couponId,
        // platformCouponIds and skuId are boxed and may be null.
        orderRequest.setOrder(new OrderRequest.SellerOrderInfo(comment, couponId, platformCouponIds
                , new OrderRequest.OrderItem(itemId, quantility, updateTime, skuId)));
        orderRequest.setAddressId(addressId);

        // The assembled OrderRequest goes to placeOrder; unlike the map-based methods, its shape
        // is fixed by the OrderRequest classes.
        cartApi.placeOrder(orderRequest)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(PaymentRequest.class))
                .subscribe(new ResultObserver<PaymentRequest>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<PaymentRequest> result) {
                        callback.callback(result);
                    }

                });
    }

    /**
     *  购物车提交商品
     */
    public void modifyOrderItem(String addressId, Long boardId, Long boardOrderId, String comment, long itemId, long updateTime, int quantility, ResultCallback<PaymentRequest> callback){

        // addressId is a String here, while the other order methods take it as a long; boardId and
        // boardOrderId are boxed, and HashMap accepts null values, so null ids are sent as given.
        HashMap<String, Object> map = new HashMap<>();
        map.put("addressId", addressId);
        map.put("boardId", boardId);
        map.put("boardOrderId", boardOrderId);
        map.put("comment", comment);
        map.put("itemId", itemId);
        map.put("updateTime", updateTime);
        map.put("quantity", quantility);

        // The flat map goes to boardAddOrder, and the reply is read as a PaymentRequest like the
        // other order calls.
        cartApi.boardAddOrder(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(PaymentRequest.class))
                .subscribe(new ResultObserver<PaymentRequest>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<PaymentRequest> result) {
                        callback.callback(result);
                    }

                });
    }

    /**
     * 提交订单信息
     *
     * @param addressId    addressId
     * @param comment    comment
     * @param activityId activityId
     * @param callback   callback
     */
    public void updateOrderInfo(long addressId, String comment, long activityId, final ResultCallback<PaymentRequest> callback) {
        // ParamsBuilder.put returns the builder, so the three entries are chained before
        // getParams; the explicit <String, Object> type arguments give the resulting Map the
        // needed type.
        Map<String, Object> params = ParamsBuilder.<String, Object>create()
                .put("addressId", addressId)
                .put("activityId", activityId)
                .put("comment", comment)
                .getParams();

        // The parameters go to placeBargainOrder, and the reply is read as a PaymentRequest.
        cartApi.placeBargainOrder(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(PaymentRequest.class))
                .subscribe(new ResultObserver<PaymentRequest>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<PaymentRequest> result) {
                        callback.callback(result);
                    }

                });
    }

    /**
     * 计算运费
     *
     * @param addressId address Id
     * @param callback  ResultCallback
     */
    public void calculateFreight(long addressId, long itemId,long quilty, final ResultCallback<CashAmount> callback) {

        // The parameter quilty is sent under the key "quantity" as a long, next to addressId and
        // itemId.
        Map<String, Object> params = ParamsBuilder.<String, Object>create()
                .put("addressId", addressId)
                .put("itemId", itemId)
                .put("quantity", quilty)
                .getParams();

        // The inherited subscribe3 takes the call, the class to map the reply into, and the
        // callback, in place of the explicit compose/flatMap/subscribe chain.
        subscribe3(cartApi.matchFreight(params), CashAmount.class, callback);

    }

    /**
     * 获取订单确认信息
     *
     * @param callback ResultCallback
     */
    @SuppressWarnings("unused")
    public void getItemBalance(Long itemId, Long skuId, int quantity, final ResultCallback<OrderBalance> callback) {
        // itemId and skuId are boxed Longs, so null can reach the map; quantity is autoboxed to an
        // Integer.
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("skuId", skuId);
        params.put("quantity", quantity);
        // The map goes to getOrderBalance, and the reply is read as a single OrderBalance.
        cartApi.getOrderBalance(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<OrderBalance>mapToClassResult(OrderBalance.class))
                .subscribe(new ResultObserver<OrderBalance>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<OrderBalance> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 获取发单详情信息
     *
     * @param orderBoardId orderBoardId
     * @param callback callback
     */
    public void getBoardInfo(long orderBoardId, final ResultCallback<CartItemDetail> callback) {
        // The board id is sent under the short key "bid", not under its parameter name.
        Map<String , Object> params = new HashMap<>();
        params.put("bid", orderBoardId);
        // The reply is read as a CartItemDetail through subscribe3, like calculateFreight.
        subscribe3(cartApi.getBoardDetail(params), CartItemDetail.class, callback);

    }

    /**
     * 获取砍价商品信息
     *
     * @param activityId activityId
     */
    public void getActivityInfo(long activityId, final ResultCallback<BargainItem> callback) {
        // activityId is the only parameter; the reply of getBargainItemDetail is read as a
        // BargainItem through subscribe3.
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", activityId);
        subscribe3(cartApi.getBargainItemDetail(params), BargainItem.class, callback);
    }


}
