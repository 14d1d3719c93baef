/*
 * Groups the view and presenter interfaces of the live home tabs. Each presenter extends
 * BasePresenter, receiving its view through attachView and a LifecycleOwner through bindLifecycle,
 * with refresh and loadMore as the list entry points. The list views take items through paired
 * calls, one replacing the list and one adding to it (showItems and loadMoreItems on HotView), and
 * show an empty hint when there is nothing to list.
 */
package cc.zenbefen.dongjia.live.homepage;

import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.live.homepage.model.CraftsModel;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowContentItem;
import cc.zenbefen.dongjia.live.homepage.model.LiveFeedModel;
import cc.zenbefen.dongjia.live.homepage.model.SubscribeCraftModel;
import cc.zenbefen.dongjia.live.homepage.model.TagGroupModel;

import java.util.List;

/**
 * Contract of the live home: its tab host, the hot, category and subscribe tabs and the trailer
 * list. Each presenter is attached to its view and bound to the view's lifecycle before it loads.
 */
public interface Contract {

    /**
     * V is the view interface the presenter drives, such as ForeshowView for ForeshowPresenter.
     */
    interface BasePresenter<V> {

        void attachView(V view);

        void bindLifecycle(LifecycleOwner owner);

        void refresh();

        void loadMore();
    }

    interface LiveHomeView {

        void setCurrentTab(int tab);
    }

    interface ForeshowView {

        void setPresenter(ForeshowPresenter presenter);

        void replaceItems(List<Object> items);

        void appendItems(List<Object> items);

        void notifyDataChanged();

        void showToast(String message);

        void showEmpty();

        /**
         * The flag says whether the load was started by pull to refresh; hideLoading and
         * setRefreshComplete end the two kinds of loading.
         */
        void setLoading(boolean pullToRefresh);

        void hideLoading();

        void setRefreshComplete();

        void showBookSuccess();

        void showBookFailure();
    }

    /**
     * Booking works on one trailer item; the view offers showBookSuccess and showBookFailure for
     * the outcome.
     */
    interface ForeshowPresenter extends BasePresenter<ForeshowView> {

        void start();

        void book(ForeshowContentItem item);

        void cancelBook(ForeshowContentItem item);
    }

    interface LiveCategoryView {

        void setPresenter(CategoryPresenter presenter);

        void replaceItems(List<Object> items);

        void appendItems(List<Object> items);

        void showEmpty();
    }

    /**
     * Tags reach the presenter through onTagsLoaded as tag groups, and items are fetched
     * separately through loadItems.
     */
    interface CategoryPresenter extends BasePresenter<LiveCategoryView> {

        void retry();

        void onTagsLoaded(List<TagGroupModel.TagListResult> tags);

        void loadItems();
    }

    interface HotView {

        /**
         * HotView, CraftsView and SubscribeLiveView take their presenter as Object, unlike
         * ForeshowView and LiveCategoryView, so implementers must cast it to the presenter type
         * they expect.
         */
        void setPresenter(Object presenter);

        void showItems(Object items);

        void loadMoreItems(Object items);

        void refreshList();

        void showEmptyHint();

        void showBookSuccess();

        void showBookFailure();

        void updateCrafts(List<CraftsModel.CraftItem> crafts);
    }

    /**
     * Adds retry and reload beside refresh, plus booking and cancelling a craftsman, whose results
     * come back through updateCrafts or the book success and failure calls.
     */
    interface HotPresenter extends BasePresenter<HotView> {

        void retry();

        void reload();

        void bookCraft(CraftsModel.CraftItem craft);

        void cancelBook(CraftsModel.CraftItem craft);
    }

    interface CraftsView {

        void setPresenter(Object presenter);

        void replaceCrafts(List<SubscribeCraftModel> crafts);

        void appendCrafts(List<SubscribeCraftModel> crafts);

        void refreshAdapter();

        void showEmptyHint();
    }

    interface CraftsPresenter extends BasePresenter<CraftsView> {

        void retry();

        void bookCraft(SubscribeCraftModel craft);

        void cancelBook(SubscribeCraftModel craft);
    }

    interface SubscribeLiveView {

        void setPresenter(Object presenter);

        void replaceLives(List<LiveFeedModel> lives);

        void appendLives(List<LiveFeedModel> lives);

        void showEmptyLiveHint();

        void showToast(String message);
    }

    /**
     * Adds only retry to the base calls; failures can be reported through the view's showToast.
     */
    interface SubscribeLivePresenter extends BasePresenter<SubscribeLiveView> {

        void retry();
    }
}
