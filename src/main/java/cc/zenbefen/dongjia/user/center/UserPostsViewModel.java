/*
 * Builds the list for a user's posts page: an optional profile row, an optional live-replay block,
 * a posts marker, then pages of posts. loadPosts resets the list and page counter, places the
 * marker at once and asks for the replay page. It calls fetchPosts only after that reply, so the
 * replay block is inserted before the first posts arrive. Later calls to fetchPosts load the next
 * page.
 */
package cc.zenbefen.dongjia.user.center;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.CommunityFeedService;
import cc.zenbefen.dongjia.user.api.ShopService;
import cc.zenbefen.dongjia.user.datamodel.ItemPage;
import cc.zenbefen.dongjia.user.datamodel.PayInfo;
import cc.zenbefen.dongjia.user.datamodel.UserProfile2;

import java.util.ArrayList;
import java.util.List;

public class UserPostsViewModel extends DisposableViewModel {

    /**
     * Must be set before loadPosts, which reads its brief and pgc fields.
     */
    public UserProfile2 userInfo;
    public long userId = 0;
    private int pageSize = 20;
    private CallbackLiveData<Boolean> contentChanged = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> endReached = new CallbackLiveData<>();
    private CallbackLiveData<Boolean> emptyFlag = new CallbackLiveData<>();
    private List<Object> items = new ArrayList<>();
    private int page = 1;

    private ShopService userService;

    public UserPostsViewModel() {
        userService = ShopService.create(disposables);
    }

    public void loadPosts() {
        items.clear();
        page = 1;
        // index is where the replay block goes: 0, or 1 when the profile row comes first, so the
        // block always lands ahead of the posts marker. Example: with a brief, [profile, marker]
        // becomes [profile, replayMark, replayPage, marker].
        int index = 0;
        if (EmptyUtils.isNotEmpty(userInfo.getBrief())
                || EmptyUtils.isNotEmpty(userInfo.getPgc())) {
            items.add(userInfo);
            ++index;
        }

        // 插入动态标记
        PayInfo extra = new PayInfo();
        extra.setPrepayId("动态");
        extra.setPayType(2);
        items.add(extra);
        contentChanged.setValue(true);

        int finalIndex = index;

        userService.getCraftsmanRecord(userId, 1, new ResultCallback<ItemPage>() {
            @Override
            public void callback(Result2<ItemPage> result) {
                if (result.success) {
                    ItemPage page = result.data;

                    // Only a positive count adds the replay rows, and every branch still calls
                    // fetchPosts exactly once.
                    if (page.getCount() > 0) {
                        PayInfo livingTabMark = new PayInfo();
                        livingTabMark.setPrepayId("直播回放");
                        livingTabMark.setPayType(1);
                        livingTabMark.setSign(String.format("全部%d", page.getCount()));
                        items.add(finalIndex, livingTabMark);
                        items.add(finalIndex + 1, result.data);
                        contentChanged.setValue(true);
                        fetchPosts();
                    } else {
                        fetchPosts();
                    }
                } else {
                    fetchPosts();
                }
            }
        });
    }

    public void fetchPosts() {
        final int pageNum = page;
        final UserPostsViewModel self = this;
        ServiceFactory.create(CommunityFeedService.class).loadUserPostList(disposables, userId, pageNum, pageSize,
                result -> self.appendPosts(result), null);
    }

    private void appendPosts(List<?> result) {
        // The page advances only on a non-empty reply, so an empty reply leaves the same page to
        // be requested again.
        if (result.size() > 0) {
            items.addAll(result);
            contentChanged.setValue(true);
            page++;
        }

        // A reply shorter than pageSize (20) ends paging. If items then holds only one row, that
        // row is the posts marker alone, so emptyFlag fires as well.
        if (result.size() < pageSize) {
            endReached.setValue(true);

            if (items.size() == 1) // 只有个人选标签
                emptyFlag.setValue(true);
        }
    }


    public CallbackLiveData<Boolean> getContentChanged() {
        return contentChanged;
    }

    public CallbackLiveData<Boolean> getEndReached() {
        return endReached;
    }

    public CallbackLiveData<Boolean> getEmptyFlag() {
        return emptyFlag;
    }

    public List<Object> getItems() {
        return items;
    }
}
