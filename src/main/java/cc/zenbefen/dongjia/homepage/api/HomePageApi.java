/*
 * Wraps the home page's remote calls in callback-style methods. Each method packs its arguments
 * into a HashMap or a request object and calls one endpoint on the service interface. It then
 * parses the body into the expected type, using a TypeToken or a Class, and hands the outcome to
 * the caller's ResultCallback. Most methods chain RxTransformers.ioToMain with mapToTypeResult or
 * mapToClassResult and subscribe a ResultObserver bound to the shared compositeDisposable; others
 * leave that work to the inherited subscribe2 (TypeToken) or subscribe3 (Class). The two push
 * methods build SuccessResult or ErrorResult themselves, and start/stop live go through
 * LiveService instead of service.
 */
package cc.zenbefen.dongjia.homepage.api;

import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.homepage.HomepageData;
import cc.zenbefen.dongjia.homepage.datamodel.AuctionItem;
import cc.zenbefen.dongjia.homepage.datamodel.AuctionUnPayModel;
import cc.zenbefen.dongjia.homepage.datamodel.CategoryGroup2;
import cc.zenbefen.dongjia.homepage.datamodel.CraftsmenSummary;
import cc.zenbefen.dongjia.homepage.datamodel.HomepageTabBeanNew;
import cc.zenbefen.dongjia.homepage.datamodel.GoodsItem;
import cc.zenbefen.dongjia.homepage.datamodel.HomeData;
import cc.zenbefen.dongjia.homepage.datamodel.HomeIndexData;
import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageData;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageTabItemModel;
import cc.zenbefen.dongjia.homepage.datamodel.HomePopupConfig;
import cc.zenbefen.dongjia.homepage.datamodel.HomepageTabContentBean;
import cc.zenbefen.dongjia.homepage.datamodel.LiveItem;
import cc.zenbefen.dongjia.homepage.datamodel.LiveSession;
import cc.zenbefen.dongjia.homepage.datamodel.HomePageConfigurationModel;
import cc.zenbefen.dongjia.homepage.datamodel.NavigationModel;
import cc.zenbefen.dongjia.homepage.datamodel.OrderBy;
import cc.zenbefen.dongjia.homepage.datamodel.PagedRequestModel;
import cc.zenbefen.dongjia.homepage.datamodel.PriceRangeFilter;
import cc.zenbefen.dongjia.homepage.datamodel.RecommendLiveSession;
import cc.zenbefen.dongjia.homepage.datamodel.SearchConfig;
import cc.zenbefen.dongjia.homepage.datamodel.SearchRequest;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem2;
import cc.zenbefen.dongjia.homepage.datamodel.SimpleCategoryBean;
import cc.zenbefen.dongjia.homepage.datamodel.VideoPost;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.DataObserver;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LiveService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageApi extends BaseApi {

    /**
     * 业务api
     */
    private cc.zenbefen.dongjia.homepage.api2.HomePageApi service;

    /**
     * Private, so instances come only from create; the api2 interface is built once here by the
     * inherited create2 and reused by every request method below.
     */
    private HomePageApi(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
        service = create2(cc.zenbefen.dongjia.homepage.api2.HomePageApi.class);
    }

    /**
     * The given CompositeDisposable goes to BaseApi and is then passed to every ResultObserver and
     * DataObserver this instance subscribes.
     */
    public static HomePageApi create(CompositeDisposable compositeDisposable) {
        return new HomePageApi(compositeDisposable);
    }

    /**
     * 获取直播信息
     *
     * @param page
     * @param liveIds
     * @param callback
     */
    public void fetchLiveStatus(int page, List<Integer> liveIds, ResultCallback<List<RecommendLiveSession>> callback) {
        // The request body is a plain map holding page and the reversed id list, sent to
        // fetchRecommendLive.
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        // Reverses a copy of the caller's list before it goes into the map, so the caller's list
        // keeps its order. A null list throws NullPointerException.
        List<Integer> reversedIds = new ArrayList<>(liveIds);
        Collections.reverse(reversedIds);
        map.put("liveIds", reversedIds);
        // The Result2 built by mapToTypeResult is passed to the callback unchanged, so success and
        // failure both arrive through the one callback method; most methods below repeat this
        // chain.
        service.fetchRecommendLive(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<RecommendLiveSession>>mapToTypeResult(new TypeToken<List<RecommendLiveSession>>(){}))
                .subscribe(new ResultObserver<List<RecommendLiveSession>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<RecommendLiveSession>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 获取轮播直播
     * @param page
     * @param callback
     */
    public void fetchBanners(int page,ResultCallback<List<VideoPost>> callback) {
        // Only the page number is sent; fetchLive's body is parsed as a list of VideoPost.
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        service.fetchLive(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<VideoPost>>mapToTypeResult(new TypeToken<List<VideoPost>>(){}))
                .subscribe(new ResultObserver<List<VideoPost>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<VideoPost>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 首页Feed
     *
     * @param page
     * @param callback
     */
    public void fetchRecommendFeed(int page, final ResultCallback<List<HomeItem>> callback) {
        Map<String,Object> map = new HashMap<>();
        map.put("page", page);
        // The page size is fixed at 20 items per request; callers choose only the page.
        map.put("limit", 20);
        service.fetchNewShelfItems(map)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<HomeItem>>mapToTypeResult(new TypeToken<List<HomeItem>>(){}))
                .subscribe(new ResultObserver<List<HomeItem>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<HomeItem>> result) {
                        callback.callback(result);
                    }
                });
    }


    /**
     * 启动弹窗
     * @param callback
     */
    public void fetchEntries(final ResultCallback<List<HomePopupConfig>> callback) {
        // A fresh empty Object is the only argument, so nothing from the caller reaches this
        // request.
        service.fetchAdvertisement(new Object())
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<HomePopupConfig>>mapToTypeResult(new TypeToken<List<HomePopupConfig>>(){}))
                .subscribe(new ResultObserver<List<HomePopupConfig>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<HomePopupConfig>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 顶部搜索框
     * @param callback
     */
    public void fetchHomeConfig(ResultCallback<SearchConfig> callback) {
        // An empty map is sent, and subscribe3 parses the body with SearchConfig.class, the
        // Class-based counterpart of the TypeToken path.
        Map<String,Object> config = new HashMap<>();
        subscribe3(service.fetchDefaultSearchWord(config), SearchConfig.class, callback);
    }

    /**
     * 草场推荐
     * @param request
     * @param callback
     */
    public void fetchNewProducts(SearchRequest request, String logPid,final ResultCallback<HomepageData> callback) {
        // This mutates the caller's SearchRequest: logPid is written into it before sending, so
        // the object keeps that logPid afterwards. A null request throws NullPointerException
        // here.
        request.setLogPid(logPid);
        // mapToClassResult is used because HomepageData is a single non-generic object, unlike the
        // list endpoints, which need a TypeToken.
        service.fetchNewProducts(request)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<HomepageData>mapToClassResult(HomepageData.class))
                .subscribe(new ResultObserver<HomepageData>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<HomepageData> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 草场推荐
     * @param callback
     */
    public void fetchCategoryDetail(long cid, final ResultCallback<HomePageData> callback) {
        Map<String,Object> config = new HashMap<>();
        // The cid goes to fetchSubcategories, and the body is parsed as one HomePageData.
        config.put("cid",cid);
        subscribe3(service.fetchSubcategories(config), HomePageData.class, callback);
    }

    /**
     * 草场分类（简记）
     * @param callback
     */
    public void fetchSimpleCategories(final ResultCallback<List<SimpleCategoryBean>> callback) {
        // An anonymous TypeToken subclass keeps the List<SimpleCategoryBean> element type
        // available at runtime for Gson; List.class alone would lose it.
        TypeToken<List<SimpleCategoryBean>> token = new TypeToken<List<SimpleCategoryBean>>(){};
        Map<String,Object> config = new HashMap<>();
        subscribe2(service.fetchNavigationTabs(config),token,callback);
    }

    /**
     * 获取用户信息
     * @param callback
     */
    public void fetchUserInfo(boolean withAvatar,final ResultCallback<CraftsmenSummary> callback) {
        Map<String,Object> config = new HashMap<>();
        // withAvatar is sent as a Boolean to fetchFollowedCraftsNewArrival, and the body is parsed
        // as CraftsmenSummary.
        config.put("withAvatar",withAvatar);
        subscribe3(service.fetchFollowedCraftsNewArrival(config), CraftsmenSummary.class, callback);
    }

    /**
     * 获取首页导航
     * @param callback
     */
    public void fetchWidgetInfo(final ResultCallback<HomeData> callback) {
        Map<String,Object> config = new HashMap<>();
        // An empty map goes to fetchAuctionHeader, and the body is parsed as HomeData.
        subscribe3(service.fetchAuctionHeader(config), HomeData.class, callback);
    }

    /**
     * Tab筛选列表
     * @param callback
     */
    public void fetchTabItems(int page, final ResultCallback<List<SessionItem2>> callback) {
        Map<String,Object> config = new HashMap<>();
        config.put("page",page);
        // The result has the same SessionItem2 element type as fetchFilteredTabItems and
        // fetchTypedItems.
        subscribe2(service.fetchAuctionRecommend(config),new TypeToken<List<SessionItem2>>(){}, callback);
    }

    /**
     * 热门竞拍
     * @param callback
     */
    public void fetchHotAuctions(int page, List<Integer> itemIds, final ResultCallback<List<SessionItem>> callback) {
        Map<String,Object> config = new HashMap<>();
        config.put("page",page);
        // itemIds is sent in the caller's order, unlike the reversed lists in fetchLiveStatus and
        // fetchLiveList, and a null list is stored in the map as is.
        config.put("itemIds",itemIds);
        // The page size is fixed at 9 here.
        config.put("limit",9);
        service.fetchHotAuctions(config)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<SessionItem>>mapToTypeResult(new TypeToken<List<SessionItem>>(){}))
                .subscribe(new ResultObserver<List<SessionItem>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<SessionItem>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * Tab具体项
     * @param callback
     */
    public void fetchFilteredTabItems(long tabId, List<Long> filterIds, int page,final ResultCallback<List<SessionItem2>> callback) {
        Map<String,Object> config = new HashMap<>();
        config.put("tabId",tabId);
        // The filterIds key is added only when EmptyUtils.isNotEmpty accepts the list. For
        // example, tabId 5, page 1 and an empty list send just {tabId=5, page=1}.
        if (EmptyUtils.isNotEmpty(filterIds)) {
            config.put("filterIds",filterIds);
        }
        config.put("page",page);
        subscribe2(service.fetchTabAuctionList(config),new TypeToken<List<SessionItem2>>(){}, callback);
    }

    /**
     * 关注直播会话列表
     * @param callback
     */
    public void fetchSubCategories(final ResultCallback<List<LiveSession>> callback) {
        Map<String,Object> config = new HashMap<>();
        // An empty map goes to fetchFollowedCraftsSession, and the body is parsed as a list of
        // LiveSession.
        subscribe2(service.fetchFollowedCraftsSession(config),new TypeToken<List<LiveSession>>(){}, callback);
    }

    /**
     * 拍卖类型
     * @param type
     * @param page
     * @param callback
     */
    public void fetchTypedItems(int type, int page, final ResultCallback<List<SessionItem2>> callback) {
        Map<String,Object> config = new HashMap<>();
        // type and page go to fetchFollowedCraftsAuction, and the body is parsed as a SessionItem2
        // list.
        config.put("type",type);
        config.put("page",page);
        subscribe2(service.fetchFollowedCraftsAuction(config),new TypeToken<List<SessionItem2>>(){}, callback);
    }

    /**
     * Feed流标志
     * @param callback
     */
    public void fetchFlag(final ResultCallback<Boolean> callback) {
        Map<String,Object> config = new HashMap<>();
        // The body is parsed as a single Boolean through subscribe3.
        subscribe3(service.fetchNewbieGuide(config), Boolean.class, callback);
    }


    /**
     * 是否存在未支付的保证金
     * @param callback
     */
    public void fetchAuctionUnpaid(final ResultCallback<AuctionUnPayModel> callback) {
        Map<String,Object> config = new HashMap<>();
        // An empty map goes to fetchNotPayDialog, and the body is parsed as one AuctionUnPayModel.
        subscribe3(service.fetchNotPayDialog(config), AuctionUnPayModel.class, callback);
    }

    /**
     * 入口列表
     * @param callback
     */
    public void fetchEntryList(final ResultCallback<List<HomepageTabBeanNew>> callback) {
        TypeToken<List<HomepageTabBeanNew>> token = new TypeToken<List<HomepageTabBeanNew>>(){};
        // EmptyResult.EMPTY is the request argument, so no caller parameters are sent.
        subscribe2(service.fetchTabItems(EmptyResult.EMPTY),token,callback);
    }

    /**
     * 拍卖详情列表
     * @param callback
     */
    public void fetchPagedSection(long pageId,int page, final ResultCallback<List<HomepageTabContentBean>> callback) {
        TypeToken<List<HomepageTabContentBean>> token = new TypeToken<List<HomepageTabContentBean>>(){};
        // A PagedRequestModel carrying pageId and page replaces the usual map.
        subscribe2(service.fetchTabContent(new PagedRequestModel(pageId, page)),token,callback);
    }

    /**
     * 获取直播Tab
     * @param callback
     */
    public void fetchHomeTabs(final ResultCallback<List<HomePageTabItemModel>> callback) {
        // fetchHomeTab takes no arguments, so nothing from the caller reaches the request.
        service.fetchHomeTab()
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<HomePageTabItemModel>>mapToTypeResult(new TypeToken<List<HomePageTabItemModel>>(){}))
                .subscribe(new ResultObserver<List<HomePageTabItemModel>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<HomePageTabItemModel>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 获取ABTest结果
     * @param callback
     */
    public void fetchNavigation(final ResultCallback<NavigationModel> callback) {
        Map<String,Object> config = new HashMap<>();
        // bizCode is fixed at 1; callers cannot pick another.
        config.put("bizCode",1);
        subscribe3(service.checkAbTest(config), NavigationModel.class, callback);
    }


    /**
     * 获取单个页面数据信息
     *
     * callback： 请求回调
     * pageDataId ： 需要获取的页面元素id
     */
    public void fetchPageDataById(ResultCallback<CubeItem> callback, int pageDataId) {
        Map<String,Object> config = new HashMap<>();
        config.put("pageDataId",pageDataId);
        // TypeToken<CubeItem> describes one object, not a list. This method and
        // fetchPageDataDetail differ only in argument order and in calling fetchLiveCard rather
        // than fetchLiveCardV2.
        subscribe2(service.fetchLiveCard(config),new TypeToken<CubeItem>(){}, callback);
    }

    /**
     * 获取单个页面数据信息
     *
     *  pageDataId ： 需要获取的页面元素id
     */
    public void fetchPageDataDetail(final int pageDataId, final ResultCallback<CubeItem> callback){
        Map<String,Object> config = new HashMap<>();
        config.put("pageDataId",pageDataId);
        subscribe2(service.fetchLiveCardV2(config),new TypeToken<CubeItem>(){}, callback);
    }

    /**
     * 获取当前版本需要显示的页面数据信息
     *
     * callback： 请求回调
     * newVersion ： 客户端版本号
     */
    public void fetchVersionedPageData(int newVersion, ResultCallback<List<CubeItem>> callback) {
        Map<String,Object> config = new HashMap<>();
        config.put("newVersion",newVersion);
        // newVersion goes to fetchMain, and the body is parsed as a list of CubeItem.
        subscribe2(service.fetchMain(config),new TypeToken<List<CubeItem>>(){}, callback);
    }

    /**
     * 分楼层显示商品列表信息
     *
     * callback： 回调
     * page ： 请求编号
     * bitId ： bitId用作列表存储
     * recommendPoolType ： 特定产品列表
     */
    public void fetchRecommendList(String logPid, int page, long bitId, int recommendPoolType, long timeFlag, ResultCallback<List<HomeItem>> callback) {
        Map<String,Object> config = new HashMap<>();
        config.put("page",page);

        // Each optional key is sent only when its value looks set: bitId and timeFlag must be
        // positive, recommendPoolType zero or more, logPid non-null. Example: page 2, bitId 0,
        // recommendPoolType -1, logPid null and timeFlag 0 send just {page=2}. With bitId 7 and
        // recommendPoolType 0 the map becomes {page=2, bitId=7, recommendPoolType=0}.
        if (bitId > 0)
            config.put("bitId",bitId);
        if (recommendPoolType >= 0)
            config.put("recommendPoolType",recommendPoolType);
        if (logPid != null)
            config.put("logPid",logPid);
        if (timeFlag > 0)
            config.put("timeFlag",timeFlag);

        service.fetchRecommendContent(config)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<HomeItem>>mapToTypeResult(new TypeToken<List<HomeItem>>(){}))
                .subscribe(new ResultObserver<List<HomeItem>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<HomeItem>> result) {
                        callback.callback(result);
                    }
                });


    }

    /**
     * 获取多个页面数据信息
     *
     * callback： 回调
     * pageId ： 请求编号
     * newVersion ： 新版本
     */
    public void fetchPageData(int newVersion, long pageId, long userPackage, ResultCallback<List<CubeItem>> callback) {
        // pageId is always put first, userPackage only when positive, then newVersion. For
        // example, newVersion 3, pageId 10 and userPackage 0 give a map with only pageId and
        // newVersion.
        MapBuilder builder = MapBuilder.create()
                .put("pageId", pageId);

        if (userPackage > 0)
            builder.put("userPackage", userPackage);
        builder.put("newVersion", newVersion);
        subscribe2(service.checkHomepageMain(builder.build()),new TypeToken<List<CubeItem>>(){}, callback);


    }

    /**
     * 获取草场分类列表
     *
     * callback：回调
     * cid ： 主分类编号
     */
    public void fetchCategoryItems(long cid, ResultCallback<List<HomeIndexData>> callback) {
        Map<String,Object> config = new HashMap<>();
        config.put("cid", cid);
        // The cid goes to fetchMarket, and the body is parsed as a list of HomeIndexData.
        service.fetchMarket(config)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<HomeIndexData>>mapToTypeResult(new TypeToken<List<HomeIndexData>>(){}))
                .subscribe(new ResultObserver<List<HomeIndexData>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<HomeIndexData>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 获取草场子分类列表
     * @param cid
     * @param callback
     */
    public void fetchChildCategory(long cid, long childCid, ResultCallback<CategoryGroup2> callback) {
        Map<String,Object> config = new HashMap<>();
        config.put("cid", cid);
        config.put("childCid", childCid);
        // Both ids go to fetchMarketCategories; a TypeToken is used here even though
        // CategoryGroup2 is a single object.
        service.fetchMarketCategories(config)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<CategoryGroup2>mapToTypeResult(new TypeToken<CategoryGroup2>(){}))
                .subscribe(new ResultObserver<CategoryGroup2>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<CategoryGroup2> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 获取草场分类列表
     *
     * callback：回调
     * cid:主分类编号
     * childCid:子分类编号
     * order:是否升序
     * orderBy：排序规则
     * page:页码
     */
    public void fetchProductList(String logPid, long childCid, long cid, int order, int orderBy, int page, ResultCallback<List<GoodsItem>> callback) {

        Map<String, Object> config = new HashMap<>();
        config.put("cid", cid);
        config.put("childCid", childCid);
        // order is sent only when orderBy equals the OrderBy.PRICE value, and then as a String;
        // for any other orderBy the order argument is dropped. orderBy itself is always sent as a
        // String, while page stays an Integer.
        if (orderBy == OrderBy.PRICE.get().intValue()) {
            config.put("order", String.valueOf(order));
        }
        if (logPid != null)
            config.put("logPid",logPid);
        config.put("orderBy", String.valueOf(orderBy));
        config.put("page", page);
        service.fetchMarketList(config)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<GoodsItem>>mapToTypeResult(new TypeToken<List<GoodsItem>>() {
                }))
                .subscribe(new ResultObserver<List<GoodsItem>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<GoodsItem>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 获取草场分类列表(带筛选条件)
     *
     * callback：回调
     * cid:主分类编号
     * childCid:子分类编号
     * order:是否升序
     * orderBy：排序规则
     * page:页码
     */
    public void fetchFilteredProductList(String logPid, long childCid, long cid, int order, int orderBy, int page, PriceRangeFilter filter, ResultCallback<List<GoodsItem>> callback) {

        Map<String, Object> config = new HashMap<>();
        config.put("cid", cid);
        config.put("childCid", childCid);
        if (orderBy == OrderBy.PRICE.get().intValue()) {
            config.put("order", String.valueOf(order));
        }
        if (logPid != null)
            config.put("logPid",logPid);
        config.put("orderBy", String.valueOf(orderBy));
        config.put("page", page);

        // The filter's fields are flattened into the same map by writing it to JSON with Gson and
        // reading that back as Map<String,Object>. This runs after the fixed keys, so a filter
        // field named cid, page or orderBy replaces the value set above. By default Gson leaves
        // out null fields and reads numbers back as Double, so an int field of 100 enters the map
        // as 100.0. A null filter becomes a null map, and putAll throws NullPointerException.
        config.putAll((Map<? extends String, ?>) new Gson().fromJson(new Gson().toJson(filter), new TypeToken<Map<String, Object>>() {
        }.getType()));

        service.fetchMarketList(config)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<GoodsItem>>mapToTypeResult(new TypeToken<List<GoodsItem>>() {
                }))
                .subscribe(new ResultObserver<List<GoodsItem>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<GoodsItem>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * The top argument is sent under the key tabId, and logPid only when non-null.
     */
    public void fetchLiveList(String logPid, int page, long top, List<Long> liveTabIds, ResultCallback<List<LiveItem>> callback) {
        Map<String, Object> config = new HashMap<>();
        config.put("page", page);
        config.put("tabId", top);
        if (logPid != null)
            config.put("logPid",logPid);
        // Same reverse as fetchLiveStatus: a copy of the caller's liveTabIds list is flipped and
        // then sent under "liveIds".
        List<Long> reversedTabIds = new ArrayList<>(liveTabIds);
        Collections.reverse(reversedTabIds);
        config.put("liveIds",reversedTabIds);
        service.fetchLiveList(config)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<LiveItem>>mapToTypeResult(new TypeToken<List<LiveItem>>() {
                }))
                .subscribe(new ResultObserver<List<LiveItem>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<LiveItem>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * This has the same shape as fetchLiveList minus the id list: page, tabId and an optional
     * logPid, with the body parsed as a list of AuctionItem.
     */
    public void fetchAuctionList(String logPid, int page, long tabId, ResultCallback<List<AuctionItem>> callback) {
        Map<String, Object> config = new HashMap<>();
        config.put("page", page);
        config.put("tabId", tabId);
        if (logPid != null)
            config.put("logPid",logPid);
        service.fetchAuctionList(config)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<List<AuctionItem>>mapToTypeResult(new TypeToken<List<AuctionItem>>() {
                }))
                .subscribe(new ResultObserver<List<AuctionItem>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<AuctionItem>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * No request arguments are sent; the single HomePageConfigurationModel is parsed with
     * mapToClassResult.
     */
    public void fetchHomeInfo(final ResultCallback<HomePageConfigurationModel> callback) {
        service.fetchLiveConfiguration()
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<HomePageConfigurationModel>mapToClassResult(HomePageConfigurationModel.class))
                .subscribe(new ResultObserver<HomePageConfigurationModel>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<HomePageConfigurationModel> result) {
                        callback.callback(result);
                    }
                });
    }


    /**
     * The call goes through ServiceFactory's LiveService rather than service, so no observer is
     * added to compositeDisposable. The flag true is passed to changeLiveState, and the raw String
     * response goes to startLiveCallback.
     */
    public void startLive(long liveId, final ResultCallback<EmptyResult> callback) {
        ServiceFactory.create(LiveService.class).changeLiveState(true, liveId, response -> startLiveCallback(callback, response));
    }

    /**
     * The raw JSON is parsed with ApiResponse.fromJson2 and converted to a result of EmptyResult;
     * the raw ResultCallback parameter lets this static helper accept the typed callback.
     */
    private static void startLiveCallback(ResultCallback callback, String response) {
        callback.callback(ApiResponse.fromJson2(response).toResult(EmptyResult.class));
    }


    /**
     * This matches startLive, except that it passes false as the state flag to changeLiveState.
     */
    public void stopLive(long liveId, final ResultCallback<EmptyResult> callback) {
        ServiceFactory.create(LiveService.class).changeLiveState(false, liveId, response -> stopLiveCallback(callback, response));
    }

    /**
     * The conversion is the same as startLiveCallback: the response is parsed with fromJson2 and
     * turned into an EmptyResult result.
     */
    private static void stopLiveCallback(ResultCallback callback, String response) {
        callback.callback(ApiResponse.fromJson2(response).toResult(EmptyResult.class));
    }


    /**
     * 设置提醒拍卖
     *
     * @param goodsId  商品编号
     * @param callback 回调
     */
    public void setAuctionPush(long goodsId, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> config = new HashMap<>();
        // The goods id is sent under the key iid.
        config.put("iid", goodsId);
        // mapToClass and DataObserver deliver plain data or an ErrorInfo rather than a Result2, so
        // this method wraps each outcome in SuccessResult or ErrorResult itself, and the caller
        // still gets one callback for both.
        service.setAuctionPush(config)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        callback.callback(new ErrorResult<EmptyResult>(errorInfo));
                    }
                });
    }

    /**
     * 取消推送
     *
     * @param goodsId
     * @param callback
     */
    public void cancelAuctionPush(long goodsId, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> config = new HashMap<>();
        config.put("iid", goodsId);
        // Mirrors setAuctionPush, but calls cancelAuctionPushByMap with the same "iid" key and
        // the same wrapping.
        service.cancelAuctionPushByMap(config)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult data) {
                        callback.callback(new SuccessResult<>(data));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        callback.callback(new ErrorResult<EmptyResult>(errorInfo));
                    }
                });
    }
}
