package cc.zenbefen.dongjia.service;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.List;

import cc.zenbefen.dongjia.portal.ImplementedBy;

/**
 * loadUserPostList returns List<?> and takes params and fragment as Object, so callers test items
 * with instanceOfPostItem rather than relying on a type.
 */
@ImplementedBy(
    className = "cc.zenbefen.dongjia.community.util.CommunityFeedServiceImpl"
)
public interface CommunityFeedService {

    /**
     * onPrimaryAction is the like and onSecondaryAction the review; both receive the post's
     * position.
     */
    interface PostListCallback {
        /**
         * 点评
         * @param position postPosition
         */
        void onSecondaryAction(int position);

        /**
         * 点赞
         * @param position postPosition
         */
        void onPrimaryAction(int position);
    }

    /**
     * 返回拍品专区组件
     * @return 组件实例
     */
    Fragment getPostCollectFragment();

    /**
     * 返回用户动态列表
     * @param userId user id
     * @return fragment
     */
    Fragment getUserPostListFragment(long userId);

    /**
     * 返回用户圈子列表
     * @param userId user id
     * @return fragment
     */
    Fragment getUserGroupListFragment(long userId);

    /**
     * 加载用户动态列表
     * @param params 请求参数
     * @param userId user id
     * @param page 页号
     * @param pageSize 每页块数
     * @param successCallback 成功回调
     * @param errorCallback 失败回调
     */
    void loadUserPostList(Object params, long userId, int page, int pageSize,
                                             Callback2<List<?>> successCallback,
                                             Callback2<String> errorCallback);

    /**
     * 判断是不是PostItem
     * @param entity 实体类
     * @return 是否是
     */
    boolean instanceOfPostItem(Object entity);

    /**
     * 注册ItemProvider
     * @param cxt context
     * @param fragment hostFragment
     * @param callback postList行为回调
     */
    void registerPostListItemProvider(Activity cxt, Object fragment, PostListCallback callback);
}
