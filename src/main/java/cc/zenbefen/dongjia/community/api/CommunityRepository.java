/*
 * Wraps CommunityFeedApi calls for the community area: activities, craftsman cards, follow and
 * friend feeds, recommendations, collecting, deleting, reporting and user visibility. Each method
 * packs its arguments into a string-keyed map and sends it in one of three ways. The first is an
 * inline chain with a DataObserver that wraps success or failure into a SuccessResult or
 * ErrorResult. The second is an inline chain with a ResultObserver that forwards a mapped Result2.
 * The third uses the BaseApi helpers, subscribe2 with a TypeToken or subscribe3 with a class.
 * Instances come only from create, and its CompositeDisposable is shared with BaseApi and every
 * inline observer.
 */
package cc.zenbefen.dongjia.community.api;

import cc.zenbefen.dongjia.community.api2.CommunityFeedApi;
import cc.zenbefen.dongjia.community.datamodel.ActivityDetailModel;
import cc.zenbefen.dongjia.community.datamodel.FriendsDynamicBean;
import cc.zenbefen.dongjia.community.datamodel.HotActivityItemModel;
import cc.zenbefen.dongjia.community.datamodel.NewestDetail;
import cc.zenbefen.dongjia.community.datamodel.SheQuFollowResponseBean;
import cc.zenbefen.dongjia.community.datamodel.SheQuTopicLinkTopicBean;
import cc.zenbefen.dongjia.community.datamodel.SheQuUniteCraftsCardBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBean;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.DataObserver;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.ResultObserver;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;
import cc.zenbefen.dongjia.lib.util.MapBuilder;

import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityRepository extends BaseApi {
    /**
     * Created by BaseApi.create2 when the field initializes, which happens after the super
     * constructor has received the disposable.
     */
    private CommunityFeedApi api = create2(CommunityFeedApi.class);

    private CommunityRepository(CompositeDisposable compositeDisposable) {
        super(compositeDisposable);
    }

    public static CommunityRepository create(CompositeDisposable compositeDisposable) {
        return new CommunityRepository(compositeDisposable);
    }

    /**
     * 查询积分是否超过maxScore
     */
    public void queryScoreLimit(long maxScore, final ResultCallback<Boolean> callback){
        // maxScore is sent under the key of the same name to existNews. The body is mapped to a
        // Boolean, and the resulting Result2 is passed through unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("maxScore",maxScore);
        api.existNews(map).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.mapToClassResult(Boolean.class))
                .subscribe(new ResultObserver<Boolean>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<Boolean> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 记录一次视频浏览
     * @param postId 帖子id
     */
    public void addViewCount(long postId){
        Map<String,Object> map = new HashMap<>();
        map.put("postId",postId);
        // The Result2 is received and dropped here, so callers of addViewCount get no signal of
        // success or failure.
        api.seenVideo(map).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.mapToClassResult(EmptyResult.class))
                .subscribe(new ResultObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<EmptyResult> result) {

                    }
                });
    }

    /**
     * 获取热门活动列表
     */
    public void getHotActivities(int page, final ResultCallback<List<HotActivityItemModel>> callback){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        // The page size is fixed at 50 here, whereas getHotActivityPage sends only the page
        // number.
        map.put("limit",50);
        // A TypeToken is used because List<HotActivityItemModel> cannot be written as a Class
        // literal; the anonymous subclass keeps the element type.
        api.listHotTopicActivities(map).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<List<HotActivityItemModel>>mapToTypeResult(new TypeToken<List<HotActivityItemModel>>(){}))
                .subscribe(new ResultObserver<List<HotActivityItemModel>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<HotActivityItemModel>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 获取往期活动列表
     */
    public void getHotActivityPage(int page, final ResultCallback<List<HotActivityItemModel>> callback){
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);
        // Past activities reuse the hot-activity item model and the same list mapping, but no
        // limit key is sent.
        api.listPastTopicActivities(map).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<List<HotActivityItemModel>>mapToTypeResult(new TypeToken<List<HotActivityItemModel>>(){}))
                .subscribe(new ResultObserver<List<HotActivityItemModel>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<HotActivityItemModel>> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 批量获取工匠卡片数据
     * @param craftsmanIds 工匠ID数组
     */
    public void getCraftsmanCards(long[] craftsmanIds, final ResultCallback<List<SheQuUniteCraftsCardBean>> callback){
        Map<String, Object> map = new HashMap<>();
        // The whole long array goes into the map as a single value under craftsmanIdList.
        map.put("craftsmanIdList",craftsmanIds);
        api.batchCraftsmanCards(map).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<List<SheQuUniteCraftsCardBean>>mapToTypeResult(new TypeToken<List<SheQuUniteCraftsCardBean>>(){}))
                .subscribe(new ResultObserver<List<SheQuUniteCraftsCardBean>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<SheQuUniteCraftsCardBean>> result) {
                        callback.callback(result);
                    }
                });
    }

    public void deleteArticle(String articleId, final ResultCallback<EmptyResult> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("articleId",articleId);
        // articleId is passed as a String here and sent unchanged. The outcome is mapped to
        // EmptyResult and wrapped through a DataObserver.
        api.deleteArticle(map).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult emptyResult) {
                        callback.callback(new SuccessResult<>(emptyResult));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        callback.callback(new ErrorResult<EmptyResult>(errorInfo));
                    }
                });
    }

    public void collectTarget(String targetId, String type, final ResultCallback<EmptyResult> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("targetId",targetId);
        map.put("type",type);
        // targetId and type are both strings and are sent as given to collectPost. A success
        // carries only an EmptyResult.
        api.collectPost(map).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult emptyResult) {
                        callback.callback(new SuccessResult<>(emptyResult));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        callback.callback(new ErrorResult<EmptyResult>(errorInfo));
                    }
                });
    }
    /**
     * Same keys and values as collectTarget; only the API method called differs.
     */
    public void uncollectTarget(String targetId, String type, final ResultCallback<EmptyResult> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("targetId",targetId);
        map.put("type",type);
        api.uncollectPost(map).compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<EmptyResult>mapToClass(EmptyResult.class))
                .subscribe(new DataObserver<EmptyResult>(compositeDisposable) {
                    @Override
                    public void onSuccess(EmptyResult emptyResult) {
                        callback.callback(new SuccessResult<>(emptyResult));
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        callback.callback(new ErrorResult<EmptyResult>(errorInfo));
                    }
                });
    }

    /**
     * 社区关注栏目 -关注
     */
    public void getFollowList(Integer page, long concernCreateTime, ResultCallback<List<SheQuFollowResponseBean>> callback) {
        MapBuilder mapBuilder = MapBuilder.create();
        // A concernCreateTime of 0 or below is stored as null rather than as a number: 0 becomes
        // null, while 5 stays 5. Because page is a boxed Integer, it may also be null.
        mapBuilder.put("page", page)
                .put("concernCreateTime", concernCreateTime > 0 ? concernCreateTime : null);

        // The TypeToken carries the full generic list type to BaseApi.subscribe2, which also
        // receives the callback directly.
        subscribe2(api.listConcernItems(mapBuilder.build()), new TypeToken<List<SheQuFollowResponseBean>>() {
        }, callback);
    }
    public void getTopicLinkTopics(long id, final ResultCallback<List<SheQuTopicLinkTopicBean>> callback){
        Map<String, Object> map = new HashMap<>();
        // id is sent as a long under the key id to listTopicTagLinks, and the list result is
        // forwarded unchanged.
        map.put("id", id);
        api.listTopicTagLinks(map)
                .compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<List<SheQuTopicLinkTopicBean>>mapToTypeResult(new TypeToken<List<SheQuTopicLinkTopicBean>>(){}))
                .subscribe(new ResultObserver<List<SheQuTopicLinkTopicBean>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<SheQuTopicLinkTopicBean>> result) {
                        callback.callback(result);
                    }
                });
    }
    /**
     * 查询活动详情
     */
    public void getActivityDetail(String topicId, final ResultCallback<ActivityDetailModel> callback){
        Map<String,Object> map = new HashMap<>();
        // topicId is a String. The detail is mapped as a single ActivityDetailModel and forwarded
        // as a Result2.
        map.put("topicId",topicId);
        api.topicActivityDetail(map)
                .compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<ActivityDetailModel>mapToClassResult(ActivityDetailModel.class))
                .subscribe(new ResultObserver<ActivityDetailModel>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<ActivityDetailModel> result) {
                        callback.callback(result);
                    }
                });
    }

    /**
     * 好友动态
     */
    public void getFriendsDynamics(long createTime, final ResultCallback<List<FriendsDynamicBean>> callback){
        Map<String, Object> map = new HashMap<>();
        // createTime is always sent, including 0, unlike getFollowList, which turns non-positive
        // times into null.
        map.put("createTime", createTime);
        api.listFriendsFeed(map)
                .compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<List<FriendsDynamicBean>>mapToTypeResult(new TypeToken<List<FriendsDynamicBean>>(){}))
                .subscribe(new ResultObserver<List<FriendsDynamicBean>>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<List<FriendsDynamicBean>> result) {
                    callback.callback(result);
                }
        });
    }

    /**
     * 拉取详情
     */
    public void getNewestDetail(long concernId, long followUserId, List<Integer> concernType, final ResultCallback<NewestDetail> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("concernId", concernId);
        map.put("followUserId", followUserId);
        // The concernType list is sent under the key contentTypes, not concernType.
        map.put("contentTypes", concernType);
        // mapToTypeResult is given a TypeToken even though NewestDetail is not generic. The result
        // is forwarded unchanged.
        api.concernItemDetail(map)
                .compose(RxTransformers.<ApiResponse>ioToMain())
                .flatMap(RxTransformers.<NewestDetail>mapToTypeResult(new TypeToken<NewestDetail>(){}))
                .subscribe(new ResultObserver<NewestDetail>(compositeDisposable) {
                    @Override
                    public void onResult(Result2<NewestDetail> result) {
                    callback.callback(result);
                }
        });
    }


    /**
     * 用户设置可见或者不可见
     */
    public void setUserVisibility(Long uid, boolean isCustomer, final ResultCallback<EmptyResult> callback){
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // isShow is always the string "false", so this method only ever sends the hide setting.
        map.put("isShow", "false");
        // type is sent as a string: "2" when isCustomer is true and "1" otherwise.
        map.put("type", isCustomer?"2":"1");
        // subscribe3 takes the EmptyResult class, since no generic type is involved.
        subscribe3(api.updateUserDeed(map), EmptyResult.class, callback);
    }


    /**
     * 举报废帖
     */
    public void reportTargetDetail( String targetId,
                                    String type,
                                    String detailType,
                                    String detail, final ResultCallback<EmptyResult> callback){
        // All four report fields are put into the map as given, through MapBuilder.
        Map<String, Object> map = MapBuilder.create()
                .put("targetId", targetId)
                .put("type", type)
                .put("detailType", detailType)
                .put("detail", detail).build();
        subscribe3(api.reportPost(map), EmptyResult.class, callback);
    }

    /**
     * 获取用户帖子列表
     */
    public void getUserPosts(long userId, int page, int limit, final ResultCallback<List<PostItemModel>> callback){
        Map<String, Object> map = new HashMap<>();
        // The user id is sent under the key uid, and page and limit are both chosen by the caller.
        map.put("uid", userId);
        map.put("page", page);
        map.put("limit", limit);
        subscribe2(api.listUserPosts(map), new TypeToken<List<PostItemModel>>() {
        }, callback);
    }

    /**
     * 推荐流
     */
    public void getRecommendFeed(final ResultCallback<List<RecommendFeedBean>> callback){
        // holoMain receives an empty map with no page key. getRecommendFeedPage sends a page
        // number to holoFeed instead.
        HashMap<String, Object> map = new HashMap<>();
        subscribe2(api.holoMain(map), new TypeToken<List<RecommendFeedBean>>() {
        }, callback);
    }
    /**
     * 推荐流分页
     */
    public void getRecommendFeedPage(int page, final ResultCallback<List<RecommendFeedBean>> callback){
        // Only page is sent, with no limit.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        subscribe2(api.holoFeed(map), new TypeToken<List<RecommendFeedBean>>() {
        }, callback);
    }
}
