/*
 * Wraps the HomepageService calls so each screen gets back a LiveData to observe: it already holds
 * LOADING when returned, and the parsed answer replaces it once the request finishes. The list
 * tabs go through PagedRepository.loadList with a type token for each item class, while tags, the
 * banner report and follow or unfollow build their own LiveData. Follow and unfollow also run a
 * callback just before SUCCESS is posted.
 */
package cc.zenbefen.dongjia.data.repository.impl;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.data.network.bean.homepage.ConcernItemBean;
import cc.zenbefen.dongjia.data.repository.api.HomepageService;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.data.vo.homepage.AdItem;
import cc.zenbefen.dongjia.data.vo.homepage.BannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.CraftsmenItem;
import cc.zenbefen.dongjia.data.vo.homepage.TopicItem;
import cc.zenbefen.dongjia.data.vo.homepage.VideoItem;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧首页各标签页（推荐、机构、专题、视频、关注）的数据；每个方法返回一个先 LOADING 后出结果的 LiveData。
 */
public class HomepageRepository extends PagedRepository {

    /** 关注成功后回调，position 为该项在列表中的位置 */
    public interface FollowCallback {
        void onFollowed(ConcernItemBean bean, int position);
    }

    /** 取消关注成功后回调 */
    public interface UnfollowCallback {
        void onUnfollowed(ConcernItemBean bean, int position);
    }

    /**
     * Built once per repository; since RepositoryFactory hands out a single HomepageRepository,
     * every tab shares this service.
     */
    private final HomepageService api = create2(HomepageService.class);

    /**
     * The same as getRecommend(0), so page 0 is the first page.
     */
    public LiveData<Resource<List>> getRecommend() {
        return getRecommend(0);
    }

    /**
     * The page must not be null: it is unboxed to be passed to page(int).
     */
    public LiveData<Resource<List>> getRecommend(Integer page) {
        return loadList(api.getRecommend(page(page)), new TypeToken<List<AdItem>>() {
        });
    }

    public LiveData<Resource<List<String>>> getTags() {
        final MutableLiveData<Resource<List<String>>> result = new MutableLiveData<>();
        // Tags are not paged: an empty map is sent, and on success the parsed string list is
        // posted as it is, possibly null, without the copy that loadList makes.
        result.setValue(new Resource<>(Status.LOADING, null, null, 0));
        subscribe2(api.getTags(new HashMap<>()), new TypeToken<List<String>>() {
        }, r -> result.setValue(r.success
                ? new Resource<>(Status.SUCCESS, r.data, null, 0)
                : new Resource<>(Status.ERROR, null, r.error.message, r.error.code)));
        return result;
    }

    public LiveData<Resource<List>> getCraftsmen(int page) {
        return loadList(api.getCraftsmen(page(page)), new TypeToken<List<CraftsmenItem>>() {
        });
    }

    public LiveData<Resource<List>> getTopics(int page) {
        return loadList(api.getTopics(page(page)), new TypeToken<List<TopicItem>>() {
        });
    }

    public LiveData<Resource<List>> getVideos(Integer page) {
        return loadList(api.getVideos(page(page)), new TypeToken<List<VideoItem>>() {
        });
    }

    public LiveData<Resource<List>> getFollowFeed(Integer page) {
        return loadList(api.getFollowFeed(page(page)), new TypeToken<List<ConcernItemBean>>() {
        });
    }

    /**
     * 上报横幅的展示；成功时 data 为横幅 id。
     */
    public LiveData<Resource<Integer>> loadBanner(BannerItem banner) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", banner.getId());
        final MutableLiveData<Resource<Integer>> result = new MutableLiveData<>();
        result.setValue(new Resource<>(Status.LOADING, null, null, 0));
        // On success the posted data is the banner's own id cast to int, not anything from the
        // answer; an id above Integer.MAX_VALUE would wrap.
        subscribe3(api.loadBanner(params), EmptyResult.class, r -> result.setValue(r.success
                ? new Resource<>(Status.SUCCESS, (int) banner.getId(), null, 0)
                : new Resource<>(Status.ERROR, null, r.error.message, r.error.code)));
        return result;
    }

    /**
     * On success, callback.onFollowed runs before SUCCESS is posted, so the list can be updated
     * before the observer sees the result.
     */
    public LiveData<Resource<Integer>> follow(ConcernItemBean bean, int position, FollowCallback callback) {
        return concern(api.follow(concernParams(bean)), position, () -> callback.onFollowed(bean, position));
    }

    public LiveData<Resource<Integer>> unfollow(ConcernItemBean bean, int position, UnfollowCallback callback) {
        return concern(api.unfollow(concernParams(bean)), position, () -> callback.onUnfollowed(bean, position));
    }

    /**
     * The request identifies the followed party only by the bean's concernId.
     */
    private static Map<String, Object> concernParams(ConcernItemBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("concernId", bean.getConcernId());
        return params;
    }

    /**
     * The position travels as data in every state, LOADING, SUCCESS and ERROR alike, so an
     * observer knows which row a result belongs to even when the call fails.
     */
    private LiveData<Resource<Integer>> concern(io.reactivex.Observable<cc.zenbefen.dongjia.httpnew.response.ApiResponse> call,
                                                int position, Runnable onSuccess) {
        final MutableLiveData<Resource<Integer>> result = new MutableLiveData<>();
        result.setValue(new Resource<>(Status.LOADING, position, null, 0));
        subscribe3(call, EmptyResult.class, r -> {
            if (r.success) {
                // Runs before SUCCESS is posted and never on failure.
                if (onSuccess != null) {
                    onSuccess.run();
                }
                result.setValue(new Resource<>(Status.SUCCESS, position, null, 0));
            } else {
                result.setValue(new Resource<>(Status.ERROR, position, r.error.message, r.error.code));
            }
        });
        return result;
    }
}
