/*
 * Wraps SearchService calls for the search screens. Each public method builds a request body,
 * posts it, and delivers a Result2 to the caller's ResultCallback. The body is a string-keyed
 * HashMap, a typed request object or a bare Object. Most methods spell out the chain themselves:
 * RxTransformers.ioToMain(), then a flatMap that turns the ApiResponse into a Result2, then a
 * ResultObserver on the shared CompositeDisposable that forwards the result unchanged. The flatMap
 * uses mapToClassResult for plain classes and mapToTypeResult with a TypeToken for generic lists.
 * The last three methods hand the same job to BaseApi.subscribe3 along with a target class.
 */
package cc.zenbefen.dongjia.search.repository;

import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.search.datamodel.HotWordsResult;
import cc.zenbefen.dongjia.search.datamodel.ItemFilterRequest;
import cc.zenbefen.dongjia.search.datamodel.ItemListPage;
import cc.zenbefen.dongjia.search.datamodel.LinkWordList;
import cc.zenbefen.dongjia.search.datamodel.RankPageItemModel;
import cc.zenbefen.dongjia.search.datamodel.SearchPageResult;
import cc.zenbefen.dongjia.search.datamodel.SearchResponse;
import cc.zenbefen.dongjia.search.datamodel.SearchUserItem;
import cc.zenbefen.dongjia.search.datamodel.query.SearchRequest;
import cc.zenbefen.dongjia.search.repository.api.SearchService;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 搜索页面，仓储
 */
public class SearchRepository extends BaseApi {

    /**
     * Created once per repository by create2, and every method below posts through this one
     * instance.
     */
    private SearchService searchApi = create2(SearchService.class);

    /**
     * Protected so that subclasses can pass their own CompositeDisposable; other callers go
     * through newInstance.
     */
    protected SearchRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static SearchRepository newInstance(CompositeDisposable compositeDisposable) {

        return new SearchRepository(compositeDisposable);
    }


    /**
     * Posts username, page and limit, with page and limit converted to strings. Limit is fixed at
     * 15, the same value as UserSearchViewModel.PAGE_SIZE, which compares each page's size against
     * it to set hasMore. Example: keyword "tea" and page 2 give {username: "tea", page: "2",
     * limit: "15"}.
     */
    public void searchUsers(String keyword, int page, final ResultCallback<List<SearchUserItem>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", keyword);
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(15));

        searchApi.postUserSearchList(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<SearchUserItem>>() {}))
                .subscribe(new ResultObserver<List<SearchUserItem>>(compositeDisposable) {

                    @Override
                    public void onResult(Result2<List<SearchUserItem>> t) {
                        callback.callback(t);
                    }

                });

    }

    /**
     * Sends an empty map, so the request carries no keyword, page or limit, and the result is
     * parsed as a list with the same TypeToken as searchUsers.
     */
    public void getRecommendUsers(final ResultCallback<List<SearchUserItem>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        searchApi.postRecommendUserList(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<SearchUserItem>>() {}))
                .subscribe(new ResultObserver<List<SearchUserItem>>(compositeDisposable) {

                    @Override
                    public void onResult(Result2<List<SearchUserItem>> t) {
                        callback.callback(t);
                    }

                });

    }


    /**
     * 获取搜搜关键词相关链接
     */
    public void getKeywordLink(String keyword, final ResultCallback<LinkWordList> callback) {
        // The keyword goes under the key "keyWord". The reply is a single LinkWordList rather than
        // a list, so mapToClassResult is enough here.
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", keyword);
        searchApi.postWordLink(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(LinkWordList.class))
                .subscribe(new ResultObserver<LinkWordList>(compositeDisposable) {

                    @Override
                    public void onResult(Result2<LinkWordList> t) {
                        callback.callback(t);
                    }

                });

    }

    /**
     * 获取热门排行数据
     */
    public void getBillboardGroups(final ResultCallback<List<RankPageItemModel>> callback) {

        Map<String, Object> params = new HashMap<>();

        // Posts an empty map, and the reply is parsed as a list of RankPageItemModel, hence the
        // TypeToken.
        searchApi.postBillboardGroups(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<RankPageItemModel>>() {}))
                .subscribe(new ResultObserver<List<RankPageItemModel>>(compositeDisposable) {

                    @Override
                    public void onResult(Result2<List<RankPageItemModel>> t) {
                        callback.callback(t);
                    }

                });
    }

    /**
     * 获取热词以及默认词
     */
    public void getRelationSearch(Integer relationKey, final ResultCallback<List<HotWordsResult>> callback) {

        Map<String, Object> params = new HashMap<>();
        // relationKey is optional: when it is null the key is left out of the map rather than sent
        // as null. For example, null gives {} and 3 gives {relationKey: 3}.
        if (null != relationKey) {
            params.put("relationKey", relationKey);
        }

        searchApi.postHotAndDefault(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToTypeResult(new TypeToken<List<HotWordsResult>>() {}))
                .subscribe(new ResultObserver<List<HotWordsResult>>(compositeDisposable) {

                    @Override
                    public void onResult(Result2<List<HotWordsResult>> t) {
                        callback.callback(t);
                    }

                });
    }

    /**
     * 获取筛选的作品列表
     */
    public void filterItems(ItemFilterRequest request, final ResultCallback<SearchResponse> callback) {

        // The ItemFilterRequest is posted as the body exactly as passed; no fields are added here.
        searchApi.postItemFilter(request)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(SearchResponse.class))
                .subscribe(new ResultObserver<SearchResponse>(compositeDisposable) {

                    @Override
                    public void onResult(Result2<SearchResponse> t) {
                        callback.callback(t);
                    }

                });
    }


    /**
     * 设置拍卖提醒
     */
    public void setAuctionPush(long iid, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // iid is autoboxed to a Long in the map. EmptyResult as the target means the caller only
        // learns success or failure.
        params.put("iid", iid);
        searchApi.postSetPush(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {

                    @Override
                    public void onResult(Result2<EmptyResult> t) {
                        callback.callback(t);
                    }

                });
    }

    /**
     * 取消拍卖提醒
     */
    public void cancelAuctionPush(long iid, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("iid", iid);
        // Uses the same {iid} body as setAuctionPush but posts to postCancelPush.
        searchApi.postCancelPush(params)
                .compose(RxTransformers.ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {

                    @Override
                    public void onResult(Result2<EmptyResult> t) {
                        callback.callback(t);
                    }

                });
    }

    // 搜索结果
    public void searchHomepage(SearchRequest request, final ResultCallback<SearchPageResult> callback) {
        // The subscription chain lives in BaseApi.subscribe3 here, which receives the observable,
        // the target class and the callback.
        subscribe3(searchApi.postSearchHomepage(request),
                SearchPageResult.class, callback);
    }

    // 名匠列表
    public void searchCraftsman(SearchRequest request, final ResultCallback<ItemListPage> callback) {
        subscribe3(searchApi.postSearchCraftsman(request),
                ItemListPage.class, callback);
    }

    // 热词
    public void getHotWords(final ResultCallback<HotWordsResult> callback) {
        // A bare Object is posted as the body. The reply is parsed as a single HotWordsResult,
        // whereas getRelationSearch parses a list of them.
        Object req = new Object();
        subscribe3(searchApi.postHotWords(req), HotWordsResult.class, callback);
    }

}
