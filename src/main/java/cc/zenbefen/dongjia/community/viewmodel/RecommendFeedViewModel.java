package cc.zenbefen.dongjia.community.viewmodel;

import android.text.TextUtils;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.basenew.model.LoadResult;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.datamodel.optimize.BannerItemBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.BannerListModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.CommonImageModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.ImageBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.PostItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedPostBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.TopicItemModel;
import cc.zenbefen.dongjia.community.datamodel.optimize.UserItemModel;
import cc.zenbefen.dongjia.community.util.Status;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The older recommended feed, served by the current feed requests (CommunityRepository: the
 * floors of v4/holo/main, then the posts of v4/holo/feed page by page). Banners become one
 * BannerListModel, posts PostItemModels; the current icon, topic and course floors have no card in
 * this feed and are left out. The items list is the one the page's adapter shows; a Status.SUCCESS
 * footer closes it once a page comes back empty.
 */
public class RecommendFeedViewModel extends DisposableViewModel {

    private final CommunityRepository repository = CommunityRepository.create(disposables);
    private final Gson gson = new Gson();

    private final List<Object> items = new ArrayList<>();
    private final CallbackLiveData<LoadResult<List<Object>>> feedData = new CallbackLiveData<>();
    /**
     * true when a refresh failed while older items are still shown: the page offers to retry.
     */
    public final CallbackLiveData<LoadResult<Boolean>> toastState = new CallbackLiveData<>();

    private boolean noMoreData;
    private int refreshCount;

    public CallbackLiveData<LoadResult<List<Object>>> getFeedData() {
        return feedData;
    }

    public List<Object> getItems() {
        return items;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    /**
     * How many refreshes were asked for before this one.
     */
    public int getRefreshInfo() {
        return refreshCount;
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    /**
     * Drops a retry offer not yet shown; the items stay.
     */
    public void reset() {
        toastState.setValue(null);
    }

    /**
     * Loads the floors, then the first page of posts, and replaces the items with both. When both
     * fail the items are kept.
     */
    public void refresh() {
        refreshCount++;
        repository.getRecommendFeed(main -> repository.getRecommendFeedPage(1, page -> onRefreshed(main, page)));
    }

    private void onRefreshed(Result2<List<RecommendFeedBean>> main, Result2<List<RecommendFeedBean>> page) {
        if (!main.success && !page.success) {
            toastState.setValue(LoadResult.success(!items.isEmpty()));
            feedData.setValue(LoadResult.failure(main.error == null ? null : main.error.message));
            return;
        }
        List<Object> loaded = new ArrayList<>();
        if (main.success) {
            loaded.addAll(convert(main.data));
        }
        List<Object> posts = page.success ? convert(page.data) : new ArrayList<>();
        loaded.addAll(posts);
        noMoreData = page.success && posts.isEmpty();
        items.clear();
        items.addAll(loaded);
        if (noMoreData) {
            items.add(Status.SUCCESS);
        }
        feedData.setValue(LoadResult.success(loaded));
    }

    /**
     * Appends page pageNo of posts; an empty page ends the feed.
     */
    public void loadPage(int pageNo) {
        repository.getRecommendFeedPage(pageNo, result -> {
            if (!result.success) {
                feedData.setValue(LoadResult.failure(result.error == null ? null : result.error.message));
                return;
            }
            List<Object> posts = convert(result.data);
            items.remove(Status.SUCCESS);
            items.addAll(posts);
            noMoreData = posts.isEmpty();
            if (noMoreData) {
                items.add(Status.SUCCESS);
            }
            feedData.setValue(LoadResult.success(posts));
        });
    }

    private List<Object> convert(List<RecommendFeedBean> beans) {
        List<Object> list = new ArrayList<>();
        if (beans == null) {
            return list;
        }
        for (RecommendFeedBean bean : beans) {
            if (RecommendFeedBean.TYPE_BANNER.equals(bean.getType()) && bean.getBanners() != null && !bean.getBanners().isEmpty()) {
                BannerListModel banners = new BannerListModel();
                List<BannerItemBean> bannerItems = new ArrayList<>();
                for (Object banner : bean.getBanners()) {
                    // Both banner beans read the same keys (image, addrType, addr).
                    bannerItems.add(gson.fromJson(gson.toJsonTree(banner), BannerItemBean.class));
                }
                banners.setItems(bannerItems);
                list.add(banners);
            } else if (RecommendFeedBean.TYPE_POST.equals(bean.getType()) && bean.getPost() != null) {
                list.add(toPost(bean.getPost()));
            }
        }
        return list;
    }

    /**
     * A post with a video is a video post (type 5), one with a title an article (type 1), any
     * other a dynamic (type 4).
     */
    private static PostItemModel toPost(RecommendFeedPostBean post) {
        PostItemModel model = new PostItemModel();
        model.setId(post.getId());
        model.setTitle(post.getTitle());
        model.setContentFormat(post.getContent());
        model.setVideoUrl(post.getVideoUrl());
        model.setAddr(post.getAddr());
        model.setAddrType(post.getAddrType());
        model.setType(!TextUtils.isEmpty(post.getVideoUrl()) ? 5 : !TextUtils.isEmpty(post.getTitle()) ? 1 : 4);
        List<CommonImageModel> images = new ArrayList<>();
        if (post.getCovers() != null) {
            for (ImageBean cover : post.getCovers()) {
                CommonImageModel image = new CommonImageModel();
                image.setMediaUrl(cover.getMediaUrl());
                image.setWidth(cover.getWidth());
                image.setHeight(cover.getHeight());
                images.add(image);
            }
        }
        model.setImageList(images);
        if (post.getUser() != null) {
            UserItemModel user = new UserItemModel();
            user.setId(post.getUser().getId());
            user.setUsername(post.getUser().getUsername());
            user.setAvatar(post.getUser().getAvatar());
            model.setUser(user);
        }
        if (post.getTopic() != null) {
            TopicItemModel topic = new TopicItemModel();
            topic.setId(post.getTopic().getId());
            topic.setTitle(post.getTopic().getTitle());
            model.setTopic(topic);
        }
        return model;
    }
}
